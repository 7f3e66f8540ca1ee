// Stand-in for NbtDouble (NbtDouble): an immutable double tag, SNBT 1.0d.
package net.minecraft;

public final class class_2489 extends class_2520.Num {
    public class_2489(double value) { super(value, 6, "d"); }
}
