// Stand-in for Minecraft's ExperienceOrbEntity (class_1303): spawning splits an amount of XP into orbs.
package net.minecraft;

public final class class_1303 {
    private class_1303() {}

    /** spawn: splits the points into vanilla orb sizes and records them in the world. */
    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        int orbs = 0;
        for (int left = amount; left > 0; orbs++) left -= roundedExperience(left);
        world.addExperienceOrbs(pos, amount, orbs);
    }

    private static int roundedExperience(int value) {
        int[] sizes = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
        for (int size : sizes) if (value >= size) return size;
        return 1;
    }
}
