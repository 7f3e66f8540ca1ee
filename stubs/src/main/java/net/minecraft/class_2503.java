// Stand-in for NbtLong (NbtLong): an immutable long tag (SNBT suffix "L").
package net.minecraft;

public final class class_2503 implements class_2520.Num {
    private final long value;
    public class_2503(long value) { this.value = value; }
    public byte getType() { return 4; }
    public class_2503 method_10707() { return this; }
    public Number numberValue() { return value; }
    public String toString() { return value + "L"; }
    public boolean equals(Object o) { return o instanceof class_2503 t && t.value == value; }
    public int hashCode() { return Long.hashCode(value); }
}
