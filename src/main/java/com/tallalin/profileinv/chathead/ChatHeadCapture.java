package com.tallalin.profileinv.chathead;

import com.tallalin.profileinv.skin.ClientSkinManager;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_640;

/**
 * Resolves the sender's skin for a chat message, on the client.
 *
 * The sender's UUID is stashed just before a chat entry is built, and the skin is re-resolved from it
 * for every message, so a skin that arrives after join is picked up and the exact sender is rendered.
 */
public class ChatHeadCapture {

    /** Sender UUID stashed for the chat entry currently being built. */
    private static UUID pendingSender = null;

    /**
     * Stays set until clearPendingSender runs, so every resolve in between sees this sender;
     * callers pair set and clear around one chat entry.
     */
    public static void setPendingSender(UUID uuid) {
        pendingSender = uuid;
    }

    public static void clearPendingSender() {
        pendingSender = null;
    }

    /**
     * Re-resolve the CURRENT skin for the pending sender -- our own {@code ClientSkinManager} first, then
     * the PlayerListEntry for the vanilla/launcher skin. Returns null when there is no sender or no skin
     * can be found for them.
     */
    public static class_2960 resolveFrozenSkin() {
        // Read once into a local so both lookups below use the same sender.
        UUID uuid = pendingSender;
        if (uuid == null) return null;

        // custom skin applied this session -- highest fidelity
        class_2960 custom = ClientSkinManager.getSkin(uuid);
        if (custom != null) return custom;

        // else the player's entry in the tab list, for the vanilla / launcher skin
        class_310 client = class_310.method_1551();
        // The network handler is null when not connected to a server, so only the custom-skin
        // lookup can succeed then.
        if (client.method_1562() != null) {
            class_640 entry = client.method_1562().method_2871(uuid);
            if (entry != null) return entry.method_2968();
        }
        return null;
    }

    /** True when a sender UUID is stashed (a player chat message is being finalized). */
    public static boolean hasSender() {
        // Non-null only between setPendingSender and clearPendingSender.
        return pendingSender != null;
    }
}
