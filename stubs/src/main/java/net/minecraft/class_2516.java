// Stand-in for NbtShort (NbtShort): an immutable short tag, SNBT 1s.
package net.minecraft;

public final class class_2516 extends class_2520.Num {
    public class_2516(short value) { super(value, 2, "s"); }
}
