// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a player's connection; packets sent on it are
// printed and recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public class_3222 field_14140;
    public final MinecraftServer server;
    /** Host: every packet and custom payload sent to this player, in order. */
    public final List<String> sent = new ArrayList<>();

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }

    public void method_14364(class_2596<?> packet) {
        sent.add(packet.toString());
        HostLog.line(field_14140.method_7334().getName(), packet.toString());
    }

    /** Host: a custom payload for a player that has no client in this run. */
    public void recordPayload(class_2960 channel) {
        sent.add("payload " + channel);
        HostLog.line(field_14140.method_7334().getName(), "payload " + channel);
    }
}
