package com.tallalin.profileinv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.joml.Vector3f;

// A brief black-and-white particle burst over the player while a profile switch
// plays. Purely visual: it spawns server-side and the vanilla particle packets
// carry it to nearby clients, so there's no custom payload.
public class SwitchParticles {

    // About two seconds at 20 TPS.
    private static final int DURATION_TICKS = 40;

    private static final class_2390 BLACK =
            new class_2390(new Vector3f(0.05f, 0.05f, 0.05f), 1.0f);
    private static final class_2390 WHITE =
            new class_2390(new Vector3f(1.0f, 1.0f, 1.0f), 1.0f);

    private record Active(class_3222 player, int endTick) {}
    /**
     * Not synchronized: play and the tick callback must both run on the server thread. Entries are
     * matched by player object identity.
     */
    private static final List<Active> ACTIVE = new ArrayList<>();

    /**
     * Call once at startup; each call adds another tick callback, and every player then gets one
     * burst per callback.
     */
    public static void register() {
        // Each tick, emit a fresh burst for every swapping player. Players who
        // were removed, disconnected, or whose window lapsed drop out.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (ACTIVE.isEmpty()) return;
            int now = server.method_3780();
            Iterator<Active> it = ACTIVE.iterator();
            while (it.hasNext()) {
                Active a = it.next();
                // Example: play at tick 1000 sets endTick 1040, and the entry is dropped at the
                // first check on tick 1040 or later.
                if (a.player.method_31481() || a.player.method_14239() || now >= a.endTick) {
                    it.remove();
                } else {
                    emit(a.player);
                }
            }
        });
    }

    /** Start (or restart) the burst over {@code player} for the transition window. */
    public static void play(class_3222 player) {
        // A repeated swap just resets the window, so the effect keeps up while
        // someone is cycling profiles quickly.
        ACTIVE.removeIf(a -> a.player == player);
        ACTIVE.add(new Active(player, player.field_13995.method_3780() + DURATION_TICKS));
        emit(player);
    }

    // One burst of particles around the player's middle.
    private static void emit(class_3222 player) {
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23323(0.5); // torso, roughly
        double z = player.method_23321();

        // Black dust, with white for contrast so it reads even against a dark
        // backdrop.
        world.method_14199(BLACK, x, y, z, 6, 0.4, 0.6, 0.4, 0.0);
        world.method_14199(WHITE, x, y, z, 6, 0.4, 0.6, 0.4, 0.0);

        // The bulk, drifting up off the body.
        world.method_14199(class_2398.field_11215, x, y + 1.0, z, 10, 0.5, 1.0, 0.5, 0.6);
        world.method_14199(class_2398.field_11214, x, y, z, 8, 0.45, 0.8, 0.45, 0.5);

        // A little rising puff from the feet and a few accents.
        world.method_14199(class_2398.field_11207, x, player.method_23318(), z, 4, 0.25, 1.2, 0.25, 0.04);
        world.method_14199(class_2398.field_38002, x, y, z, 3, 0.3, 0.6, 0.3, 0.02);
    }
}
