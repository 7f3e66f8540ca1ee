// Stand-in for Minecraft's class_634 (ClientPlayNetworkHandler): the tab list, other players' entities, incoming chat.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final class_310 client;
    private final GameProfile profile;
    private final Map<UUID, class_640> entries = new LinkedHashMap<>();
    private final Map<UUID, class_742> entities = new LinkedHashMap<>();

    public class_634(class_310 client, GameProfile profile) {
        this.client = client;
        this.profile = profile;
    }

    public class_640 method_2871(UUID id) { return entries.get(id); }

    /** Host: a player joined: a tab-list entry, and an entity unless it is the client's own player. */
    public void addPlayer(GameProfile p) {
        entries.putIfAbsent(p.getId(), new class_640(p));
        if (!p.getId().equals(profile.getId())) entities.computeIfAbsent(p.getId(), id -> new class_742(null, p));
    }

    /** Host: a player left. */
    public void removePlayer(UUID id) {
        entries.remove(id);
        entities.remove(id);
    }

    /** Host: the client-side entity of a player (the client's own player for its UUID). */
    public class_742 getPlayerEntity(UUID id) {
        return id.equals(profile.getId()) ? client.field_1724 : entities.get(id);
    }

    /** Host: the tab-list entries in join order. */
    public Collection<class_640> playerList() { return entries.values(); }

    public void method_43595(class_7438 packet) {
        // The content goes to the chat HUD as is; the game first checks the signature and adds the
        // sender's name.
        client.field_1705.method_1743().method_1812(packet.content());
    }

    /** Host: a system message (command feedback, server broadcast). */
    public void onSystemMessage(class_2561 message) {
        client.field_1705.method_1743().method_1812(message);
    }
}
