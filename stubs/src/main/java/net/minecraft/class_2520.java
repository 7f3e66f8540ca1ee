// Stand-in for NbtElement (NbtElement): the common type of every NBT tag; each tag's toString() writes SNBT.
package net.minecraft;

public interface class_2520 {
    /** Vanilla type id: 1-6 byte..double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
    byte getType();
    class_2520 method_10707();

    /** Host: the number tags (types 1-6). */
    interface Num extends class_2520 { Number numberValue(); }
}
