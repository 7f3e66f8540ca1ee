/*
 * Wires up the mod at startup: it loads the stored settings, registers packet receivers, join,
 * respawn and tick hooks, and builds the /inv, /rp, /fly and /dim command trees. Every command
 * node is gated by ProfileConfig::hasAccess, and every handler checks again with
 * ProfileConfig.checkAndWarn before acting. Most handlers then require a player source and hand
 * the real work to ProfileManager, ProfileTransfer, DimensionLock or DimensionTeleport. When the
 * server's method_3816() is true, export, import and export listing go through a packet exchange
 * with the client. Imported bytes come back through the UPLOAD_IMPORT receiver registered here.
 */
package com.tallalin.profileinv;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.tallalin.profileinv.grave.GraveHeadNetworking;
import com.tallalin.profileinv.grave.GraveScreens;
import com.tallalin.profileinv.skin.ServerSkinManager;
import com.tallalin.profileinv.skin.SkinNetworking;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2181;
import net.minecraft.class_2186;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public class ProfileInv implements ModInitializer {

    public static final String MOD_ID = "profileinv";

    @Override
    public void onInitialize() {
        // The three load calls run before any receiver, event or command is registered below, so
        // state from ProfileConfig, ConfigSync and DimensionLock is in place before any of those
        // callbacks can fire.
        ProfileConfig.load();
        ConfigSync.load();
        DimensionLock.load();
        ServerSkinManager.registerReceivers();
        // Receives the client's reply to the REQUEST_IMPORT packet sent by importProfile. The
        // payload is a string followed by a byte array. The size check runs here, but both the
        // rejection message and the import are queued with server.execute rather than run inside
        // the networking callback.
        ServerPlayNetworking.registerGlobalReceiver(TransferNetworking.UPLOAD_IMPORT,
                (server, player, handler, buf, responseSender) -> {
                    // The string still has to be read even though it is discarded, because the
                    // buffer is read in order; skipping it would make method_10795 start at the
                    // filename's bytes.
                    buf.method_19772();                    // filename (ignored)
                    byte[] data = buf.method_10795();
                    // Both bounds are inclusive of the limit: an empty array is rejected, an array
                    // of exactly MAX_EXPORT_BYTES bytes is accepted, and one byte more is rejected
                    // without ever reaching ProfileTransfer.importBytes.
                    if (data.length == 0 || data.length > TransferNetworking.MAX_EXPORT_BYTES) {
                        server.execute(() -> player.method_7353(
                                class_2561.method_43470("Import rejected (bad size).").method_27692(class_124.field_1061), false));
                        return;
                    }
                    // The byte array is captured by the lambda, so the import runs later on the
                    // server's executor with the data already read out of the buffer.
                    server.execute(() -> ProfileTransfer.importBytes(player, data));
                });

        GraveScreens.register();
        GraveHeadNetworking.registerServer();

        // On each join the steps run in order: queue a skin sync, push config to the client,
        // rebind advancements, then apply profile powers, all for the same joining player.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerSkinManager.queueJoinSync(handler.field_14140);
            ConfigSync.syncTo(handler.field_14140);

            // rebind per-profile advancements to the stored active profile before applying its powers
            class_3222 joining = handler.field_14140;
            // The active profile name lives in the player's persistent data under the key
            // profileinv:active. The same lookup and fallback are repeated in remoteList.
            String activeProfile = PlayerDataAccess.getPersistentData(joining)
                .method_10558("profileinv:active");
            // An empty stored value is treated as the profile named default, so a player who has
            // never switched still gets advancements bound to a concrete profile.
            if (activeProfile.isEmpty()) activeProfile = "default";
            AdvancementProfiles.applyOnJoin(joining, activeProfile);

            // restore the active profile's powers on join
            ProfileManager.applyActiveProfilePowers(joining);
        });

        // flight has to be restored after a respawn
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                ProfileManager.applyFly(newPlayer));

        // Runs once at the end of every server tick. Joins only queue their skin sync through
        // queueJoinSync, and this hook is the periodic entry point into ServerSkinManager.
        ServerTickEvents.END_SERVER_TICK.register(server -> ServerSkinManager.onServerTick(server));
        SwitchParticles.register();
        ChatAsProfile.register();

        // /inv command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(class_2170.method_9247("inv")
                .requires(ProfileConfig::hasAccess)
                .executes(ctx -> listProfiles(ctx.getSource()))
                .then(class_2170.method_9247("exports")
                    .executes(ctx -> listExports(ctx.getSource())))
                .then(class_2170.method_9247("remote")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(ctx -> remoteList(ctx.getSource(), class_2186.method_9315(ctx, "player")))))
                .then(class_2170.method_9247("remoteset")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("profile", StringArgumentType.word())
                            .executes(ctx -> remoteSet(ctx.getSource(),
                                class_2186.method_9315(ctx, "player"),
                                StringArgumentType.getString(ctx, "profile"))))))
                .then(class_2170.method_9247("import")
                    .then(class_2170.method_9244("file", StringArgumentType.greedyString())
                        .executes(ctx -> importProfile(ctx.getSource(),
                            StringArgumentType.getString(ctx, "file")))))
                .then(class_2170.method_9244("name", StringArgumentType.word())
                    .executes(ctx -> switchProfile(ctx.getSource(), StringArgumentType.getString(ctx, "name")))
                    .then(class_2170.method_9247("skin")
                        .then(class_2170.method_9244("file", StringArgumentType.greedyString())
                            .executes(ctx -> bindSkin(ctx.getSource(),
                                StringArgumentType.getString(ctx, "name"),
                                StringArgumentType.getString(ctx, "file")))))
                    .then(class_2170.method_9247("cape")
                        .then(class_2170.method_9244("file", StringArgumentType.greedyString())
                            .executes(ctx -> bindCape(ctx.getSource(),
                                StringArgumentType.getString(ctx, "name"),
                                StringArgumentType.getString(ctx, "file")))))
                    .then(class_2170.method_9247("nick")
                        .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                            .executes(ctx -> bindNick(ctx.getSource(),
                                StringArgumentType.getString(ctx, "name"),
                                StringArgumentType.getString(ctx, "value")))))
                    .then(class_2170.method_9247("setspawn")
                        .executes(ctx -> setSpawn(ctx.getSource(), StringArgumentType.getString(ctx, "name"))))
                    .then(class_2170.method_9247("clearspawn")
                        .executes(ctx -> clearSpawn(ctx.getSource(), StringArgumentType.getString(ctx, "name"))))
                    .then(class_2170.method_9247("export")
                        .executes(ctx -> exportProfile(ctx.getSource(), StringArgumentType.getString(ctx, "name"))))
                    .then(class_2170.method_9247("rename")
                        .then(class_2170.method_9244("newname", StringArgumentType.word())
                            .executes(ctx -> renameProfile(ctx.getSource(),
                                StringArgumentType.getString(ctx, "name"),
                                StringArgumentType.getString(ctx, "newname")))))
                    .then(class_2170.method_9247("delete")
                        .executes(ctx -> deleteProfile(ctx.getSource(), StringArgumentType.getString(ctx, "name"))))
                    .then(class_2170.method_9247("op")
                        .executes(ctx -> setProfileOp(ctx.getSource(), StringArgumentType.getString(ctx, "name"), true)))
                    .then(class_2170.method_9247("deop")
                        .executes(ctx -> setProfileOp(ctx.getSource(), StringArgumentType.getString(ctx, "name"), false)))
                )
        ));

        // /rp item takes no arguments and acts on whatever the player holds in the hand read by
        // toggleRpItem.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(class_2170.method_9247("rp")
                .requires(ProfileConfig::hasAccess)
                .then(class_2170.method_9247("item")
                    .executes(ctx -> toggleRpItem(ctx.getSource())))));

        // /fly has no subcommands; each run flips flight through ProfileManager.toggleFly.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(class_2170.method_9247("fly")
                .requires(ProfileConfig::hasAccess)
                .executes(ctx -> toggleFly(ctx.getSource()))));

        // Builds /dim in a loop so that each DimensionTeleport.Target value gets its own literal,
        // followed by the disable, enable and disabled subcommands.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            var dim = class_2170.method_9247("dim")
                .requires(ProfileConfig::hasAccess);
            // Each enum constant's name is lowercased into the literal, so a constant spelled ABC
            // becomes /dim abc <x> <y> <z>. The target is captured per iteration, so each
            // literal's executor teleports to its own target.
            for (DimensionTeleport.Target target : DimensionTeleport.Target.values()) {
                dim.then(class_2170.method_9247(target.name().toLowerCase())
                    .then(class_2170.method_9244("x", DoubleArgumentType.doubleArg())
                        .then(class_2170.method_9244("y", DoubleArgumentType.doubleArg())
                            .then(class_2170.method_9244("z", DoubleArgumentType.doubleArg())
                                .executes(ctx -> dimTeleport(ctx.getSource(), target,
                                    DoubleArgumentType.getDouble(ctx, "x"),
                                    DoubleArgumentType.getDouble(ctx, "y"),
                                    DoubleArgumentType.getDouble(ctx, "z")))))));
            }
            // disable and enable take a dimension argument that is resolved to a world object; the
            // handlers derive the lock key from that world.
            dim.then(class_2170.method_9247("disable")
                .then(class_2170.method_9244("dimension", class_2181.method_9288())
                    .executes(ctx -> dimDisable(ctx.getSource(), class_2181.method_9289(ctx, "dimension")))));
            dim.then(class_2170.method_9247("enable")
                .then(class_2170.method_9244("dimension", class_2181.method_9288())
                    .executes(ctx -> dimEnable(ctx.getSource(), class_2181.method_9289(ctx, "dimension")))));
            dim.then(class_2170.method_9247("disabled")
                .executes(ctx -> dimListDisabled(ctx.getSource())));
            // Registration comes last because every then() above attaches children to the same
            // builder; registering earlier would leave the later subcommands out.
            dispatcher.register(dim);
        });
    }

    /**
     * Teleports only the caller, passed as a one-element list. The count of players moved that
     * DimensionTeleport.teleport returns is the only success signal.
     */
    private static int dimTeleport(class_2168 source, DimensionTeleport.Target target, double x, double y, double z) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        // With a single player, moved is either 0 or 1, and 0 is reported as the dimension being
        // unavailable.
        int moved = DimensionTeleport.teleport(player.field_13995, List.of(player), target, x, y, z);
        if (moved == 0) {
            source.method_9213(class_2561.method_43470("That dimension isn't available on this server."));
            return 0;
        }
        // Coordinates are shown to one decimal: x=12.34, y=70, z=-3 prints as 12.3, 70.0, -3.0,
        // while the teleport itself used the unrounded values.
        source.method_9226(() -> class_2561.method_43470(String.format("Teleported to %s at %.1f, %.1f, %.1f.",
            target.name().toLowerCase(), x, y, z)).method_27692(class_124.field_1060), false);
        return 1;
    }

    /**
     * Disabling is idempotent from the caller's view: both a fresh disable and a repeat return 1,
     * and only the message and its colour differ.
     */
    private static int dimDisable(class_2168 source, class_3218 world) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        // The world's key is turned into a string, which serves both as the DimensionLock key and
        // as the text shown in messages.
        String id = world.method_27983().method_29177().toString();
        if (DimensionLock.disable(id)) {
            // Players are ejected only when this call actually changed the lock state; a repeat
            // disable does not eject anyone.
            int ejected = DimensionLock.ejectPlayersFrom(world);
            // The eject count is appended only when it is above zero, so disabling an empty world
            // prints just the first sentence.
            source.method_9226(() -> class_2561.method_43470("Disabled dimension '" + id + "'. Nobody can enter it, including ops."
                + (ejected > 0 ? " Ejected " + ejected + " player(s)." : "")).method_27692(class_124.field_1060), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Dimension '" + id + "' is already disabled.").method_27692(class_124.field_1054), false);
        }
        return 1;
    }

    /**
     * Mirrors dimDisable: DimensionLock.enable reports whether the id was locked, and that result
     * only picks the message. No players are moved.
     */
    private static int dimEnable(class_2168 source, class_3218 world) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        String id = world.method_27983().method_29177().toString();
        if (DimensionLock.enable(id)) {
            source.method_9226(() -> class_2561.method_43470("Enabled dimension '" + id + "'. Players can enter it again.")
                .method_27692(class_124.field_1060), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Dimension '" + id + "' wasn't disabled.").method_27692(class_124.field_1054), false);
        }
        return 1;
    }

    /**
     * Lists the lock keys joined with commas, or a grey notice when the set is empty. Both cases
     * return 1.
     */
    private static int dimListDisabled(class_2168 source) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        var disabled = DimensionLock.getDisabled();
        if (disabled.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No dimensions are disabled.").method_27692(class_124.field_1080), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Disabled dimensions: "
                + String.join(", ", disabled)).method_27692(class_124.field_1068), false);
        }
        return 1;
    }

    /**
     * One handler serves both /inv <name> op and deop, with the boolean chosen by the literal that
     * matched. Any feedback comes from ProfileManager.
     */
    private static int setProfileOp(class_2168 source, String name, boolean op) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        ProfileManager.setProfileOp(player, name, op);
        return 1;
    }

    /**
     * Needs a player source, then delegates the toggle. The respawn hook in onInitialize calls
     * ProfileManager.applyFly separately.
     */
    private static int toggleFly(class_2168 source) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        ProfileManager.toggleFly(player);
        return 1;
    }

    /**
     * Flips a hidden flag on the held stack through RpHidden.toggle, which returns the new state.
     * The rest of the method only resyncs and reports.
     */
    private static int toggleRpItem(class_2168 source) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        class_1799 stack = player.method_6047();
        // An empty hand is rejected before toggling, so RpHidden.toggle never receives an empty
        // stack.
        if (stack.method_7960()) {
            source.method_9213(class_2561.method_43470("You're not holding anything."));
            return 0;
        }
        boolean nowHidden = RpHidden.toggle(stack);
        // resync the inventory so the client sees the change
        player.field_7498.method_7623();
        player.method_31548().method_5431();
        // Both the text and its colour are chosen from the returned state, so the message always
        // matches what the toggle just set.
        source.method_9226(() -> class_2561.method_43470(nowHidden ? "Item hidden." : "Item visible again.")
            .method_27692(nowHidden ? class_124.field_1080 : class_124.field_1060), false);
        return 1;
    }

    /**
     * Lists another player's saved profiles to the command source. Unlike most handlers here it
     * does not require a player source, because the target comes from the player argument.
     */
    private static int remoteList(class_2168 source, class_3222 target) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_2487 persistent = PlayerDataAccess.getPersistentData(target);
        // Reads the target's profiles through peekProfiles; only the key set of the returned
        // compound is used below.
        class_2487 all = ProfileManager.peekProfiles(target);
        String active = persistent.method_10558("profileinv:active");
        if (active.isEmpty()) active = "default";
        // A separate copy is needed because active is reassigned by the fallback above and so
        // cannot be captured by the lambdas below.
        String activeName = active;

        // With no saved keys, the source still learns which profile the target is on, falling back
        // to default as in the join handler.
        if (all.method_10541().isEmpty()) {
            source.method_9226(() -> class_2561.method_43470(target.method_7334().getName()
                + " has no saved profiles (currently on '" + activeName + "').")
                .method_27692(class_124.field_1080), false);
            return 1;
        }

        // Builds a single chat line: the active profile appears in brackets in one colour, and
        // every other name is a clickable entry that runs /inv remoteset with the target's name
        // and that key, with a hover hint.
        class_5250 line = class_2561.method_43470(target.method_7334().getName() + "'s profiles: ")
            .method_27692(class_124.field_1068);
        boolean first = true;
        for (String key : all.method_10541()) {
            // A separator goes before every entry except the first. With keys a and b and a
            // active, this gives "[a], b", where only b is clickable.
            if (!first) line.method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1080));
            first = false;
            if (key.equals(activeName)) {
                line.method_10852(class_2561.method_43470("[" + key + "]")
                    .method_27692(class_124.field_1060));
            } else {
                line.method_10852(class_2561.method_43470(key)
                    .method_10862(class_2583.field_24360
                        .method_10977(class_124.field_1075)
                        .method_30938(true)
                        .method_10958(new class_2558(class_2558.class_2559.field_11750,
                            "/inv remoteset " + target.method_7334().getName() + " " + key))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                            class_2561.method_43470("Switch " + target.method_7334().getName() + " to '" + key + "'")))));
            }
        }
        // The line is fully built before this call; the supplier just returns the same object.
        source.method_9226(() -> line, false);
        return 1;
    }

    /**
     * Switches the named player rather than the caller. The confirmation is sent once
     * ProfileManager.switchTo returns, and this is the command behind the clickable names from
     * remoteList.
     */
    private static int remoteSet(class_2168 source, class_3222 target, String name) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        ProfileManager.switchTo(target, name);
        source.method_9226(() -> class_2561.method_43470("Switched " + target.method_7334().getName()
                + " to profile '" + name + "'.").method_27692(class_124.field_1060), false);
        return 1;
    }

    /**
     * The bare /inv <name> form; it needs a player source and leaves any feedback to
     * ProfileManager.switchTo.
     */
    private static int switchProfile(class_2168 source, String name) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        ProfileManager.switchTo(player, name);
        return 1;
    }

    /**
     * Runs for /inv with no arguments. The listing itself is produced by
     * ProfileManager.listProfiles for the calling player.
     */
    private static int listProfiles(class_2168 source) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        ProfileManager.listProfiles(player);
        return 1;
    }

    /**
     * Does not read the file on the server. It sends REQUEST_UPLOAD to the player's client with
     * the profile name written first and the file name second, and a reader must take them in that
     * order. Returning 1 only means the request was sent.
     */
    private static int bindSkin(class_2168 source, String name, String file) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(name);
        buf.method_10814(file);
        ServerPlayNetworking.send(player, SkinNetworking.REQUEST_UPLOAD, buf);
        return 1;
    }

    /**
     * Same exchange as bindSkin, over the REQUEST_CAPE_UPLOAD channel with the same name-then-file
     * payload order.
     */
    private static int bindCape(class_2168 source, String name, String file) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(name);
        buf.method_10814(file);
        ServerPlayNetworking.send(player, SkinNetworking.REQUEST_CAPE_UPLOAD, buf);
        return 1;
    }

    /**
     * The nickname argument is a greedy string, so it may contain spaces. It is passed to
     * ProfileManager.bindNick unchanged.
     */
    private static int bindNick(class_2168 source, String name, String nickname) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        ProfileManager.bindNick(player, name, nickname);
        return 1;
    }

    /**
     * Delegates to ProfileManager.setSpawn with only the player and profile name; which position
     * gets stored is decided there.
     */
    private static int setSpawn(class_2168 source, String name) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        ProfileManager.setSpawn(player, name);
        return 1;
    }

    /**
     * Counterpart of setSpawn for the same profile name; any feedback about a missing profile
     * comes from ProfileManager.
     */
    private static int clearSpawn(class_2168 source, String name) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        ProfileManager.clearSpawn(player, name);
        return 1;
    }

    /**
     * newName is a single word argument like name, so neither can contain spaces; validation
     * beyond that is left to ProfileManager.
     */
    private static int renameProfile(class_2168 source, String oldName, String newName) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        ProfileManager.renameProfile(player, oldName, newName);
        return 1;
    }

    /**
     * Needs a player source and passes only the profile name on to ProfileManager.deleteProfile.
     */
    private static int deleteProfile(class_2168 source, String name) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        ProfileManager.deleteProfile(player, name);
        return 1;
    }

    /**
     * When the server's method_3816() is true, the export is built in memory and pushed to the
     * client as file name then bytes on DELIVER_EXPORT. Otherwise ProfileTransfer.export handles
     * it without any packet.
     */
    private static int exportProfile(class_2168 source, String name) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        if (player.field_13995.method_3816()) {
            ProfileTransfer.BuiltExport built = ProfileTransfer.buildExport(player, name);
            // A null build result ends the command with 0 before any packet is created.
            if (built == null) return 0;
            class_2540 buf = PacketByteBufs.create();
            buf.method_10814(built.fileName);
            buf.method_10813(built.bytes);
            ServerPlayNetworking.send(player, TransferNetworking.DELIVER_EXPORT, buf);
        } else {
            ProfileTransfer.export(player, name);
        }
        return 1;
    }

    /**
     * In the packet branch only the file name is sent. The file's bytes return later through the
     * UPLOAD_IMPORT receiver in onInitialize, which reads and drops that name and checks the size
     * before importing.
     */
    private static int importProfile(class_2168 source, String fileName) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        if (player.field_13995.method_3816()) {
            class_2540 buf = PacketByteBufs.create();
            buf.method_10814(fileName);
            ServerPlayNetworking.send(player, TransferNetworking.REQUEST_IMPORT, buf);
        } else {
            ProfileTransfer.importFile(player, fileName);
        }
        return 1;
    }

    /**
     * Same branch as the other transfer commands. The packet variant carries an empty payload,
     * because the request alone asks the client for its list.
     */
    private static int listExports(class_2168 source) {
        if (!ProfileConfig.checkAndWarn(source)) return 0;
        class_3222 player = source.method_44023();
        if (player == null) { source.method_9213(class_2561.method_43470("This command can only be run by a player.")); return 0; }
        if (player.field_13995.method_3816()) {
            ServerPlayNetworking.send(player, TransferNetworking.REQUEST_LIST_EXPORTS,
                PacketByteBufs.create());
        } else {
            ProfileTransfer.listExports(player);
        }
        return 1;
    }
}
