// Stand-in for Fabric API's ServerPlayNetworking: server receivers by channel; sending to the client's player hands the
// payload to the client receiver at once, to any other player it is recorded on that player's connection. As in the game, a
// payload over 1 MiB can't be made into a packet.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.HostLog;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        if (buf.readableBytes() > 1048576) throw new IllegalArgumentException("Payload may not be larger than 1048576 bytes");
        class_310 client = class_310.method_1551();
        if (client != null && client.isConnectedAs(player)) {
            ClientPlayNetworking.deliver(channel, buf.copy());
        } else {
            // Only the channel is recorded for other players; Fabric API would send them the
            // payload.
            player.field_13987.recordPayload(channel);
        }
    }

    /** Host: a payload from the client of {@code player} reaches its server receiver. */
    public static void deliverToServer(class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler == null) {
            HostLog.line("server", "no receiver for payload " + channel);
            return;
        }
        FabricLoader.runOnServer(() -> handler.receive(player.field_13995, player, player.field_13987, buf,
                (c, b) -> send(player, c, b)));
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
