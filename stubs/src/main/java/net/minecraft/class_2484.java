// Stand-in for Minecraft's class_2484 (SkullBlock): holds the skull type key and the vanilla skull types.
package net.minecraft;

public class class_2484 {
    public interface class_2485 {}

    public enum class_2486 implements class_2485 {
        /**
         * Minecraft defines more skull types.
         */
        field_11512, field_11510;

        @Override
        public String toString() { return this == field_11512 ? "skeleton" : "player"; }
    }
}
