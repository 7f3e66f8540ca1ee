/*
 * Receives a client's request to put a player or skeleton head on a grave, or to remove it, and
 * applies the change on the server. The receiver decodes the packet and hands the work to the
 * server thread. There, apply checks creative mode, distance and that the target block entity is a
 * grave before changing anything. A player head also needs the named profile's stored skin bytes.
 * After any change, the block entity is marked dirty and a block update is sent so clients see the
 * new head.
 */
package com.tallalin.profileinv.grave;

import com.tallalin.profileinv.PlayerDataAccess;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** C2S packet: set/clear the head of a grave (creative players only), by profile or a generic skeleton head. */
public final class GraveHeadNetworking {
    private GraveHeadNetworking() {}

    public static final class_2960 CHANNEL = new class_2960("profileinv", "grave_head");

    public static final byte ACTION_SET = 0;
    public static final byte ACTION_CLEAR = 1;

    public static void registerServer() {
        // Fields are read as position, action, profile name, type, the same order GraveLootScreen
        // writes them in sendSet and sendClear.
        ServerPlayNetworking.registerGlobalReceiver(CHANNEL, (server, player, handler, buf, responseSender) -> {
            class_2338 pos = buf.method_10811();
            byte action = buf.readByte();
            String profileName = buf.method_19772();
            String type = buf.method_19772();          // "player" | "skeleton"
            // Play receivers run on the network thread, so world access is deferred to the server
            // thread.
            server.execute(() -> apply(player, pos, action, profileName, type));
        });
    }

    private static void apply(class_3222 player, class_2338 pos, byte action, String profileName, String type) {
        if (!player.method_7337()) return;
        class_3218 world = player.method_51469();
        // Compares squared distances: 64 * 64 = 4096 rejects any grave more than 64 blocks from
        // the player's block position.
        if (player.method_24515().method_10262(pos) > 64.0 * 64.0) return;
        class_2586 be = world.method_8321(pos);
        if (!(be instanceof GraveStorage storage)) return;

        if (action == ACTION_CLEAR) {
            storage.profileinv$clearHead();
        } else {
            boolean skeleton = "skeleton".equals(type);
            // A skeleton head is stored with an empty skin array.
            byte[] skin = new byte[0];
            if (!skeleton) {
                skin = readProfileSkin(player, profileName);
                if (skin == null) {
                    player.method_7353(class_2561.method_43470("Profile '" + profileName +
                            "' has no custom skin for a player head. Give it one with /inv " + profileName +
                            " skin < file>, or use a skeleton head.").method_27692(class_124.field_1054), false);
                    return;
                }
            }
            storage.profileinv$setHead(skeleton ? "skeleton" : "player", skin);
        }
        be.method_5431(); // persist the head type change
        class_2680 state = world.method_8320(pos);
        // Flag 3 notifies neighbours and also sends the block update to clients.
        world.method_8413(pos, state, state, 3);
    }

    /** Read a profile's PNG skin bytes ({@code Skin} byte array) from the player's data, or null. */
    private static byte[] readProfileSkin(class_3222 player, String profileName) {
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        if (!persistent.method_10545("profileinv:profiles")) return null;
        class_2487 profiles = persistent.method_10562("profileinv:profiles");
        if (!profiles.method_10545(profileName)) return null;
        class_2487 profile = profiles.method_10562(profileName);
        if (!profile.method_10545("Skin")) return null;
        byte[] bytes = profile.method_10547("Skin");
        // An empty Skin array counts as no skin, matching the hasSkin test in GraveScreenFactory.
        return bytes.length > 0 ? bytes : null;
    }
}
