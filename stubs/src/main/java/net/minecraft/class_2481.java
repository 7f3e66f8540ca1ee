// Stand-in for NbtByte (NbtByte): an immutable byte tag (SNBT suffix "b").
package net.minecraft;

public final class class_2481 implements class_2520.Num {
    private final byte value;
    public class_2481(byte value) { this.value = value; }
    public byte getType() { return 1; }
    public class_2481 method_10707() { return this; }
    public Number numberValue() { return value; }
    public String toString() { return value + "b"; }
    public boolean equals(Object o) { return o instanceof class_2481 t && t.value == value; }
    public int hashCode() { return Byte.hashCode(value); }
}
