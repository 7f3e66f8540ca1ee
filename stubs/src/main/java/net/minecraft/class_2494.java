// Stand-in for NbtFloat (NbtFloat): an immutable float tag (SNBT suffix "f").
package net.minecraft;

public final class class_2494 implements class_2520.Num {
    private final float value;
    public class_2494(float value) { this.value = value; }
    public byte getType() { return 5; }
    public class_2494 method_10707() { return this; }
    public Number numberValue() { return value; }
    public String toString() { return value + "f"; }
    public boolean equals(Object o) { return o instanceof class_2494 t && Float.compare(t.value, value) == 0; }
    public int hashCode() { return Float.hashCode(value); }
}
