/*
 * Mirrors the server's config folder to one player. Each regular file is sent in its own
 * TransferNetworking.CONFIG_FILE packet, holding the file's path relative to the folder (with
 * forward slashes) and its contents. Settings in profileinv/config_sync.json turn mirroring on or
 * off and list excluded paths. load must run to read them; otherwise the defaults apply. Excluded
 * entries match a path exactly or as a folder prefix, ignoring case. Files that can't be read or
 * won't fit in one packet are skipped.
 */
package com.tallalin.profileinv;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public class ConfigSync {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path settingsPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("profileinv").resolve("config_sync.json");
    }

    private static Path configRoot() { return FabricLoader.getInstance().getConfigDir(); }

    /** Settings for mirroring server configs to clients. Edit these directly in the JSON. */
    public static class Settings {
        public boolean enabled = true;
        /**
         * By default the server's own profileinv.json, this settings file and the exports folder
         * are never sent.
         */
        public List<String> excludedPaths = new ArrayList<>(List.of(
                "profileinv.json",
                "profileinv/config_sync.json",
                "profileinv/exports"
        ));
    }

    private static Settings INSTANCE = new Settings();

    /** Load (creating a default if missing). */
    public static void load() {
        Path path = settingsPath();
        try {
            if (Files.notExists(path)) {
                INSTANCE = new Settings();
                Files.createDirectories(path.getParent());
                Files.writeString(path, GSON.toJson(INSTANCE));
                return;
            }
            // Fields missing from the JSON keep their initial values through the no-argument
            // constructor. An explicit null list is replaced on the next line so isExcluded can
            // loop over it.
            Settings loaded = GSON.fromJson(Files.readString(path), Settings.class);
            INSTANCE = loaded != null ? loaded : new Settings();
            if (INSTANCE.excludedPaths == null) INSTANCE.excludedPaths = new ArrayList<>();
        } catch (Exception e) {
            INSTANCE = new Settings();
        }
    }

    public static Settings get() { return INSTANCE; }

    /** Send every (non-excluded) file under config/ to the player. */
    public static void syncTo(class_3222 player) {
        Settings cfg = get();
        if (!cfg.enabled) return;
        Path root = configRoot();
        // With no config folder there is nothing to send, and no packets go out.
        if (Files.notExists(root)) return;

        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            // The walk is collected in full inside the try, so the stream is closed before any
            // packet is sent. A walk error aborts the whole sync, and nothing is sent.
            files = walk.filter(Files::isRegularFile).toList();
        } catch (IOException e) {
            return;
        }

        for (Path file : files) {
            // Forward slashes keep the relative path the same on every OS, so exclusion entries
            // and the receiver see one format.
            String rel = root.relativize(file).toString().replace('\\', '/');
            if (isExcluded(rel, cfg.excludedPaths)) continue;
            byte[] bytes;
            try { bytes = Files.readAllBytes(file); } catch (IOException e) { continue; }
            // Files that would not fit one packet are skipped silently: a custom payload holds at most
            // 1 MB (1 << 20 bytes), the path (at most 3 bytes a char) and two length prefixes included.
            if (bytes.length > (1 << 20) - 6 - rel.length() * 3) continue;
            class_2540 buf = PacketByteBufs.create();
            // The path string is written before the bytes, and the client must read them in that
            // order.
            buf.method_10814(rel);
            buf.method_10813(bytes);
            ServerPlayNetworking.send(player, TransferNetworking.CONFIG_FILE, buf);
        }
    }

    /**
     * Example: the entry "profileinv/exports" excludes "profileinv/exports/kit.json" but not
     * "profileinv/exports2/x.json", because a prefix only counts when followed by '/'.
     */
    private static boolean isExcluded(String rel, List<String> excluded) {
        String r = rel.toLowerCase(Locale.ROOT);
        for (String ex : excluded) {
            if (ex == null || ex.isEmpty()) continue;
            String e = ex.trim().replace('\\', '/').toLowerCase(Locale.ROOT);
            if (e.endsWith("/")) e = e.substring(0, e.length() - 1);
            if (r.equals(e) || r.startsWith(e + "/")) return true;
        }
        return false;
    }
}
