// Stand-in for NbtByteArray (NbtByteArray): a byte[] tag (wrapped, not copied), SNBT [B;1B,2B].
package net.minecraft;

public final class class_2479 implements class_2520 {
    private final byte[] value;
    public class_2479(byte[] value) { this.value = value; }
    public byte getType() { return 7; }
    public byte[] value() { return value; }
    public class_2479 method_10707() { return new class_2479(value.clone()); }
    public String toString() {
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < value.length; i++) sb.append(i > 0 ? "," : "").append(value[i]).append('B');
        return sb.append(']').toString();
    }
    public boolean equals(Object o) { return o instanceof class_2479 t && java.util.Arrays.equals(t.value, value); }
    public int hashCode() { return java.util.Arrays.hashCode(value); }
}
