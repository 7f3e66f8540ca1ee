/*
 * Stores each player's per-profile skin and cape bytes in their persistent NBT and pushes the
 * active profile's look to every connected client. Uploads arrive on two channels. They are
 * size-checked in the receiver, then stored and acknowledged on the server thread, and broadcast
 * at once if they target the active profile. Profile switches and joins resend the active look, or
 * send clear packets when the active profile is default or lacks that field. Joins are delayed
 * through a tick-counted queue that onServerTick must drain on every server tick.
 */
package com.tallalin.profileinv.skin;

import com.tallalin.profileinv.PlayerDataAccess;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ServerSkinManager {

    /** Players that just joined, and how many ticks until their look is synced. */
    private static final Map<UUID, Integer> JOIN_QUEUE = new ConcurrentHashMap<>();

    /** Queues a newly joined player's first look sync a few ticks later. */
    public static void queueJoinSync(class_3222 player) {
        // A countdown of 5 ticks; queuing the same UUID again before it fires restarts the count,
        // because the UUID is the key.
        JOIN_QUEUE.put(player.method_5667(), 5);
    }

    /** Processes the delayed join queue. Call from every server tick. */
    public static void onServerTick(MinecraftServer server) {
        if (JOIN_QUEUE.isEmpty()) return;
        var it = JOIN_QUEUE.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            // A value of 5 becomes 4, 3, 2, 1 and then reaches 0 on the fifth call, which fires
            // the sync.
            int remaining = entry.getValue() - 1;
            if (remaining <= 0) {
                // The player is looked up by UUID when the countdown fires; a player who has left
                // returns null and is simply dropped from the queue.
                class_3222 player = server.method_3760().method_14602(entry.getKey());
                if (player != null) syncOnJoin(player);
                it.remove();
            } else {
                entry.setValue(remaining);
            }
        }
    }

    public static void registerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(SkinNetworking.UPLOAD_SKIN,
                (server, player, handler, buf, responseSender) -> handleUpload(server, player, buf, false));
        ServerPlayNetworking.registerGlobalReceiver(SkinNetworking.UPLOAD_CAPE,
                (server, player, handler, buf, responseSender) -> handleUpload(server, player, buf, true));
    }

    private static void handleUpload(MinecraftServer server,
                                     class_3222 player, class_2540 buf, boolean isCape) {
        String profileName = buf.method_19772();
        byte[] bytes = buf.method_10795();
        // key is the NBT field name that getActive and onProfileSwitch read back; word is used
        // only in chat text, although both hold the same string.
        String key = isCape ? "Cape" : "Skin";
        String word = isCape ? "Cape" : "Skin";
        int max = isCape ? SkinNetworking.MAX_CAPE_BYTES : SkinNetworking.MAX_SKIN_BYTES;

        // Checked in the receiver before scheduling, using the same limits as the client, so data
        // of the wrong size is never stored; only the chat reply goes through server.execute.
        if (bytes.length == 0 || bytes.length > max) {
            server.execute(() -> player.method_7353(class_2561.method_43470(word + " upload rejected (bad size).")
                    .method_27692(class_124.field_1061), false));
            return;
        }

        // Player NBT is read and written only inside this task.
        server.execute(() -> {
            // The default profile always uses the account's own look, so uploads to it are refused.
            if (profileName.equals("default")) {
                String lower = word.toLowerCase();
                player.method_7353(class_2561.method_43470("The default profile always uses your Minecraft account "
                        + lower + "; bind " + lower + "s to a named profile instead.")
                        .method_27692(class_124.field_1054), false);
                return;
            }

            class_2487 persistent = PlayerDataAccess.getPersistentData(player);
            // Missing compounds are created empty and written back below, so the first upload
            // creates both the profiles compound and the profile entry.
            class_2487 profiles = persistent.method_10545("profileinv:profiles")
                    ? persistent.method_10562("profileinv:profiles") : new class_2487();
            class_2487 profile = profiles.method_10545(profileName)
                    ? profiles.method_10562(profileName) : new class_2487();
            // Uploading again to the same profile overwrites the earlier bytes under the same key.
            profile.method_10570(key, bytes);
            profiles.method_10566(profileName, profile);
            persistent.method_10566("profileinv:profiles", profiles);

            player.method_7353(class_2561.method_43470(word + " saved to profile '" + profileName + "'.")
                    .method_27692(class_124.field_1060), false);

            // If this is the currently active profile, apply + sync immediately.
            String active = persistent.method_10558("profileinv:active");
            // An empty active name counts as "default", as in getActive; uploads to default were
            // refused above, so only a named active profile matches here.
            if (active.isEmpty()) active = "default";
            if (active.equals(profileName)) {
                if (isCape) broadcastCape(server, player.method_5667(), bytes);
                else broadcastSkin(server, player.method_5667(), bytes);
            }
        });
    }

    /** Called when a player switches profiles, so their look follows the new profile. */
    public static void onProfileSwitch(class_3222 player,
                                       String targetName, class_2487 targetProfile) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        // A null, empty or "default" target clears both skin and cape for everyone. A named
        // profile without a Skin or Cape tag clears that part too, so nothing from the previous
        // profile stays visible.
        boolean isDefault = targetName == null || targetName.isEmpty() || targetName.equals("default");

        if (!isDefault && targetProfile != null && targetProfile.method_10545("Skin")) {
            broadcastSkin(server, player.method_5667(), targetProfile.method_10547("Skin"));
        } else {
            broadcastClear(server, player.method_5667());
        }

        if (!isDefault && targetProfile != null && targetProfile.method_10545("Cape")) {
            broadcastCape(server, player.method_5667(), targetProfile.method_10547("Cape"));
        } else {
            broadcastCapeClear(server, player.method_5667());
        }
    }

    // --- broadcast helpers ---

    private static void broadcastSkin(MinecraftServer server,
                                      UUID playerId, byte[] bytes) {
        broadcast(server, playerId, bytes, SkinNetworking.APPLY_SKIN);
    }

    private static void broadcastCape(MinecraftServer server,
                                      UUID playerId, byte[] bytes) {
        broadcast(server, playerId, bytes, SkinNetworking.APPLY_CAPE);
    }

    /**
     * Sends to every online player, including the player in question, so their own client shows
     * the look too; a new buffer is built for each recipient.
     */
    private static void broadcast(MinecraftServer server,
                                  UUID playerId, byte[] bytes, class_2960 channel) {
        for (class_3222 recipient : server.method_3760().method_14571()) {
            class_2540 buf = PacketByteBufs.create();
            buf.method_10797(playerId);
            buf.method_10813(bytes);
            ServerPlayNetworking.send(recipient, channel, buf);
        }
    }

    private static void broadcastClear(MinecraftServer server, UUID playerId) {
        broadcastClearOn(server, playerId, SkinNetworking.CLEAR_SKIN);
    }

    private static void broadcastCapeClear(MinecraftServer server, UUID playerId) {
        broadcastClearOn(server, playerId, SkinNetworking.CLEAR_CAPE);
    }

    /**
     * Clear packets carry only the UUID.
     */
    private static void broadcastClearOn(MinecraftServer server,
                                         UUID playerId, class_2960 channel) {
        for (class_3222 recipient : server.method_3760().method_14571()) {
            class_2540 buf = PacketByteBufs.create();
            buf.method_10797(playerId);
            ServerPlayNetworking.send(recipient, channel, buf);
        }
    }

    /**
     * When a player joins, sync everyone's current look to them, then broadcast
     * their own.
     */
    public static void syncOnJoin(class_3222 newcomer) {
        MinecraftServer server = newcomer.method_5682();
        if (server == null) return;

        // Send every existing player's active look to the newcomer.
        for (class_3222 other : server.method_3760().method_14571()) {
            // The newcomer is skipped here; their own look reaches everyone, themself included,
            // through the broadcasts below.
            if (other.method_5667().equals(newcomer.method_5667())) continue;
            // Players on the default profile, or without that field, return null and nothing is
            // sent, so the newcomer's client holds no entry for them.
            byte[] skin = getActive(other, "Skin");
            if (skin != null) sendTo(newcomer, other.method_5667(), skin, SkinNetworking.APPLY_SKIN);
            byte[] cape = getActive(other, "Cape");
            if (cape != null) sendTo(newcomer, other.method_5667(), cape, SkinNetworking.APPLY_CAPE);
        }

        // Broadcast the newcomer's own look (skin + cape if set).
        byte[] ownSkin = getActive(newcomer, "Skin");
        // The clear is broadcast even when nothing is set, so other clients drop any look they
        // still hold for this UUID.
        if (ownSkin != null) broadcastSkin(server, newcomer.method_5667(), ownSkin);
        else broadcastClear(server, newcomer.method_5667());

        byte[] ownCape = getActive(newcomer, "Cape");
        if (ownCape != null) broadcastCape(server, newcomer.method_5667(), ownCape);
        else broadcastCapeClear(server, newcomer.method_5667());
    }

    /**
     * Same packet layout as broadcast, but sent to a single recipient.
     */
    private static void sendTo(class_3222 recipient, UUID who,
                               byte[] bytes, class_2960 channel) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10797(who);
        buf.method_10813(bytes);
        ServerPlayNetworking.send(recipient, channel, buf);
    }

    /** Gets the active profile's field for a player, or null if unset/default. */
    private static byte[] getActive(class_3222 player, String key) {
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        String active = persistent.method_10558("profileinv:active");
        if (active.isEmpty()) active = "default";
        // For example, active "pvp" with a Skin tag returns those bytes, while an empty active
        // name becomes "default" and returns null.
        if (active.equals("default")) return null;
        if (!persistent.method_10545("profileinv:profiles")) return null;
        class_2487 profiles = persistent.method_10562("profileinv:profiles");
        if (!profiles.method_10545(active)) return null;
        class_2487 profile = profiles.method_10562(active);
        return profile.method_10545(key) ? profile.method_10547(key) : null;
    }
}
