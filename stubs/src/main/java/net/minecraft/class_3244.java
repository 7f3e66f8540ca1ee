// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a player's connection; packets sent on it are
// printed.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.field_14140 = player;
    }

    public void method_14364(class_2596<?> packet) {
        HostLog.line(field_14140.method_7334().getName(), packet.toString());
    }

    /** Host: a custom payload for a player that has no client in this run. */
    public void recordPayload(class_2960 channel) {
        HostLog.line(field_14140.method_7334().getName(), "payload " + channel);
    }
}
