// Stand-in for Minecraft's GameMode (class_1934): the four game modes, by name, and the abilities each grants.
package net.minecraft;

public enum class_1934 {
    field_9215("survival"), field_9220("creative"), field_9216("adventure"), field_9219("spectator");

    private final String name;

    class_1934(String name) { this.name = name; }

    public String method_8381() { return name; }

    public static class_1934 method_8378(String name, class_1934 fallback) {
        for (class_1934 mode : values()) if (mode.name.equals(name)) return mode;
        return fallback;
    }

    /** setAbilities: creative and spectator may fly, the others lose flight. */
    public void method_8382(class_1656 abilities) {
        abilities.field_7478 = this == field_9220 || this == field_9219;
        abilities.field_7477 = this == field_9220;
        abilities.field_7480 = this == field_9220 || this == field_9219;
        abilities.field_7479 = this == field_9219;
    }
}
