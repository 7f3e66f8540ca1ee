// Stand-in for Minecraft's class_310 (MinecraftClient): the one client, connected to the server as one player; renders on demand.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static class_310 instance;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705;
    public final class_759 heldItemRenderer;
    private final class_1060 textureManager = new class_1060();
    private final class_5599 entityModelLoader = new class_5599();
    private class_634 networkHandler;
    private MinecraftServer server;
    private UUID playerId;

    public class_310() {
        instance = this;
        this.field_1705 = new class_329(this);
        this.heldItemRenderer = new class_759(this);
    }

    public static class_310 method_1551() { return instance; }

    public class_1060 method_1531() { return textureManager; }

    public class_5599 method_31974() { return entityModelLoader; }

    public class_634 method_1562() { return networkHandler; }

    @Override
    public void execute(Runnable task) { FabricLoader.runOnClient(task); }

    public void method_1507(class_437 screen) {
        // Unlike Minecraft, the old screen's removed() is never called; replacing a handled screen
        // only resets the player's current handler to the inventory handler.
        if (field_1755 instanceof class_465<?> && field_1724 != null) field_1724.field_7512 = field_1724.field_7498;
        field_1755 = screen;
        // A null screen just clears the screen here, whereas Minecraft opens the title screen when
        // no world is loaded or the death screen when the player is dead.
        if (screen != null) {
            // Sizes every screen to a fixed 427 by 240 rather than the window's scaled size.
            screen.init(this, 427, 240);
            HostLog.line("client", "screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        }
    }

    // ---- host: connection ----

    public void connect(MinecraftServer server, class_3222 player) {
        FabricLoader.runOnClient(() -> {
            GameProfile profile = player.method_7334();
            this.server = server;
            this.playerId = profile.getId();
            this.field_1724 = new class_746(this, profile);
            this.networkHandler = new class_634(this, profile);
            for (class_3222 p : server.method_3760().method_14571()) networkHandler.addPlayer(p.method_7334());
            networkHandler.addPlayer(profile);
        });
    }

    public void disconnect() {
        field_1755 = null;
        field_1724 = null;
        networkHandler = null;
        server = null;
        playerId = null;
    }

    public boolean isConnectedAs(class_3222 p) {
        return networkHandler != null && p != null && p.method_5667().equals(playerId);
    }

    public class_3222 serverPlayer() {
        return server == null || playerId == null ? null : server.method_3760().method_14602(playerId);
    }

    /** Host: the server opened a handled screen: build the client handler from the opening data, then its screen. */
    public void openScreen(class_3917<?> type, int syncId, class_2561 title, class_2540 buf) {
        FabricLoader.runOnClient(() -> {
            if (field_1724 == null || !(type instanceof ExtendedScreenHandlerType<?> ext)) {
                HostLog.line("client", "cannot open screen for " + type);
                return;
            }
            class_1703 handler = ext.create(syncId, field_1724.method_31548(), buf);
            class_437 screen = class_3929.create(type, handler, field_1724.method_31548(), title);
            if (screen == null) {
                HostLog.line("client", "no screen registered for " + type);
                return;
            }
            method_1507(screen);
            field_1724.field_7512 = handler;
        });
    }

    /** Host: slot contents sent by the server for the handler with that sync id. */
    public void syncSlots(int syncId, List<class_1799> stacks) {
        if (field_1724 == null) return;
        class_1703 h = syncId == 0 ? field_1724.field_7498 : field_1724.field_7512;
        if (h == null || h.field_7763 != syncId) return;
        for (int i = 0; i < stacks.size() && i < h.field_7761.size(); i++) h.field_7761.get(i).method_7673(stacks.get(i).method_7972());
    }

    // ---- host: render entry points and input ----

    public List<String> renderHand() {
        return FabricLoader.callOnClient(() -> {
            List<String> out = new ArrayList<>();
            if (field_1724 == null) return out;
            class_1799 stack = field_1724.method_6047();
            for (class_811 mode : new class_811[]{class_811.field_4322, class_811.THIRD_PERSON_RIGHT_HAND}) {
                RecordingVertexConsumers vcs = new RecordingVertexConsumers();
                heldItemRenderer.method_3233(field_1724, stack, mode, false, new class_4587(), vcs, 15728880);
                List<String> lines = vcs.lines();
                if (lines.isEmpty()) out.add(mode + ": nothing drawn");
                for (String l : lines) out.add(mode + ": " + l);
            }
            class_332 ctx = new class_332();
            field_1705.method_1749(ctx);
            if (ctx.draws.isEmpty()) out.add("held name: nothing drawn");
            for (String d : ctx.draws) out.add("held name: " + d);
            List<class_2561> tooltip = class_437.method_25408(this, stack);
            if (tooltip.isEmpty()) out.add("tooltip: none");
            for (class_2561 t : tooltip) out.add("tooltip: " + t.getString());
            return out;
        });
    }

    public List<String> renderChat() {
        return FabricLoader.callOnClient(() -> {
            class_332 ctx = new class_332();
            field_1705.method_1743().method_1805(ctx, field_1705.method_1738(), 0, 0);
            return ctx.draws;
        });
    }

    public List<String> renderScreen() {
        return FabricLoader.callOnClient(() -> {
            List<String> out = new ArrayList<>();
            if (field_1755 == null) {
                out.add("no screen open");
                return out;
            }
            out.add(field_1755.getClass().getSimpleName());
            class_332 ctx = new class_332();
            field_1755.method_25394(ctx, -1, -1, 0f);
            out.addAll(ctx.draws);
            for (class_364 c : field_1755.children())
                if (c instanceof class_4264 b)
                    out.add("button \"" + b.method_25369().getString() + "\" " + (b.field_22763 ? "active" : "inactive"));
            return out;
        });
    }

    /** Host: presses the first active, visible button of the open screen whose label matches. */
    public boolean clickButton(String label) {
        return FabricLoader.callOnClient(() -> {
            if (field_1755 == null) return false;
            for (class_364 c : field_1755.children()) {
                if (c instanceof class_4264 b && b.field_22763 && b.field_22764 && b.method_25369().getString().equals(label)) {
                    b.method_25306();
                    return true;
                }
            }
            return false;
        });
    }

    /** Host: shift-click on a slot of the open handler: the server handler quick-moves it, then syncs. */
    public boolean clickSlot(int index) {
        class_3222 sp = serverPlayer();
        if (sp == null || field_1724 == null) return false;
        int syncId = field_1724.field_7512 == null ? 0 : field_1724.field_7512.field_7763;
        class_1703 h = sp.field_7512;
        if (h == null || h.field_7763 != syncId || index < 0 || index >= h.field_7761.size()) return false;
        FabricLoader.runOnServer(() -> {
            h.method_7601(sp, index);
            h.method_7623();
        });
        return true;
    }

    /** Host: one line per tab-list entry: `name skin=<id> cape=<id or none>`. */
    public List<String> tabList() {
        return FabricLoader.callOnClient(() -> {
            List<String> out = new ArrayList<>();
            if (networkHandler == null) return out;
            for (class_640 e : networkHandler.playerList()) {
                class_742 entity = networkHandler.getPlayerEntity(e.method_2966().getId());
                class_2960 cape = entity == null ? null : entity.method_3119();
                out.add(e.method_2966().getName() + " skin=" + e.method_2968() + " cape=" + (cape == null ? "none" : cape));
            }
            return out;
        });
    }
}
