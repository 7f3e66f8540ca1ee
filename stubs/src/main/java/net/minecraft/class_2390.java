// Stand-in for Minecraft's DustParticleEffect (class_2390): coloured dust.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    /**
     * Default locale here, unlike Minecraft's Locale.ROOT, so commas may appear.
     */
    @Override public String asString() { return String.format("dust %.2f %.2f %.2f %.1f", color.x, color.y, color.z, scale); }
}
