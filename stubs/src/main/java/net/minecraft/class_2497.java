// Stand-in for NbtInt (NbtInt): an immutable int tag (SNBT: bare digits).
package net.minecraft;

public final class class_2497 implements class_2520.Num {
    private final int value;
    public class_2497(int value) { this.value = value; }
    public byte getType() { return 3; }
    public class_2497 method_10707() { return this; }
    public Number numberValue() { return value; }
    public String toString() { return value + ""; }
    public boolean equals(Object o) { return o instanceof class_2497 t && t.value == value; }
    public int hashCode() { return Integer.hashCode(value); }
}
