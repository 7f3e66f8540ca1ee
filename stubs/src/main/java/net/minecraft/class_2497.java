// Stand-in for NbtInt (NbtInt): an immutable int tag, SNBT 1.
package net.minecraft;

public final class class_2497 extends class_2520.Num {
    public class_2497(int value) { super(value, 3, ""); }
}
