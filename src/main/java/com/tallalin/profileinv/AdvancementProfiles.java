/*
 * Keeps a separate advancement JSON file for each of a player's profiles and points the player's
 * advancement tracker at the file for the chosen profile. pathFor decides where each file lives,
 * and every other method goes through it. switchTo, applyOnJoin and renameFile create the parent
 * folder before passing a path to the tracker through the mixin accessor. deleteFile and
 * renameFile delete or move files on disk. All IOExceptions are swallowed, so failures leave files
 * as they were without any report.
 */
package com.tallalin.profileinv;

import com.tallalin.profileinv.mixin.PlayerAdvancementTrackerAccessor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public final class AdvancementProfiles {
    public static final String DEFAULT = "default";
    private AdvancementProfiles() {}

    /**
     * A null, empty or "default" name maps to the UUID-named file directly in the directory
     * returned by server.method_27050. Any other name gets its own file under a profileinv/<uuid>
     * subfolder.
     */
    public static Path pathFor(class_3222 player, String profileName) {
        MinecraftServer server = player.field_13995;
        Path advDir = server.method_27050(class_5218.field_24180);
        String uuid = player.method_5845();
        if (profileName == null || profileName.isEmpty() || profileName.equals(DEFAULT)) {
            return advDir.resolve(uuid + ".json");
        } else {
            // Example: profile "pvp" for UUID U resolves to <advDir>/profileinv/U/pvp.json.
            return advDir.resolve("profileinv").resolve(uuid).resolve(profileName + ".json");
        }
    }

    private static PlayerAdvancementTrackerAccessor accessor(class_3222 player) {
        return (PlayerAdvancementTrackerAccessor) player.method_14236();
    }

    public static void switchTo(class_3222 player, String toProfile) {
        class_2985 tracker = player.method_14236();
        // method_12890 runs while the tracker still holds the current profile's path, so it acts
        // on the profile being left.
        tracker.method_12890();
        Path target = pathFor(player, toProfile);
        ensureParent(target);
        accessor(player).profileinv$setFilePath(target);
        // method_12886 is called only after the new path is set, so it works against the target
        // profile's file.
        tracker.method_12886(player.field_13995.method_3851());
    }

    public static void applyOnJoin(class_3222 player, String activeProfile) {
        // For the default profile the method returns early and leaves the tracker's path
        // untouched. Unlike switchTo, it does not call method_12890 before repointing.
        if (activeProfile == null || activeProfile.isEmpty() || activeProfile.equals(DEFAULT)) return;
        Path target = pathFor(player, activeProfile);
        ensureParent(target);
        accessor(player).profileinv$setFilePath(target);
        player.method_14236().method_12886(player.field_13995.method_3851());
    }

    public static void renameFile(class_3222 player, String oldName, String newName, boolean isActive) {
        Path oldPath = pathFor(player, oldName);
        Path newPath = pathFor(player, newName);
        ensureParent(newPath);
        // For the active profile, the tracker is repointed to newPath before method_12890 runs,
        // and the old file is deleted only after that. For an inactive profile the file is simply
        // moved, replacing anything already at newPath; nothing happens if the old file is
        // missing.
        if (isActive) {
            accessor(player).profileinv$setFilePath(newPath);
            player.method_14236().method_12890();
            try { Files.deleteIfExists(oldPath); } catch (IOException ignored) {}
        } else {
            try {
                if (Files.exists(oldPath)) Files.move(oldPath, newPath, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignored) {}
        }
    }

    public static void deleteFile(class_3222 player, String name) {
        try { Files.deleteIfExists(pathFor(player, name)); } catch (IOException ignored) {}
    }

    /**
     * getParent is null only for a bare file name, and createDirectories does nothing when the
     * folders already exist.
     */
    private static void ensureParent(Path file) {
        try {
            Path parent = file.getParent();
            if (parent != null) Files.createDirectories(parent);
        } catch (IOException ignored) {}
    }
}
