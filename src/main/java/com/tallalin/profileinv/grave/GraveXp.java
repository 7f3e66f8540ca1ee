package com.tallalin.profileinv.grave;

import java.util.Random;

import net.minecraft.class_1303;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/** Rolls the XP carried by a grave (0..20 levels, extra 2% chance of 20) and scatters it as orbs. */
public class GraveXp {
    /**
     * One shared generator for all rolls.
     */
    private static final Random RANDOM = new Random();
    private static final int MAX_LEVELS = 20;

    /** 2% chance of a full 20 levels, else a uniform 0..20. */
    public static int rollLevels() {
        // Levels 0..20 are each 1/21 likely, so 20 comes out with about 2% + 98%/21, roughly 6.7%.
        if (RANDOM.nextDouble() < 0.02) return MAX_LEVELS;
        return RANDOM.nextInt(MAX_LEVELS + 1);
    }

    /** Drop the XP points for a given level count as orbs at the block's centre. */
    public static void scatterLevels(class_3218 world, class_2338 pos, int levels) {
        int points = levelsToPoints(levels);
        if (points <= 0) return;
        class_243 center = class_243.method_24953(pos);
        class_1303.method_31493(world, center, points); // splits into orbs automatically
    }

    // XP points needed to reach the given level from 0 (vanilla per-level costs)
    private static int levelsToPoints(int levels) {
        int total = 0;
        for (int lvl = 0; lvl < levels; lvl++) {
            // Cost of going from lvl to lvl+1: level 0 costs 7, level 15 costs 37, level 16 costs
            // 42; 20 levels total 550 points.
            if (lvl < 16) total += 2 * lvl + 7;
            else total += 5 * lvl - 38;
        }
        return total;
    }
}
