package com.tallalin.profileinv.grave;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * The grave loot screen. Draws the loot container from a custom GUI texture plus a right-side panel
 * to pick a head (skeleton or one of the player's profiles) and Set Head / Clear buttons. On Set or
 * Clear, sends a C2S packet so the server applies the change.
 */
public class GraveLootScreen extends class_465<GraveLootScreenHandler> {

    private static final class_2960 TEXTURE =
            new class_2960("profileinv", "textures/gui/container/grave_loot.png");

    private static final int COL_WIDTH = 80;               // total right-panel width

    // selection: 0 = Skeleton (generic), 1..N = a profile
    private int selected = 0;

    private class_4185 setButton;

    public GraveLootScreen(GraveLootScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // standard 176x166 chest layout
        this.field_2779 = 166;
        // 166 - 94 = 72, the y where the player-inventory label sits in a chest-sized screen.
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // The panel sits 6px right of the container texture, outside the main GUI area.
        int bx = field_2776 + field_2792 + 6;   // right-panel column left edge
        int cx = bx + 40;                       // controls' centre (panel is 80 wide)
        int by = field_2800 + 16;               // top alignment: vertical space for the "Grave Head" label above

        // selector: < | > — two small buttons, with the selection label drawn below them
        method_37063(new FlatButton(cx - 22, by, 20, 20, class_2561.method_43470("<"), b -> cycle(-1)));
        // The two 20px buttons plus a 4px gap are centred on cx: cx-22..cx-2 and cx+2..cx+22.
        method_37063(new FlatButton(cx + 2, by, 20, 20, class_2561.method_43470(">"), b -> cycle(1)));

        // Set / Clear, spanning the panel
        setButton = method_37063(new FlatButton(bx, by + 38, COL_WIDTH, 20,
                class_2561.method_43470("Set Head"), b -> sendSet()));

        method_37063(new FlatButton(bx, by + 62, COL_WIDTH, 20,
                class_2561.method_43470("Clear"), b -> sendClear()));

        // Runs after setButton is assigned, so the initial enabled state matches selection 0
        // (Skeleton, always settable).
        updateSetActive();
    }

    // ----- selection model: index 0 = Skeleton, 1..N = profiles -----

    private int optionCount() {
        // Skeleton is always an option, so this is at least 1 and the modulo in cycle never
        // divides by zero.
        return 1 + GraveClientContext.profiles.size();
    }

    private boolean isSkeleton() {
        return selected == 0;
    }

    private GraveClientContext.ProfileEntry currentProfile() {
        if (isSkeleton()) return null;
        int i = selected - 1;
        // Range check guards against profiles being replaced by a shorter list while the screen is
        // open.
        return (i >= 0 && i < GraveClientContext.profiles.size()) ? GraveClientContext.profiles.get(i) : null;
    }

    private String selectionLabel() {
        if (isSkeleton()) return "Skeleton Head";
        GraveClientContext.ProfileEntry p = currentProfile();
        return p == null ? "(none)" : "Profile (" + p.name() + ")";
    }

    private boolean canSet() {
        if (isSkeleton()) return true;
        GraveClientContext.ProfileEntry p = currentProfile();
        return p != null && p.hasSkin();
    }

    private void cycle(int dir) {
        int n = optionCount();
        // Adding n before the second modulo keeps the result non-negative: from 0 with dir -1 and
        // n = 3 this gives 2.
        selected = ((selected + dir) % n + n) % n;
        updateSetActive();
    }

    private void updateSetActive() {
        // Null during the first cycle call only if buttons are not yet built.
        if (setButton != null) setButton.field_22763 = canSet();
    }

    private void sendSet() {
        class_2338 pos = GraveClientContext.lastOpenedPos;
        // No grave position means the screen was not opened through the grave handler, so nothing
        // is sent.
        if (pos == null) return;
        boolean skeleton = isSkeleton();
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(pos);
        buf.writeByte(GraveHeadNetworking.ACTION_SET);
        // Skeleton sends an empty profile name; the server ignores it for skeleton heads.
        buf.method_10814(!skeleton && currentProfile() != null ? currentProfile().name() : "");
        buf.method_10814(skeleton ? "skeleton" : "player");
        ClientPlayNetworking.send(GraveHeadNetworking.CHANNEL, buf);
        // the screen stays open
    }

    private void sendClear() {
        class_2338 pos = GraveClientContext.lastOpenedPos;
        if (pos == null) return;
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(pos);
        buf.writeByte(GraveHeadNetworking.ACTION_CLEAR);
        // Clear still writes both strings so the server's fixed read order does not run past the
        // buffer.
        buf.method_10814("");
        buf.method_10814("");
        ClientPlayNetworking.send(GraveHeadNetworking.CHANNEL, buf);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // 176×166 GUI drawn from the top-left of the custom texture
        context.method_25302(TEXTURE, field_2776, field_2800, 0, 0, field_2792, field_2779);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Super first, so the panel labels draw over the screen and the tooltip below draws last.
        super.method_25394(context, mouseX, mouseY, delta);

        int bx = field_2776 + field_2792 + 6;
        int cx = bx + 40;
        int by = field_2800 + 16;
        // The panel title sits 12px above the selector buttons, in the space left by the +16
        // offset.
        context.method_27534(field_22793, class_2561.method_43470("Grave Head"), cx, by - 12, 0xFFFFFF);
        class_2561 label = class_2561.method_43470(selectionLabel())
                .method_27692(canSet() ? class_124.field_1068 : class_124.field_1080);
        // Selection label goes in the 4px gap between the arrows (by+20) and the Set button
        // (by+38).
        context.method_27534(field_22793, label, cx, by + 24, 0xFFFFFF);

        method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Drawn with a shadow in white because the custom texture is darker than vanilla's.
        context.method_51439(field_22793, field_22785, 8, 6, 0xFFFFFF, true);
    }
}
