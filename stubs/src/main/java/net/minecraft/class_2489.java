// Stand-in for NbtDouble (NbtDouble): an immutable double tag (SNBT suffix "d").
package net.minecraft;

public final class class_2489 implements class_2520.Num {
    private final double value;
    public class_2489(double value) { this.value = value; }
    public byte getType() { return 6; }
    public class_2489 method_10707() { return this; }
    public Number numberValue() { return value; }
    public String toString() { return value + "d"; }
    public boolean equals(Object o) { return o instanceof class_2489 t && Double.compare(t.value, value) == 0; }
    public int hashCode() { return Double.hashCode(value); }
}
