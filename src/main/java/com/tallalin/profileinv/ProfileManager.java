/*
 * Stores several named profiles for each player inside the player's persistent data. Each profile
 * is a compound kept under one root key, holding items, game mode, health, hunger and data for
 * optional mods, plus per-profile settings such as a nick, a spawn point and op status. In
 * switchTo, the live player is saved into the current profile, advancement progress moves to
 * AdvancementProfiles, and the player is then loaded from the target profile or reset to a blank
 * state. After that it records the new active name and re-applies game mode, skin, nick, spawn, op
 * and flight. Everywhere in the class, an empty active name is read as "default", and each edit
 * writes the profiles compound back under the root key.
 */
package com.tallalin.profileinv;

import com.mojang.authlib.GameProfile;
import com.tallalin.profileinv.skin.ServerSkinManager;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1656;
import net.minecraft.class_1661;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Holds only static members. The one mutable field, applyingGameMode, is shared by all players
 * rather than kept per player.
 */
public class ProfileManager {

    private static final String ROOT_KEY = "profileinv:profiles";
    private static final String ACTIVE_KEY = "profileinv:active";
    private static final String FLY_KEY = "profileinv:fly";
    /**
     * applyActiveProfilePowers re-applies op from the active profile only once this flag is true.
     * A player who has never switched profiles or changed a profile's op setting therefore keeps
     * whatever op status the server gave them.
     */
    public static final String INV_ACCESS_KEY = "profileinv:invaccess"; // set after a profile switch or op change
    /**
     * True only while applyGameMode is changing the game mode. Through isApplyingGameMode, other
     * code can tell that change apart from any other game mode change.
     */
    private static boolean applyingGameMode = false;

    public static boolean isApplyingGameMode() {
        return applyingGameMode;
    }

    /**
     * Order matters here. The current state must be saved before the inventory is cleared and the
     * target loaded, and the active name must be stored before the apply steps run. If targetName
     * is already active, it only sends a message: nothing is saved or reloaded.
     */
    public static void switchTo(class_3222 player, String targetName) {
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        class_2487 profiles = getProfilesCompound(persistent);

        // A missing active key reads as empty. It is treated as "default", so the first switch
        // saves the player's starting state under "default".
        String currentName = persistent.method_10558(ACTIVE_KEY);
        if (currentName.isEmpty()) currentName = "default";

        if (currentName.equals(targetName)) {
            player.method_7353(class_2561.method_43470("You're already on profile '" + targetName + "'.")
                    .method_27692(class_124.field_1054), false);
            return;
        }

        // --- save current profile (items, game mode, compat data, health, hunger) ---
        class_2487 prev = profiles.method_10545(currentName)
                ? profiles.method_10562(currentName)
                : new class_2487();
        // prev reuses the stored compound when one exists, so the Nick, Spawn, Op and other
        // entries written by the setter methods survive this save.
        prev.method_10566("Items", writeInventory(player.method_31548()));
        prev.method_10582("GameMode", player.field_13974.method_14257().method_8381());
        // A section for an optional mod is written only while that mod is loaded. Otherwise the
        // section saved earlier stays in the profile unchanged.
        if (TrinketsCompat.isLoaded()) {
            prev.method_10566("Trinkets", TrinketsHandler.writeTrinkets(player));
        }
        if (OriginsCompat.isLoaded()) {
            prev.method_10566("Origins", OriginsHandler.writeOrigins(player));
        }
        if (ArsenalCompat.isLoaded()) {
            prev.method_10566("Arsenal", ArsenalHandler.writeBackWeapon(player));
        }
        prev.method_10548("Health", player.method_6032());
        class_2487 prevHunger = new class_2487();
        player.method_7344().method_7582(prevHunger);
        prev.method_10566("Hunger", prevHunger);
        profiles.method_10566(currentName, prev);

        // --- swap advancement progress over to the target profile ---
        AdvancementProfiles.switchTo(player, targetName);

        // --- clear current inventory before loading target ---
        player.method_31548().method_5448();

        // --- load target profile if it exists ---
        if (profiles.method_10545(targetName)) {
            // This branch also runs for an entry that exists only because a setter such as
            // setProfileOp or bindNick created it.
            class_2487 target = profiles.method_10562(targetName);
            // 10 = list of compound tags
            readInventory(player.method_31548(), target.method_10554("Items", 10));
            // Each optional mod's handler is handed the target's stored data and replaces what the
            // previous profile left on the player.
            if (TrinketsCompat.isLoaded()) {
                TrinketsHandler.readTrinkets(player, target.method_10554("Trinkets", 10));
            }
            if (OriginsCompat.isLoaded()) {
                OriginsHandler.applyOrigins(player, target.method_10554("Origins", 10));
            }
            if (ArsenalCompat.isLoaded()) {
                ArsenalHandler.readBackWeapon(player, target.method_10562("Arsenal"));
            }
            // restore health & hunger
            if (target.method_10545("Health")) {
                // Stored health is capped at method_6063, the same value a blank profile is filled
                // to. For example, a stored 30 against 20 restores 20.
                player.method_6033(Math.min(target.method_10583("Health"), player.method_6063()));
            }
            // If a profile has no Hunger entry, the hunger state carried over from the previous
            // profile is left as it is.
            if (target.method_10545("Hunger")) {
                player.method_7344().method_7584(target.method_10562("Hunger"));
            }
            player.method_7353(class_2561.method_43470("Switched to profile '" + targetName + "'.")
                    .method_27692(class_124.field_1060), false);
        } else {
            // new, blank profile
            if (TrinketsCompat.isLoaded()) {
                // Empty data is passed to each handler so the previous profile's optional-mod
                // state is cleared rather than carried into the new profile.
                TrinketsHandler.readTrinkets(player, new class_2499());
            }
            if (OriginsCompat.isLoaded()) {
                OriginsHandler.applyOrigins(player, new class_2499());
            }
            if (ArsenalCompat.isLoaded()) {
                ArsenalHandler.readBackWeapon(player, new class_2487());
            }
            // Health and hunger are reset to fixed starting values. The new profile is not added
            // to profiles here; it is first stored when the player switches away from it.
            player.method_6033(player.method_6063());
            player.method_7344().method_7580(20);
            player.method_7344().method_7581(5.0F);
            player.method_7344().method_35218(0.0F);
            player.method_7353(class_2561.method_43470("Created new empty profile '" + targetName + "'.")
                    .method_27692(class_124.field_1075), false);
        }

        // save active profile name + updated compound back into PersistentData, and flag access
        persistent.method_10582(ACTIVE_KEY, targetName);
        // This write-back is required when the root key did not exist yet, because
        // getProfilesCompound then returned a detached compound.
        persistent.method_10566(ROOT_KEY, profiles);
        persistent.method_10556(INV_ACCESS_KEY, true);

        // apply the target profile's game mode (defaults to survival if never set),
        // then its skin, nick, spawn and op, plus the player's flight setting
        applyGameMode(player, switchedProfileFor(profiles, targetName));
        // A null applied value means nothing is stored for the target. In that case applyNick
        // clears the nick, applySpawn does not teleport, and applyOp removes op, so switching to a
        // new profile drops op status.
        class_2487 applied = profiles.method_10545(targetName) ? profiles.method_10562(targetName) : null;
        ServerSkinManager.onProfileSwitch(player, targetName, applied);
        applyNick(player, applied);
        applySpawn(player, applied);
        applyOp(player, applied);
        // applyFly runs after applyGameMode because it reads the game mode that was just set.
        applyFly(player);
        playTransformFx(player, targetName);
        SwitchParticles.play(player);

        player.method_31548().method_7381();
        player.field_7498.method_7623();
    }

    /**
     * An unknown GameMode string also falls back to field_9215 through the default argument.
     */
    private static void applyGameMode(class_3222 player, class_2487 profile) {
        class_1934 mode = class_1934.field_9215;
        if (profile != null && profile.method_10545("GameMode")) {
            mode = class_1934.method_8378(profile.method_10558("GameMode"), class_1934.field_9215);
        }
        // The finally block resets the shared flag even if the game mode change throws, so later
        // changes are not misread as profile-driven.
        applyingGameMode = true;
        try {
            player.method_7336(mode);
        } finally {
            applyingGameMode = false;
        }
    }

    /**
     * Returns null when targetName has no stored entry, which happens for a newly created blank
     * profile.
     */
    private static class_2487 switchedProfileFor(class_2487 profiles, String targetName) {
        return profiles.method_10545(targetName) ? profiles.method_10562(targetName) : null;
    }

    /**
     * Op is granted or revoked only when the wanted state differs from the current one. A null
     * profile, or one without an Op entry, counts as non-op, so an op player loses op.
     */
    private static void applyOp(class_3222 player, class_2487 profile) {
        boolean wantOp = profile != null && profile.method_10577("Op");
        class_3324 playerList = player.field_13995.method_3760();
        GameProfile gameProfile = player.method_7334();
        boolean isOp = playerList.method_14569(gameProfile);
        if (wantOp && !isOp) {
            playerList.method_14582(gameProfile);
        } else if (!wantOp && isOp) {
            playerList.method_14604(gameProfile);
        }
    }

    /** Marks {@code profileName} as op or not. If it's the active profile, applies immediately. */
    public static void setProfileOp(class_3222 player, String profileName, boolean op) {
        // Creates the profile entry and the root compound if they are missing, so op can be set
        // for a profile that has never been switched to.
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        class_2487 profiles = persistent.method_10545(ROOT_KEY)
                ? persistent.method_10562(ROOT_KEY) : new class_2487();
        class_2487 profile = profiles.method_10545(profileName)
                ? profiles.method_10562(profileName) : new class_2487();
        profile.method_10556("Op", op);
        profiles.method_10566(profileName, profile);
        persistent.method_10566(ROOT_KEY, profiles);
        // Setting this flag means that from now on applyActiveProfilePowers enforces the stored op
        // state of the active profile.
        persistent.method_10556(INV_ACCESS_KEY, true);

        String active = persistent.method_10558(ACTIVE_KEY);
        if (active.isEmpty()) active = "default";
        boolean isActive = active.equals(profileName);
        if (isActive) applyOp(player, profile);

        player.method_7353(class_2561.method_43470("Profile '" + profileName + "' is now " + (op ? "OP" : "non-OP")
                        + (isActive ? " (applied now)." : "."))
                .method_27692(op ? class_124.field_1060 : class_124.field_1054), false);
    }

    /** Toggles the player's persisted flight setting. */
    public static void toggleFly(class_3222 player) {
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        // Each call flips the stored flag and applies the new value at once. The flag is per
        // player, not per profile.
        boolean newFly = !persistent.method_10577(FLY_KEY);
        persistent.method_10556(FLY_KEY, newFly);
        applyFly(player, newFly);
        player.method_7353(class_2561.method_43470(newFly ? "Flight enabled." : "Flight disabled.")
                .method_27692(newFly ? class_124.field_1060 : class_124.field_1054), false);
    }

    /** Applies the player's flight setting based on persisted data. */
    public static void applyFly(class_3222 player) {
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        applyFly(player, persistent.method_10577(FLY_KEY));
    }

    /**
     * When fly is true, only field_7478 is set. method_7355 runs in both branches, even when
     * nothing changed.
     */
    private static void applyFly(class_3222 player, boolean fly) {
        class_1656 abilities = player.method_31549();
        if (fly) {
            abilities.field_7478 = true;
        } else {
            // revoke manual flight only; creative/spectator modes keep their natural fly state
            class_1934 gameMode = player.field_13974.method_14257();
            // Flags are cleared only in field_9215 and field_9216, the two modes applyGameMode can
            // fall back to or restore by name.
            if (gameMode == class_1934.field_9215 || gameMode == class_1934.field_9216) {
                abilities.field_7478 = false;
                abilities.field_7479 = false;
            }
        }
        player.method_7355();
    }

    /**
     * Re-applies the active profile's persisted op state and the player's flight setting.
     */
    public static void applyActiveProfilePowers(class_3222 player) {
        // Flight is applied whether or not the flag is set. Op is touched only after the flag has
        // been set by a switch or an op change.
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        if (persistent.method_10577(INV_ACCESS_KEY)) {
            String active = persistent.method_10558(ACTIVE_KEY);
            if (active.isEmpty()) active = "default";
            class_2487 profiles = getProfilesCompound(persistent);
            applyOp(player, profiles.method_10545(active) ? profiles.method_10562(active) : null);
        }
        applyFly(player);
    }

    private static void playTransformFx(class_3222 player, String name) {
        // Title packets go only to the switching player through its connection, while the two
        // sounds are played in the world at the player's position.
        class_3244 conn = player.field_13987;
        // quick title flash so the swap reads as a moment, not just chat text
        conn.method_14364(new class_5905(10, 50, 20));
        conn.method_14364(new class_5904(
                class_2561.method_43470("Now Becoming").method_27695(class_124.field_1064, class_124.field_1067)));
        conn.method_14364(new class_5903(
                class_2561.method_43470(name).method_27692(class_124.field_1076)));
        // layered sounds
        class_3218 level = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        level.method_43128(null, x, y, z, class_3417.field_14792,
                class_3419.field_15248, 0.6f, 1.0f);
        level.method_43128(null, x, y, z, class_3417.field_17265,
                class_3419.field_15248, 1.0f, 1.0f);
    }

    /** Saves a nickname for a profile and applies it right away if that profile is active. */
    public static void bindNick(class_3222 player, String profileName, String value) {
        // Creates the profile entry if it is missing. An empty value is stored as given, and
        // applyNick later treats it as "clear the nick".
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        class_2487 profiles = persistent.method_10545(ROOT_KEY)
                ? persistent.method_10562(ROOT_KEY) : new class_2487();
        class_2487 profile = profiles.method_10545(profileName)
                ? profiles.method_10562(profileName) : new class_2487();
        profile.method_10582("Nick", value);
        profiles.method_10566(profileName, profile);
        persistent.method_10566(ROOT_KEY, profiles);
        player.method_7353(class_2561.method_43470("Nickname saved to profile '" + profileName + "'.")
                .method_27692(class_124.field_1060), false);
        // if this IS the active profile, update styled-nicknames immediately
        String active = persistent.method_10558(ACTIVE_KEY);
        if (active.isEmpty()) active = "default";
        if (active.equals(profileName)) applyNick(player, profile);
    }

    /** Sets/clears the player's styled-nicknames nick to match a profile entry. No-op if mod absent. */
    private static void applyNick(class_3222 player, class_2487 profile) {
        // Does nothing when the styled-nicknames mod is absent or the player has no server. The
        // nick text is appended unchanged as the rest of the command line.
        if (!FabricLoader.getInstance().isModLoaded("styled-nicknames")) return;
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        String name = player.method_7334().getName();
        String cmd;
        if (profile != null && profile.method_10545("Nick") && !profile.method_10558("Nick").isEmpty()) {
            cmd = "styled-nicknames set " + name + " " + profile.method_10558("Nick");
        } else {
            cmd = "styled-nicknames clear " + name;
        }
        class_2168 source =
                server.method_3739().method_9217().method_9206(4);
        server.method_3734().method_44252(source, cmd);
    }

    /**
     * The key within a single profile compound under which setSpawn stores the spawn compound,
     * read by clearSpawn and applySpawn.
     */
    private static final String SPAWN_KEY = "Spawn";

    /** Binds the player's current position/dimension to {@code profileName} as its spawn point. */
    public static void setSpawn(class_3222 player, String profileName) {
        // Stores the dimension id as a string and the X, Y and Z coordinates, but not the facing.
        // applySpawn later keeps the player's current facing.
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        class_2487 profiles = persistent.method_10545(ROOT_KEY)
                ? persistent.method_10562(ROOT_KEY) : new class_2487();
        class_2487 profile = profiles.method_10545(profileName)
                ? profiles.method_10562(profileName) : new class_2487();
        class_2487 spawn = new class_2487();
        spawn.method_10582("Dim", player.method_51469().method_27983().method_29177().toString());
        spawn.method_10549("X", player.method_23317());
        spawn.method_10549("Y", player.method_23318());
        spawn.method_10549("Z", player.method_23321());
        profile.method_10566(SPAWN_KEY, spawn);
        profiles.method_10566(profileName, profile);
        persistent.method_10566(ROOT_KEY, profiles);
        player.method_7353(class_2561.method_43470(String.format(
                        "Spawnpoint for profile '%s' set to %.1f, %.1f, %.1f.",
                        profileName, player.method_23317(), player.method_23318(), player.method_23321()))
                .method_27692(class_124.field_1060), false);
    }

    /** Clears a profile's stored spawnpoint. */
    public static void clearSpawn(class_3222 player, String profileName) {
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        class_2487 profiles = persistent.method_10545(ROOT_KEY)
                ? persistent.method_10562(ROOT_KEY) : new class_2487();
        // Unlike the setter methods, this never creates a profile entry. A missing profile or a
        // missing spawn only produces the warning message.
        if (profiles.method_10545(profileName) && profiles.method_10562(profileName).method_10545(SPAWN_KEY)) {
            class_2487 profile = profiles.method_10562(profileName);
            profile.method_10551(SPAWN_KEY);
            profiles.method_10566(profileName, profile);
            persistent.method_10566(ROOT_KEY, profiles);
            player.method_7353(class_2561.method_43470("Spawnpoint for profile '" + profileName + "' cleared.")
                    .method_27692(class_124.field_1060), false);
        } else {
            player.method_7353(class_2561.method_43470("Profile '" + profileName + "' has no spawnpoint set.")
                    .method_27692(class_124.field_1054), false);
        }
    }

    /** Teleports the player to a profile's stored spawnpoint. Used on switch. */
    private static void applySpawn(class_3222 player, class_2487 profile) {
        // The method returns without teleporting if the profile or its spawn is absent, there is
        // no server, or the stored dimension no longer resolves to a loaded level.
        if (profile == null || !profile.method_10545(SPAWN_KEY)) return;
        class_2487 spawn = profile.method_10562(SPAWN_KEY);
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        class_5321<class_1937> dimKey =
                class_5321.method_29179(class_7924.field_41223,
                        new class_2960(spawn.method_10558("Dim")));
        class_3218 level = server.method_3847(dimKey);
        if (level == null) return;
        player.method_14251(level, spawn.method_10574("X"), spawn.method_10574("Y"),
                spawn.method_10574("Z"), player.method_36454(), player.method_36455());
    }

    /**
     * Rejects a newName equal to the active name even when that name has no stored entry, as
     * happens for a blank profile that has not yet been saved.
     */
    public static void renameProfile(class_3222 player, String oldName, String newName) {
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        class_2487 profiles = getProfilesCompound(persistent);

        if (oldName.equals(newName)) {
            player.method_7353(class_2561.method_43470("That's already the profile's name.")
                    .method_27692(class_124.field_1054), false);
            return;
        }
        String active = persistent.method_10558(ACTIVE_KEY);
        if (active.isEmpty()) active = "default";
        if (profiles.method_10545(newName) || newName.equals(active)) {
            player.method_7353(class_2561.method_43470("A profile named '" + newName + "' already exists.")
                    .method_27692(class_124.field_1061), false);
            return;
        }

        // If renaming the active profile, write current live inventory into it FIRST so the
        // rename doesn't lose unswitched changes.
        if (oldName.equals(active)) {
            // The snapshot runs before the existence check below. This lets an active profile that
            // was never stored, for example "default" or a new blank one, be renamed: the snapshot
            // creates its entry first.
            class_2487 current = profiles.method_10545(oldName)
                    ? profiles.method_10562(oldName) : new class_2487();
            current.method_10566("Items", writeInventory(player.method_31548()));
            current.method_10582("GameMode", player.field_13974.method_14257().method_8381());
            if (TrinketsCompat.isLoaded()) {
                current.method_10566("Trinkets", TrinketsHandler.writeTrinkets(player));
            }
            if (OriginsCompat.isLoaded()) {
                current.method_10566("Origins", OriginsHandler.writeOrigins(player));
            }
            if (ArsenalCompat.isLoaded()) {
                current.method_10566("Arsenal", ArsenalHandler.writeBackWeapon(player));
            }
            current.method_10548("Health", player.method_6032());
            class_2487 renameHunger = new class_2487();
            player.method_7344().method_7582(renameHunger);
            current.method_10566("Hunger", renameHunger);
            profiles.method_10566(oldName, current);
        }

        if (!profiles.method_10545(oldName)) {
            player.method_7353(class_2561.method_43470("No profile named '" + oldName + "'.")
                    .method_27692(class_124.field_1061), false);
            return;
        }

        // The data is copied under newName before oldName is removed, so the profile's compound is
        // never left without a key.
        class_2487 data = profiles.method_10562(oldName);
        profiles.method_10566(newName, data);
        profiles.method_10551(oldName);

        // if we renamed the active one, the pointer in PersistentData must follow
        if (oldName.equals(active)) {
            // Without this update, the active name would point at a key that no longer exists, and
            // the next switch would save under the old name.
            persistent.method_10582(ACTIVE_KEY, newName);
        }
        persistent.method_10566(ROOT_KEY, profiles);
        // rename the per-profile advancement file so progress follows the new name
        AdvancementProfiles.renameFile(player, oldName, newName, oldName.equals(active));

        player.method_7353(class_2561.method_43470("Renamed profile '" + oldName + "' to '" + newName + "'.")
                .method_27692(class_124.field_1060), false);
    }

    /**
     * The checks run in order: "default" is always protected, then the active profile, and only
     * then is existence checked. Deleting also removes that profile's advancement file.
     */
    public static void deleteProfile(class_3222 player, String name) {
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        class_2487 profiles = getProfilesCompound(persistent);

        String active = persistent.method_10558(ACTIVE_KEY);
        if (active.isEmpty()) active = "default";
        if (name.equals("default")) {
            player.method_7353(class_2561.method_43470("The default profile can't be deleted.")
                    .method_27692(class_124.field_1061), false);
            return;
        }
        if (name.equals(active)) {
            player.method_7353(class_2561.method_43470("You can't delete the profile you're on. "
                            + "Switch to another profile first with /inv <name>.")
                    .method_27692(class_124.field_1061), false);
            return;
        }
        if (!profiles.method_10545(name)) {
            player.method_7353(class_2561.method_43470("No profile named '" + name + "'.")
                    .method_27692(class_124.field_1061), false);
            return;
        }
        profiles.method_10551(name);
        persistent.method_10566(ROOT_KEY, profiles);
        AdvancementProfiles.deleteFile(player, name);
        player.method_7353(class_2561.method_43470("Deleted profile '" + name + "'.")
                .method_27692(class_124.field_1060), false);
    }

    public static void listProfiles(class_3222 player) {
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        class_2487 profiles = getProfilesCompound(persistent);
        String active = persistent.method_10558(ACTIVE_KEY);
        if (active.isEmpty()) active = "default";

        // This branch covers a player who has never switched, since no profile is stored until the
        // first switch away.
        if (profiles.method_10541().isEmpty()) {
            player.method_7353(class_2561.method_43470(
                    "You have no saved profiles yet. You're currently on '" + active + "'.")
                    .method_27692(class_124.field_1080), false);
            return;
        }

        StringBuilder sb = new StringBuilder("Your profiles: ");
        boolean first = true;
        // Profiles are listed in key order, with the active one in brackets. For example, profiles
        // default and mining with mining active give "Your profiles: default, [mining]".
        for (String key : profiles.method_10541()) {
            if (!first) sb.append(", ");
            sb.append(key.equals(active) ? "[" + key + "]" : key);
            first = false;
        }
        // The active profile is not stored while it is new and blank, so it is shown separately as
        // current.
        if (!profiles.method_10545(active)) {
            sb.append("  (current: ").append(active).append(")");
        }

        player.method_7353(class_2561.method_43470(sb.toString())
                .method_27692(class_124.field_1068), false);
    }

    // ===== helpers =====

    private static class_2487 getProfilesCompound(class_2487 persistent) {
        // When the root key is missing, this returns a fresh compound that is not attached to the
        // persistent data. Callers that change it must write it back under ROOT_KEY.
        if (persistent.method_10545(ROOT_KEY)) {
            return persistent.method_10562(ROOT_KEY);
        }
        return new class_2487();
    }

    /** Returns the profile name → compound map, each profile holding an "Items" list. */
    public static class_2487 peekProfiles(class_3222 player) {
        return getProfilesCompound(PlayerDataAccess.getPersistentData(player));
    }

    private static class_2487 wrapInventory(class_2499 items) {
        class_2487 compound = new class_2487();
        compound.method_10566("Items", items);
        return compound;
    }

    /**
     * Fills a new list from the inventory, so every call returns a fresh list.
     */
    private static class_2499 writeInventory(class_1661 inv) {
        class_2499 list = new class_2499();
        inv.method_7384(list);
        return list;
    }

    private static void readInventory(class_1661 inv, class_2499 list) {
        inv.method_7397(list);
    }
}
