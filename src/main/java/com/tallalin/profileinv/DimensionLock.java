package com.tallalin.profileinv;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * A persisted set of locked dimension ids, kept in memory and written to
 * config/profileinv/disabled_dims.json on each change.
 */
public class DimensionLock {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The dimensions currently locked down, stored as "namespace:id" strings.
     *  LinkedHashSet keeps insertion order in the config file. */
    private static final Set<String> DISABLED = new LinkedHashSet<>();

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("profileinv").resolve("disabled_dims.json");
    }

    /** Load the disabled set from disk. Creates the file if it doesn't exist yet. */
    public static void load() {
        // Cleared first so a reload never keeps ids that were removed from the file.
        DISABLED.clear();
        Path path = configPath();
        try {
            if (Files.exists(path)) {
                String json = Files.readString(path);
                String[] arr = GSON.fromJson(json, String[].class);
                if (arr != null) {
                    // Null and blank entries are dropped; duplicates collapse in the set.
                    for (String s : arr) if (s != null && !s.isBlank()) DISABLED.add(s);
                }
            } else {
                // A missing file is created at once, holding an empty array.
                save();
            }
        } catch (IOException | RuntimeException e) {
            DISABLED.clear();
            // A corrupt config shouldn't crash the server; start empty and overwrite on next save().
        }
    }

    private static void save() {
        Path path = configPath();
        try {
            Files.createDirectories(path.getParent());
            // The whole set is written as a JSON string array, replacing the old file.
            Files.writeString(path, GSON.toJson(DISABLED.toArray(new String[0])));
        } catch (IOException e) {
            // Non-fatal: the in-memory set still locks for the session.
        }
    }

    /** Is this dimension id (e.g. "minecraft:the_nether") currently locked? */
    public static boolean isDisabled(String dimId) {
        // An exact string match; the id must include its namespace, as in "minecraft:the_nether".
        return DISABLED.contains(dimId);
    }

    /** Overload taking a dimension RegistryKey. */
    public static boolean isDisabled(class_5321<class_1937> key) {
        // A null key is never treated as disabled.
        return key != null && DISABLED.contains(key.method_29177().toString());
    }

    /** Lock a dimension. Returns true if it was newly added (false if already locked). */
    public static boolean disable(String dimId) {
        // Saved only when the set actually changes, which avoids needless writes on duplicates.
        boolean added = DISABLED.add(dimId);
        if (added) save();
        return added;
    }

    /** Unlock a dimension. Returns true if it was actually removed (false if it wasn't locked). */
    public static boolean enable(String dimId) {
        boolean removed = DISABLED.remove(dimId);
        if (removed) save();
        return removed;
    }

    /** Snapshot of all currently-locked dimension ids. */
    public static Set<String> getDisabled() {
        // A copy, so callers can iterate it while disable or enable change the set.
        return new LinkedHashSet<>(DISABLED);
    }

    /**
     * Move every player currently standing in {@code world} out to the Overworld's
     * spawn point, with a short chat notice.
     *
     * Safe to call with a world that is already the Overworld — it no-ops there.
     *
     * @return how many players were moved
     */
    public static int ejectPlayersFrom(class_3218 world) {
        MinecraftServer server = world.method_8503();
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        // With no Overworld loaded there is nowhere to send players.
        if (overworld == null) return 0;

        // Nothing to eject to if we're already in the Overworld.
        if (overworld == world) return 0;

        class_2338 spawn = overworld.method_43126();
        // Copy the list — we're about to teleport (mutate) the world's player set.
        List<class_3222> inside = new ArrayList<>(world.method_18456());

        int moved = 0;
        for (class_3222 player : inside) {
            // The 0.5 offsets put the player in the middle of the spawn block instead of on its
            // corner.
            player.method_14251(overworld,
                    spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5,
                    player.method_36454(), player.method_36455());
            player.method_7353(class_2561.method_43470(
                    "That dimension was disabled; you've been sent to spawn.").method_27692(class_124.field_1061), false);
            moved++;
        }
        return moved;
    }
}
