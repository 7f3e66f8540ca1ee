/*
 * Receives config files mirrored from the server and writes them under this client's config
 * folder. Whether this happens is controlled by settings in profileinv/config_mirror_client.json.
 * Until load runs, the built-in defaults apply. receiveFile drops a file when mirroring is off,
 * when its path could leave the config folder, when it matches a protected entry, or when it is
 * larger than TransferNetworking.MAX_CONFIG_BYTES. Otherwise it overwrites the local copy.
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

import net.fabricmc.loader.api.FabricLoader;

public class ClientConfigSync {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path settingsPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("profileinv").resolve("config_mirror_client.json");
    }

    private static Path configRoot() { return FabricLoader.getInstance().getConfigDir(); }

    /** Settings for receiving mirrored server configs on this client. */
    public static class Settings {
        public boolean acceptMirrored = true;
        /**
         * The defaults protect this settings file itself, so a mirrored file can never switch off
         * the client's own mirroring choices.
         */
        public List<String> protectedPaths = new ArrayList<>(List.of(
                "profileinv/config_mirror_client.json",
                "profileinv.json"
        ));
    }

    /**
     * This is replaced as a whole by load. receiveFile reads whatever instance is current when it
     * runs.
     */
    private static Settings INSTANCE = new Settings();

    public static void load() {
        Path path = settingsPath();
        try {
            if (Files.notExists(path)) {
                INSTANCE = new Settings();
                Files.createDirectories(path.getParent());
                Files.writeString(path, GSON.toJson(INSTANCE));
                return;
            }
            // Settings has a no-argument constructor, so fields missing from the JSON keep their
            // initial values. An explicit null still overwrites them, which is why the list is
            // checked on the next line.
            Settings loaded = GSON.fromJson(Files.readString(path), Settings.class);
            INSTANCE = loaded != null ? loaded : new Settings();
            if (INSTANCE.protectedPaths == null) INSTANCE.protectedPaths = new ArrayList<>();
        } catch (Exception e) {
            // Any read or parse error falls back to defaults in memory and leaves the broken file
            // on disk as it is.
            INSTANCE = new Settings();
        }
    }

    public static Settings get() { return INSTANCE; }

    /** Called when a mirrored config file arrives. Guarded: protected paths are never overwritten. */
    public static void receiveFile(String relPath, byte[] bytes) {
        Settings cfg = get();
        if (!cfg.acceptMirrored) return;

        // Backslashes become forward slashes, so Windows-style paths go through the same checks
        // and match protected entries.
        String rel = relPath.replace('\\', '/');
        // Reject paths that could escape the config folder.
        if (rel.contains("..") || rel.startsWith("/") || rel.contains(":")) return;
        // Compared in normalized form, so "a/./b" or "a//b" can't slip past a protected entry.
        rel = Path.of(rel).normalize().toString().replace('\\', '/');
        if (isProtected(rel, cfg.protectedPaths)) return;
        // Files over 4 MB are dropped; the sender keeps each file under the 1 MB a packet holds.
        if (bytes.length > TransferNetworking.MAX_CONFIG_BYTES) return;

        Path target = configRoot().resolve(rel).normalize();
        // This second guard runs on the fully resolved path and rejects anything that normalizes
        // to a location outside the config root.
        if (!target.startsWith(configRoot())) return;

        try {
            if (target.getParent() != null) Files.createDirectories(target.getParent());
            // Files.write with default options creates or truncates the file, so an existing local
            // copy is fully replaced.
            Files.write(target, bytes);
        } catch (IOException ignored) {}
    }

    /**
     * Matching ignores case and trailing slashes. An entry "Profileinv/" matches "profileinv" and
     * anything under "profileinv/", but not "profileinv2.json".
     */
    private static boolean isProtected(String rel, List<String> protectedPaths) {
        String r = rel.toLowerCase(Locale.ROOT);
        for (String p : protectedPaths) {
            if (p == null || p.isEmpty()) continue;
            String e = p.trim().replace('\\', '/').toLowerCase(Locale.ROOT);
            if (e.endsWith("/")) e = e.substring(0, e.length() - 1);
            if (r.equals(e) || r.startsWith(e + "/")) return true;
        }
        return false;
    }
}
