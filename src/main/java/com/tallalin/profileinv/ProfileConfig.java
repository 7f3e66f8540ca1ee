package com.tallalin.profileinv;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ProfileConfig {
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("profileinv.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static ProfileConfig INSTANCE = new ProfileConfig();

    /**
     * If true, server operators always have access.
     * If false, only names/UUIDs listed in {@link #allowedPlayers} (or players with the
     * persistent access flag) have access.
     */
    public boolean requireOpByDefault = true;

    /**
     * List of player names or UUIDs (with or without dashes).
     * Example: ["12345678-1234-1234-1234-123456789abc"]
     */
    public List<String> allowedPlayers = new ArrayList<>();

    public static void load() {
        try {
            if (Files.notExists(CONFIG_PATH)) {
                // On first run the defaults, with an empty allow list, are written out so there is a
                // file to edit.
                INSTANCE = new ProfileConfig();
                save();
                return;
            }
            String json = Files.readString(CONFIG_PATH);
            ProfileConfig loaded = GSON.fromJson(json, ProfileConfig.class);
            // Gson returns null for an empty or whitespace-only file, so that case falls back to
            // defaults instead of leaving INSTANCE null.
            INSTANCE = loaded != null ? loaded : new ProfileConfig();
            // A file containing "allowedPlayers": null would otherwise make the loop in hasAccess
            // throw.
            if (INSTANCE.allowedPlayers == null) {
                INSTANCE.allowedPlayers = new ArrayList<>();
            }
        } catch (Exception e) {
            // Any read or parse failure uses in-memory defaults and leaves the bad file untouched,
            // since save is not called here.
            INSTANCE = new ProfileConfig();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            // Write failures are swallowed, so the settings then exist only in memory until the
            // next load.
            Files.writeString(CONFIG_PATH, GSON.toJson(INSTANCE));
        } catch (IOException ignored) {
        }
    }

    public static ProfileConfig get() {
        return INSTANCE;
    }

    /**
     * Returns true if this command source is allowed access.
     */
    public static boolean hasAccess(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return hasAccess(player);
        }
        // Non-player sources (console, etc.) – require OP level 4.
        return source.method_9259(4);
    }

    /**
     * Core access check for a specific player.
     */
    public static boolean hasAccess(class_3222 player) {
        ProfileConfig cfg = get();

        // True OP?
        boolean isOp = player.field_13995.method_3760().method_14569(player.method_7334())
                || player.method_5687(4);

        // If we require OP by default and they ARE OP, always allow.
        if (cfg.requireOpByDefault && isOp) {
            return true;
        }

        // Otherwise, check persistent invaccess override
        if (PlayerDataAccess.getPersistentData(player).method_10577("profileinv:invaccess")) {
            return true;
        }

        String name = player.method_7334().getName();
        String uuidDashed = player.method_5667().toString();
        String uuidPlain = uuidDashed.replace("-", "");

        for (String entry : cfg.allowedPlayers) {
            if (entry == null || entry.isEmpty()) continue;
            // Entries are trimmed, so stray spaces around a name or UUID still match.
            String e = entry.trim();
            if (e.equalsIgnoreCase(name)
                    || e.equalsIgnoreCase(uuidDashed)
                    || e.replace("-", "").equalsIgnoreCase(uuidPlain)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Convenience helper for commands: checks access and sends
     * a standard error message if denied.
     */
    public static boolean checkAndWarn(class_2168 source) {
        if (hasAccess(source)) return true;

        source.method_9213(class_2561.method_43470(
                        "[Alter Ego] You don't have permission to use this. " +
                                "Ask a server operator to add your name or UUID to config/profileinv.json."
                )
                .method_27692(class_124.field_1061));
        return false;
    }
}
