// Stand-in for Fabric API's net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking (ClientPlayNetworking): client channel receivers, and sending to the server as the client's player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.HostLog;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_2960 channel, class_2540 buf) {
        // Unlike Fabric API, which writes a packet to the server connection, this stub hands the
        // payload straight to the server receiver for the player that serverPlayer() returns.
        class_3222 player = class_310.method_1551().serverPlayer();
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        ServerPlayNetworking.deliverToServer(player, channel, buf);
    }

    /** Host: a payload from the server arrives on a channel. */
    public static void deliver(class_2960 channel, class_2540 buf) {
        FabricLoader.runOnClient(() -> {
            HostLog.line("client", "payload " + channel);
            PlayChannelHandler handler = RECEIVERS.get(channel);
            class_310 client = class_310.method_1551();
            if (handler != null) handler.receive(client, client.method_1562(), buf, ClientPlayNetworking::send);
        });
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
