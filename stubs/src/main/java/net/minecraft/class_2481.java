// Stand-in for NbtByte (NbtByte): an immutable byte tag, SNBT 1b.
package net.minecraft;

public final class class_2481 extends class_2520.Num {
    public class_2481(byte value) { super(value, 1, "b"); }
}
