// Stand-in for NbtShort (NbtShort): an immutable short tag (SNBT suffix "s").
package net.minecraft;

public final class class_2516 implements class_2520.Num {
    private final short value;
    public class_2516(short value) { this.value = value; }
    public byte getType() { return 2; }
    public class_2516 method_10707() { return this; }
    public Number numberValue() { return value; }
    public String toString() { return value + "s"; }
    public boolean equals(Object o) { return o instanceof class_2516 t && t.value == value; }
    public int hashCode() { return Short.hashCode(value); }
}
