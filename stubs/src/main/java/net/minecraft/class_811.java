// Stand-in for Minecraft's class_811 (ModelTransformationMode): how an item model is placed when drawn.
package net.minecraft;

public enum class_811 {
    THIRD_PERSON_RIGHT_HAND, field_4321("FIRST_PERSON_LEFT_HAND"),
    field_4322("FIRST_PERSON_RIGHT_HAND");

    private final String label;

    class_811() { this.label = null; }

    class_811(String label) { this.label = label; }

    @Override
    public String toString() { return label == null ? name() : label; }
}
