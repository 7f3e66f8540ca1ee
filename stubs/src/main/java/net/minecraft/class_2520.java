// Stand-in for NbtElement (NbtElement): the common type of every NBT tag; each tag's toString() writes SNBT.
package net.minecraft;

public interface class_2520 {
    /** Vanilla type id: 1-6 byte..double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
    byte getType();
    class_2520 method_10707();

    /** Host: base of the immutable number tags (types 1-6), written as value + suffix. */
    abstract class Num implements class_2520 {
        private final Number value;
        private final byte type;
        private final String suffix;
        Num(Number value, int type, String suffix) { this.value = value; this.type = (byte) type; this.suffix = suffix; }
        public Number numberValue() { return value; }
        public byte getType() { return type; }
        public class_2520 method_10707() { return this; }
        public String toString() { return value + suffix; }
        public boolean equals(Object o) { return o instanceof Num n && n.value.equals(value); }
        public int hashCode() { return value.hashCode(); }
    }
}
