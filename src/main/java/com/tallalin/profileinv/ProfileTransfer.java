package com.tallalin.profileinv;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_155;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2522;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

// Export a single profile to a file and import one back. Files live in
// config/profileinv/exports/ and exist so two installs can share a profile,
// which means the file shape has to survive a mod-set mismatch, not just a
// version bump.
public class ProfileTransfer {

    // Bump instead of guessing when the format changes in a way an old reader
    // can't honour. Checked on import and refused-with-message: silently reading
    // a newer format would corrupt the profile, and crashing gives no clue why.
    public static final int FORMAT_VERSION = 1;

    /**
     * Pretty-printed so an export opened in a text editor stays readable around the SNBT body.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The on-disk / on-wire shape of an export. */
    private static class ExportFile {
        /**
         * Gson leaves absent fields at their defaults: a file without formatVersion reads as 0,
         * and absent strings and the list read as null.
         */
        int formatVersion;
        String gameVersion;
        String profileName;
        String exportedBy;
        /**
         * Namespaces other than "minecraft", copied from a sorted set, so the same profile always
         * lists its mods in the same order, e.g. [create, trinkets].
         */
        List<String> requiredMods;
        /**
         * The profile compound as SNBT text, parsed back on import; null makes the file count as
         * malformed.
         */
        String data;
    }

    /**
     * A built export: the bytes ready to hand off (to disk, or over the wire to
     * a client) plus a suggested file name.
     */
    public static class BuiltExport {
        public final String fileName;
        public final byte[] bytes;

        BuiltExport(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /**
     * Build an export blob of {@code player}'s saved profile in memory — no disk
     * write. Used by {@link #export}, which writes it to disk. Reports any
     * requiredMods to the player as chat. Returns null (with a warning already
     * shown) if the named profile doesn't exist.
     */
    public static BuiltExport buildExport(class_3222 player, String profileName) {
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        String rootKey = "profileinv:profiles";
        // Both lookups warn and return null, which export treats as nothing to write.
        if (!persistent.method_10545(rootKey)) {
            warn(player, "You have no profiles to export.");
            return null;
        }
        class_2487 profiles = persistent.method_10562(rootKey);
        if (!profiles.method_10545(profileName)) {
            warn(player, "No profile named '" + profileName + "' to export.");
            return null;
        }
        class_2487 profile = profiles.method_10562(profileName);

        ExportFile out = new ExportFile();
        out.formatVersion = FORMAT_VERSION;
        out.gameVersion = class_155.method_16673().method_48019();
        out.profileName = profileName;
        out.exportedBy = player.method_7334().getName();
        out.requiredMods = new ArrayList<>(collectNamespaces(profile));
        // SNBT: human-readable and diff-able.
        out.data = profile.toString();

        // Both parts go through sanitize, so the name only holds characters SAFE_NAME accepts and
        // importFile will take it back: player "Steve" with profile "my base" gives
        // "Steve_my_base.json". Profile names that differ only in replaced characters map to the
        // same file.
        String fileName = sanitize(player.method_7334().getName()) + "_" + sanitize(profileName) + ".json";
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);

        // Tell the player up front what the file depends on, rather than letting
        // them find out from someone else's import.
        if (!out.requiredMods.isEmpty()) {
            player.method_7353(class_2561.method_43470("Requires mods: " + String.join(", ", out.requiredMods))
                    .method_27692(class_124.field_1080), false);
        }
        return new BuiltExport(fileName, bytes);
    }

    /** Export {@code player}'s saved profile to config/profileinv/exports/ on disk (server-side). */
    public static void export(class_3222 player, String profileName) {
        BuiltExport built = buildExport(player, profileName);
        if (built == null) return;

        // fileName is already sanitized, so it carries no path separator and stays inside the
        // exports folder.
        Path out = exportsDir().resolve(built.fileName);
        try {
            // Creates the folder on the first export; does nothing once it exists.
            Files.createDirectories(out.getParent());
            // With no options Files.write truncates, so re-exporting the same player and profile
            // replaces the earlier file.
            Files.write(out, built.bytes);
        } catch (IOException e) {
            warn(player, "Failed to write export file: " + e.getMessage());
            return;
        }

        player.method_7353(class_2561.method_43470("Exported profile '" + profileName
                + "' to config/profileinv/exports/" + built.fileName)
                .method_27692(class_124.field_1060), false);
    }

    // An import command that takes a file path is a path-traversal waiting to
    // happen otherwise.
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_.-]+");

    /**
     * Import a file from config/profileinv/exports/ into a new profile. The name
     * must match [A-Za-z0-9_.-]+ — anything else is rejected outright, so a
     * crafted name can't walk out of the exports directory.
     */
    public static void importFile(class_3222 player, String fileName) {
        String name = fileName.endsWith(".json") ? fileName : fileName + ".json";
        // ".json" is appended when absent and cut off again here, so "Steve_base" and
        // "Steve_base.json" name the same file and only the stem is checked. A bare ".json" leaves
        // an empty stem, which fails the pattern's "+".
        if (!SAFE_NAME.matcher(name.substring(0, name.length() - ".json".length())).matches()) {
            warn(player, "Invalid file name. Use letters, numbers, '_', '-', '.' only.");
            return;
        }

        Path in = exportsDir().resolve(name);
        if (Files.notExists(in)) {
            warn(player, "No export file named '" + name + "' in config/profileinv/exports/.");
            return;
        }
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(in);
        } catch (IOException e) {
            warn(player, "Couldn't read that export file: " + e.getMessage());
            return;
        }
        importBytes(player, bytes);
    }

    /**
     * Import an export from raw bytes (for example as pulled off disk by
     * {@link #importFile}) into a new profile.
     */
    public static void importBytes(class_3222 player, byte[] bytes) {
        ExportFile in;
        try {
            in = GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), ExportFile.class);
        } catch (Exception e) {
            warn(player, "Couldn't read that export file: " + e.getMessage());
            return;
        }
        // Gson returns null for empty input; a file without data has nothing to import.
        if (in == null || in.data == null) {
            warn(player, "That export file is empty or malformed.");
            return;
        }

        // Only newer formats are refused; older ones, and files with no formatVersion (read as 0),
        // go through.
        if (in.formatVersion > FORMAT_VERSION) {
            warn(player, "That export was made by a newer version of Alter Ego (format v"
                    + in.formatVersion + "). Update the mod to import it.");
            return;
        }

        class_2487 profile;
        try {
            profile = class_2522.method_10718(in.data);
        } catch (Exception e) {
            warn(player, "The profile data in that file is corrupt: " + e.getMessage());
            return;
        }

        // Work out which required mods aren't present, *before* deciding to
        // strip — "you're missing foo" and "we removed the foo items" should be
        // two messages, not one undifferentiated failure.
        List<String> missing = new ArrayList<>();
        // A file without requiredMods checks nothing, so nothing is stripped.
        List<String> required = in.requiredMods != null ? in.requiredMods : List.of();
        for (String modId : required) {
            // Each listed namespace is looked up as a mod id.
            if (!FabricLoader.getInstance().isModLoaded(modId)) {
                missing.add(modId);
            }
        }

        int removed = 0;
        if (!missing.isEmpty()) {
            // The profile is modified in place before it is stored below.
            removed = stripMissing(profile, new TreeSet<>(missing));
        }

        // Import never overwrites. It creates a new profile, named like neither a saved
        // profile nor the active one, so importing a shared file can't clobber an existing save.
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        String rootKey = "profileinv:profiles";
        // With no saved profiles a fresh compound is used and stored under rootKey below;
        // otherwise the existing one is updated and put back.
        class_2487 profiles = persistent.method_10545(rootKey) ? persistent.method_10562(rootKey) : new class_2487();
        String active = persistent.method_10558("profileinv:active");
        // An unset active name reads as empty and counts as "default", so an import named
        // "default" is renamed as well.
        if (active.isEmpty()) active = "default";

        // An export without a profile name imports as "imported".
        String target = in.profileName != null && !in.profileName.isEmpty() ? in.profileName : "imported";
        if (profiles.method_10545(target) || target.equals(active)) {
            // Suffixes start at 2 and count past every taken name: with "base" and "base_2"
            // already saved, the import lands as "base_3".
            int suffix = 2;
            while (profiles.method_10545(target + "_" + suffix) || active.equals(target + "_" + suffix)) suffix++;
            target = target + "_" + suffix;
        }

        profiles.method_10566(target, profile);
        persistent.method_10566(rootKey, profiles);

        player.method_7353(class_2561.method_43470("Imported profile as '" + target
                + "'. Switch to it with /inv " + target).method_27692(class_124.field_1060), false);

        if (!missing.isEmpty()) {
            // Name what's missing, and call out that items were dropped — a
            // silent strip would leave the player wondering where things went.
            player.method_7353(class_2561.method_43470("Warning: this export came from mods not present here: "
                    + String.join(", ", missing)).method_27692(class_124.field_1054), false);
            // removed counts whole stacks, trinket entries and origin entries, including stacks
            // dropped from inside containers.
            player.method_7353(class_2561.method_43470(removed + " item(s)/entr(ies) from those mods were left out.")
                    .method_27692(class_124.field_1054), false);
        }
    }

    // =========================================================================
    // Profile namespace scanning
    //
    // To report which mods an export depends on, and to strip nbt belonging to
    // mods that aren't installed, we have to walk the saved structures.
    // =========================================================================

    // Items in these namespaces are present in every install, so they're never
    // reported and never stripped.
    private static final Set<String> VANILLA_NAMESPACES = Set.of("minecraft");

    /** Every non-vanilla namespace referenced by anything in the profile. */
    private static Set<String> collectNamespaces(class_2487 profile) {
        // TreeSet keeps the result sorted and free of duplicates.
        Set<String> out = new TreeSet<>();
        if (profile.method_10545("Items")) {
            // Type 10 asks for a list of compounds; the casts below depend on that.
            scanIds(profile.method_10554("Items", 10), out);
        }
        if (profile.method_10545("Trinkets")) {
            scanIds(profile.method_10554("Trinkets", 10), out);
        }
        // Origin entries hold their ids as plain "Layer" and "Origin" strings, not under "id", so
        // scanIds would not see them.
        if (profile.method_10545("Origins")) {
            for (class_2520 e : profile.method_10554("Origins", 10)) {
                class_2487 o = (class_2487) e;
                addNamespace(o.method_10558("Layer"), out);
                addNamespace(o.method_10558("Origin"), out);
            }
        }
        return out;
    }

    /**
     * Walk NBT collecting the namespace of every "id" key that holds a string
     * tag; any other value is descended into.
     */
    private static void scanIds(class_2520 element, Set<String> out) {
        if (element instanceof class_2487 compound) {
            for (String key : compound.method_10541()) {
                class_2520 value = compound.method_10580(key);
                // Only a string-valued "id" counts. Every other key, and a non-string "id", is
                // walked into, so items nested inside containers are found too.
                if (key.equals("id") && value instanceof class_2519) {
                    addNamespace(compound.method_10558("id"), out);
                } else {
                    scanIds(value, out);
                }
            }
        } else if (element instanceof class_2499 list) {
            for (class_2520 child : list) scanIds(child, out);
        }
    }

    private static void addNamespace(String id, Set<String> out) {
        if (id == null || id.isEmpty()) return;
        int colon = id.indexOf(':');
        // Also rejects a leading colon such as ":foo", which would give an empty namespace.
        // "Create:Gear" is reported as "create".
        if (colon <= 0) return; // not a namespaced id
        String ns = id.substring(0, colon).toLowerCase(Locale.ROOT);
        if (!VANILLA_NAMESPACES.contains(ns)) out.add(ns);
    }

    /** Strip everything belonging to a missing namespace. Returns the count removed. */
    private static int stripMissing(class_2487 profile, Set<String> missing) {
        int removed = 0;

        if (profile.method_10545("Items")) {
            class_2499 items = profile.method_10554("Items", 10);
            removed += filterStackList(items, missing);
        }

        if (profile.method_10545("Trinkets")) {
            // Each trinket is a {Index, Item} compound; the Item stack can be
            // empty, so an empty id is not a missing mod.
            class_2499 list = profile.method_10554("Trinkets", 10);
            class_2499 kept = new class_2499();
            for (class_2520 e : list) {
                class_2487 t = (class_2487) e;
                // A missing Item compound or id reads as empty, which namespaceMissing treats as
                // present, so such an entry is kept.
                String id = t.method_10562("Item").method_10558("id");
                // Each dropped entry counts as one; the contents of a kept trinket are not
                // filtered.
                if (!namespaceMissing(id, missing)) kept.add(t); else removed++;
            }
            profile.method_10566("Trinkets", kept);
        }

        if (profile.method_10545("Origins")) {
            class_2499 list = profile.method_10554("Origins", 10);
            class_2499 kept = new class_2499();
            for (class_2520 e : list) {
                class_2487 o = (class_2487) e;
                // An entry is dropped if either its layer or its origin comes from a missing mod.
                if (namespaceMissing(o.method_10558("Layer"), missing)
                        || namespaceMissing(o.method_10558("Origin"), missing)) {
                    removed++;
                } else {
                    kept.add(o);
                }
            }
            profile.method_10566("Origins", kept);
        }

        return removed;
    }

    /**
     * Filters in place (clear, then re-add the kept stacks), so whatever holds the list sees the
     * result. Returns the number of stacks dropped at any depth.
     */
    private static int filterStackList(class_2499 items, Set<String> missing) {
        int removed = 0;
        class_2499 kept = new class_2499();
        for (class_2520 e : items) {
            class_2487 stack = (class_2487) e;
            // A dropped container counts as one; the stacks inside it are not counted separately.
            if (namespaceMissing(stack.method_10558("id"), missing)) {
                removed++;
            } else {
                // Container items (shulker boxes, bundles) keep stacks of their own.
                class_2487 tag = stack.method_10562("tag");
                removed += filterStackList(tag.method_10562("BlockEntityTag").method_10554("Items", 10), missing);
                removed += filterStackList(tag.method_10554("Items", 10), missing);
                kept.add(stack);
            }
        }
        items.clear();
        items.addAll(kept);
        return removed;
    }

    private static boolean namespaceMissing(String id, Set<String> missing) {
        // Null, empty and unnamespaced ids are never treated as missing, so stripping keeps
        // anything it can't attribute to a mod.
        if (id == null || id.isEmpty()) return false;
        int colon = id.indexOf(':');
        if (colon <= 0) return false;
        // Lowercased the same way as in addNamespace, so this matches what collectNamespaces
        // reported.
        return missing.contains(id.substring(0, colon).toLowerCase(Locale.ROOT));
    }

    /** Show the player the export files available server-side, so they can pick one to import. */
    public static void listExports(class_3222 player) {
        Path dir = exportsDir();
        // A server that has never exported has no folder; that counts as no exports, not as an
        // error.
        if (Files.notExists(dir)) {
            player.method_7353(class_2561.method_43470("No exports yet. Make one with /inv <name> export.")
                    .method_27692(class_124.field_1080), false);
            return;
        }
        List<String> names;
        // Files.list keeps the directory open until the stream closes; try-with-resources closes
        // it.
        try (Stream<Path> listing = Files.list(dir)) {
            // Only .json files are listed, since those are what importFile opens; sorting keeps
            // the order stable.
            names = listing
                    .filter(p -> p.toString().endsWith(".json"))
                    .map(p -> p.getFileName().toString())
                    .sorted()
                    .collect(Collectors.toList());
        } catch (IOException e) {
            warn(player, "Couldn't read the exports folder: " + e.getMessage());
            return;
        }
        if (names.isEmpty()) {
            player.method_7353(class_2561.method_43470("No exports yet. Make one with /inv <name> export.")
                    .method_27692(class_124.field_1080), false);
        } else {
            player.method_7353(class_2561.method_43470("Exports: " + String.join(", ", names))
                    .method_27692(class_124.field_1068), false);
        }
    }

    private static Path exportsDir() {
        // Export, import and listing all use this one folder.
        return FabricLoader.getInstance().getConfigDir().resolve("profileinv").resolve("exports");
    }

    // Player and profile names are user-chosen; keep them off the path separators
    // whether or not anything downstream would catch it.
    private static String sanitize(String raw) {
        // Every character outside the set becomes one "_", so only an empty input gives "unnamed".
        String cleaned = raw.replaceAll("[^A-Za-z0-9_.-]", "_");
        return cleaned.isEmpty() ? "unnamed" : cleaned;
    }

    private static void warn(class_3222 player, String msg) {
        // Every failure message goes through here, so they all share one format.
        player.method_7353(class_2561.method_43470(msg).method_27692(class_124.field_1061), false);
    }
}
