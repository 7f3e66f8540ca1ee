// Stand-in for Minecraft's SoundCategory (class_3419).
package net.minecraft;

public enum class_3419 {
    /**
     * Only the players category exists here, unlike vanilla.
     */
    field_15248("players");

    private final String name;

    class_3419(String name) { this.name = name; }

    public String method_14840() { return name; }
}
