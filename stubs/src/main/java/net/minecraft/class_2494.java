// Stand-in for NbtFloat (NbtFloat): an immutable float tag, SNBT 1.0f.
package net.minecraft;

public final class class_2494 extends class_2520.Num {
    public class_2494(float value) { super(value, 5, "f"); }
}
