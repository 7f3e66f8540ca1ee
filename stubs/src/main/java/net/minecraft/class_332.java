// Stand-in for Minecraft's class_332 (DrawContext): records every draw as a line of text in `draws`, offset by its matrix stack, with the shader colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

/**
 * Records every call as a text line in draws and renders nothing, unlike Minecraft's DrawContext.
 */
public class class_332 {
    public final List<String> draws = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private float red = 1f, green = 1f, blue = 1f, alpha = 1f;

    public class_4587 method_51448() { return matrices; }

    private String at(int x, int y) {
        Matrix4f m = matrices.method_23760().method_23761();
        // Only the top matrix's translation moves the recorded point; scale and rotation are
        // ignored, unlike a real draw.
        return (x + Math.round(m.m30())) + "," + (y + Math.round(m.m31()));
    }

    private static String hex(int color) { return String.format("#%08x", color); }

    private int text(class_327 tr, String s, String style, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000; // vanilla draws an alpha-less colour opaque
        draws.add("text \"" + s + "\" at " + at(x, y) + " " + hex(color) + (shadow ? " shadow" : "")
                + (style.isEmpty() ? "" : " style " + style));
        return x + tr.width(s) + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 tr, class_2561 text, int x, int y, int color, boolean shadow) {
        return text(tr, text.getString(), text.method_10866().describe(), x, y, color, shadow);
    }

    public int method_35720(class_327 tr, class_5481 text, int x, int y, int color) {
        return text(tr, text.asString(), "", x, y, color, true);
    }

    public void method_27534(class_327 tr, class_2561 text, int centerX, int y, int color) {
        text(tr, text.getString(), text.method_10866().describe(), centerX - tr.method_27525(text) / 2, y, color, true);
    }

    /** setShaderColor: tints the texture draws that follow (recorded on each while it isn't opaque white). */
    public void method_51422(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draws.add("fill " + at(x1, y1) + " -> " + at(x2, y2) + " " + hex(color));
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        texture(texture, x, y, width, height, u, v);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // Region and texture sizes are ignored and u, v are just rounded, while Minecraft scales
        // UVs by those sizes.
        texture(texture, x, y, width, height, Math.round(u), Math.round(v));
    }

    private void texture(class_2960 texture, int x, int y, int w, int h, int u, int v) {
        class_310 client = class_310.method_1551();
        String state = client == null ? "" : client.method_1531().describe(texture);
        draws.add("texture " + texture + " at " + at(x, y) + " size " + w + "x" + h + " uv " + u + "," + v + state
                + (red == 1f && green == 1f && blue == 1f && alpha == 1f ? "" : String.format(" shader color %.2f,%.2f,%.2f,%.2f", red, green, blue, alpha)));
    }

    /** drawItem: the stack as it sits in a slot. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) draws.add("item " + stack.getItemId() + " x" + stack.method_7947() + " at " + at(x, y));
    }
}
