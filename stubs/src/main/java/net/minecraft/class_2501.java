// Stand-in for NbtLongArray (NbtLongArray): a long[] tag (wrapped, not copied), SNBT [L;1L,2L].
package net.minecraft;

public final class class_2501 implements class_2520 {
    private final long[] value;
    public class_2501(long[] value) { this.value = value; }
    public byte getType() { return 12; }
    public class_2501 method_10707() { return new class_2501(value.clone()); }
    public String toString() {
        StringBuilder sb = new StringBuilder("[L;");
        for (int i = 0; i < value.length; i++) sb.append(i > 0 ? "," : "").append(value[i]).append('L');
        return sb.append(']').toString();
    }
    public boolean equals(Object o) { return o instanceof class_2501 t && java.util.Arrays.equals(t.value, value); }
    public int hashCode() { return java.util.Arrays.hashCode(value); }
}
