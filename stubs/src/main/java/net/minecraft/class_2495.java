// Stand-in for NbtIntArray (NbtIntArray): an int[] tag (wrapped, not copied), SNBT [I;1,2].
package net.minecraft;

public final class class_2495 implements class_2520 {
    private final int[] value;
    public class_2495(int[] value) { this.value = value; }
    public byte getType() { return 11; }
    public class_2495 method_10707() { return new class_2495(value.clone()); }
    public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < value.length; i++) sb.append(i > 0 ? "," : "").append(value[i]);
        return sb.append(']').toString();
    }
    public boolean equals(Object o) { return o instanceof class_2495 t && java.util.Arrays.equals(t.value, value); }
    public int hashCode() { return java.util.Arrays.hashCode(value); }
}
