// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server with its connection, game mode,
// advancements, messages, teleports, portal travel, respawn copy and screens.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3225 field_13974;
    public class_3244 field_13987;
    private boolean disconnected;
    private int screenSyncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
        this.field_13974 = new class_3225();
        this.field_7498.syncPlayer = this;
        class_1934.field_9215.method_8382(abilities);
    }

    public String name() { return profile.getName(); }

    public boolean method_5687(int level) { return field_13995.getPermissionLevel(profile) >= level; }

    public boolean method_7337() { return field_13974.gameMode == class_1934.field_9220; }

    /** sendMessage: shown in this player's chat (or action bar). */
    public void method_7353(class_2561 message, boolean overlay) {
        HostLog.line(name(), (overlay ? "(action bar) " : "") + message.getString());
        class_310 client = class_310.method_1551();
        if (!overlay && client != null && client.isConnectedAs(this)) {
            FabricLoader.runOnClient(() -> client.method_1562().onSystemMessage(message));
        }
    }

    /**
     * Empty here; Minecraft sends the abilities to the client.
     */
    public void method_7355() {}

    /** changeGameMode: false when already in that mode. */
    public boolean method_7336(class_1934 mode) {
        if (field_13974.gameMode == mode) return false;
        field_13974.gameMode = mode;
        mode.method_8382(abilities);
        method_7355();
        return true;
    }

    public class_2985 method_14236() { return field_13995.method_3760().getAdvancementTracker(this); }

    public boolean method_14239() { return disconnected; }

    public void markDisconnected() { disconnected = true; removed = true; }

    public class_3218 method_51469() { return (class_3218) world; }

    /** teleport: to a position in any world, with the given rotation. */
    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        if (target != world) {
            method_51469().removePlayer(this);
            this.world = target;
            target.addPlayer(this);
        }
        method_5814(x, y, z);
        method_5710(yaw, pitch);
    }

    /** moveToWorld: portal travel, arriving at the destination's spawn. */
    public class_1297 method_5731(class_3218 destination) {
        class_2338 spawn = destination.method_43126();
        method_14251(destination, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, yaw, pitch);
        return this;
    }

    /** copyFrom: the new player object after a respawn takes over the old one's state. */
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        if (alive) {
            inventory.method_7397(oldPlayer.inventory.method_7384(new class_2499()));
            health = oldPlayer.health;
            class_2487 food = new class_2487();
            oldPlayer.hungerManager.method_7582(food);
            hungerManager.method_7584(food);
        }
        field_13974.gameMode = oldPlayer.field_13974.gameMode;
        field_13974.gameMode.method_8382(abilities);
        nickname = oldPlayer.nickname;
        dev.onyxstudios.cca.api.v3.component.ComponentKey.copyForRespawn(oldPlayer, this, alive);
        method_7355();
    }

    /** openHandledScreen: builds the server handler and opens the matching screen on this player's client. */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        screenSyncId = screenSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenSyncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        handler.syncPlayer = this;
        HostLog.line(name(), "opened screen " + factory.method_5476().getString());
        class_310 client = class_310.method_1551();
        if (client != null && client.isConnectedAs(this)) {
            class_2540 buf = new class_2540();
            if (factory instanceof ExtendedScreenHandlerFactory extended) extended.writeScreenOpeningData(this, buf);
            int syncId = screenSyncId;
            FabricLoader.runOnClient(() -> client.openScreen(handler.method_17358(), syncId, factory.method_5476(), buf));
        }
        handler.method_7623();
        return OptionalInt.of(screenSyncId);
    }

    /** Host: closes the open screen handler. */
    public void closeHandledScreen() {
        // Only resets the handler here; Minecraft also sends a close packet and calls the
        // handler's onClosed.
        field_7512 = field_7498;
    }

    /** Host: one server tick of this player (syncs the open handlers to the client; closes an unusable screen). */
    public void tick() {
        if (field_7512 != field_7498 && !field_7512.method_7597(this)) closeHandledScreen();
        field_7498.method_7623();
        if (field_7512 != field_7498) field_7512.method_7623();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("playerGameType", field_13974.gameMode.ordinal());
        nbt.method_10582("Dimension", world.method_27983().method_29177().toString());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("playerGameType")) {
            // An unknown number throws here; Minecraft falls back to the server's default game
            // mode.
            field_13974.gameMode = class_1934.values()[nbt.method_10550("playerGameType")];
        }
    }
}
