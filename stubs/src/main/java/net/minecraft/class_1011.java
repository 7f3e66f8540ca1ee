// Stand-in for Minecraft's class_1011 (NativeImage): a PNG decoded with ImageIO; bad bytes throw IOException.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private static final byte[] PNG_MAGIC = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    private BufferedImage pixels;

    private class_1011(BufferedImage pixels) { this.pixels = pixels; }

    /** NativeImage.read: only PNG is accepted, as in vanilla. */
    public static class_1011 method_4309(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        if (bytes.length < 8 || !Arrays.equals(Arrays.copyOf(bytes, 8), PNG_MAGIC)) throw new IOException("Bad PNG Signature");
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (RuntimeException e) {
            throw new IOException("Could not load image: " + e.getMessage(), e);
        }
        if (img == null) throw new IOException("Could not load image");
        return new class_1011(img);
    }

    public int method_4307() { return pixels.getWidth(); }

    public int method_4323() { return pixels.getHeight(); }

    /**
     * Closing does nothing here, unlike Minecraft's NativeImage, which frees its native pixel
     * memory.
     */
    @Override
    public void close() { }
}
