// Stand-in for PacketByteBuf (PacketByteBuf): growable big-endian byte buffer with reader/writer index; varints, UTF-8 strings.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] data = new byte[64];
    private int readerIndex, writerIndex;

    public class_2540() { }
    /** Host: a buffer holding {@code content}, ready to read. */
    public class_2540(byte[] content) { writeBytes(content); }

    public int readableBytes() { return writerIndex - readerIndex; }
    /** Host: the readable bytes; copy() is a new buffer of them. */
    public byte[] copyBytes() { return Arrays.copyOfRange(data, readerIndex, writerIndex); }
    public class_2540 copy() { return new class_2540(copyBytes()); }

    public class_2540 writeBytes(byte[] b) {
        if (writerIndex + b.length > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + b.length));
        System.arraycopy(b, 0, data, writerIndex, b.length);
        writerIndex += b.length;
        return this;
    }
    public byte[] readBytes(int n) {
        if (n < 0 || n > readableBytes()) throw new IndexOutOfBoundsException("need " + n + " bytes, " + readableBytes() + " readable");
        readerIndex += n;
        return Arrays.copyOfRange(data, readerIndex - n, readerIndex);
    }
    public class_2540 writeByte(int b) { return writeBytes(new byte[] {(byte) b}); }
    public byte readByte() { return readBytes(1)[0]; }
    public class_2540 writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public class_2540 writeInt(int v) { return writeByte(v >>> 24).writeByte(v >>> 16).writeByte(v >>> 8).writeByte(v); }
    public int readInt() { byte[] b = readBytes(4); return b[0] << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | b[3] & 0xFF; }
    public class_2540 writeLong(long v) { return writeInt((int) (v >>> 32)).writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }

    public class_2540 method_10804(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) writeByte(v & 0x7F | 0x80);
        return writeByte(v);
    }
    public int method_10816() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new IllegalStateException("VarInt too big");
    }
    public class_2540 method_10814(String s) {
        if (s.length() > 32767) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max 32767)");
        return method_10813(s.getBytes(StandardCharsets.UTF_8));
    }
    /**
     * Reads the string with no length check, unlike Minecraft, whose readString rejects strings
     * longer than 32767 characters.
     */
    public String method_19772() { return new String(method_10795(), StandardCharsets.UTF_8); }
    public class_2540 method_10813(byte[] b) { return method_10804(b.length).writeBytes(b); }
    public byte[] method_10795() { return readBytes(method_10816()); }
    public class_2540 method_10797(UUID id) { return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); }
    public UUID method_10790() { return new UUID(readLong(), readLong()); }
    /**
     * Writes the position as three ints (12 bytes), unlike Minecraft, which packs a block position
     * into one long.
     */
    public class_2540 method_10807(class_2338 p) { return writeInt(p.method_10263()).writeInt(p.method_10264()).writeInt(p.method_10260()); }
    public class_2338 method_10811() { return new class_2338(readInt(), readInt(), readInt()); }
}
