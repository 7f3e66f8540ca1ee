/*
 * Registers the grave loot screen handler type, whose client-side factory decodes the data
 * GraveScreenFactory writes when a grave opens. It reads the position, a count-prefixed list of
 * name and skin-flag pairs, and the head type, all in the writer's order. It then stores them in
 * GraveClientContext for GraveLootScreen to read.
 */
package com.tallalin.profileinv.grave;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

/** Registers the grave loot screen handler type. */
public class GraveScreens {
    public static class_3917<GraveLootScreenHandler> GRAVE_LOOT_HANDLER;

    public static void register() {
        GRAVE_LOOT_HANDLER = class_2378.method_10230(class_7923.field_41187,
                new class_2960("profileinv", "grave_loot"),
                new ExtendedScreenHandlerType<>((syncId, playerInventory, buf) -> {
                    // read server-sent grave position + profile list
                    class_2338 pos = buf.method_10811();
                    // A var-int, as the writer uses; with a count of 0 only the Skeleton option
                    // exists.
                    int count = buf.method_10816();
                    List<GraveClientContext.ProfileEntry> profiles = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        String name = buf.method_19772();
                        boolean hasSkin = buf.readBoolean();
                        profiles.add(new GraveClientContext.ProfileEntry(name, hasSkin));
                    }
                    String headType = buf.method_19772();

                    GraveLootScreenHandler handler = new GraveLootScreenHandler(syncId, playerInventory);

                    // write to static client context so the grave screen can read it
                    GraveClientContext.lastOpenedPos = pos;
                    // Replaces the list wholesale, so each opening shows only the latest snapshot.
                    GraveClientContext.profiles = profiles;
                    GraveClientContext.currentHeadType = headType;
                    return handler;
                }));
    }
}
