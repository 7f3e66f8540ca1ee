// Stand-in for NbtLong (NbtLong): an immutable long tag, SNBT 1L.
package net.minecraft;

public final class class_2503 extends class_2520.Num {
    public class_2503(long value) { super(value, 4, "L"); }
}
