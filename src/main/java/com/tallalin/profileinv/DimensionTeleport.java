/*
 * Teleports a group of players into one of three worlds chosen by the Target enum. Each constant
 * carries the class_5321 key the server uses to look that world up. teleport looks the world up
 * once and returns 0 when the server has none for the key. Otherwise it calls method_14251 on
 * every player with the same coordinates, passing each player's own method_36454 and method_36455
 * values back.
 */
package com.tallalin.profileinv;

import java.util.Collection;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class DimensionTeleport {
    public enum Target {
        OVERWORLD(class_1937.field_25179),
        NETHER(class_1937.field_25180),
        END(class_1937.field_25181);

        public final class_5321<class_1937> key;
        Target(class_5321<class_1937> key) { this.key = key; }
    }

    /** Teleport each player to the target dimension at the given coordinates,
     *  keeping the player's current yaw/pitch.
     *  @return how many players were moved */
    public static int teleport(MinecraftServer server, Collection<class_3222> players,
                               Target target, double x, double y, double z) {
        class_3218 destination = server.method_3847(target.key);
        if (destination == null) return 0;

        int moved = 0;
        for (class_3222 player : players) {
            player.method_14251(destination, x, y, z,
                    player.method_36454(), player.method_36455());
            // The count equals the collection's size, so an empty collection yields 0.
            moved++;
        }
        return moved;
    }
}
