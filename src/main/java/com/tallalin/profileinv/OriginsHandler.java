package com.tallalin.profileinv;

import io.github.apace100.origins.component.OriginComponent;
import io.github.apace100.origins.origin.Origin;
import io.github.apace100.origins.origin.OriginLayer;
import io.github.apace100.origins.origin.OriginLayers;
import io.github.apace100.origins.origin.OriginRegistry;
import io.github.apace100.origins.registry.ModComponents;

import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Save / apply a player's Origins choices. It references Origins classes
 * (origin component, layers, registry) directly, so only load it when Origins
 * is present.
 */
public class OriginsHandler {

    /** Every origin the player currently has, as an NBT list. Each entry is
     *  {@code {Layer: "<namespace:layer>", Origin: "<namespace:origin>"}}. May be
     *  empty if the player has no origins yet. */
    public static class_2499 writeOrigins(class_3222 player) {
        class_2499 list = new class_2499();
        OriginComponent component = ModComponents.ORIGIN.get(player);
        for (Map.Entry<OriginLayer, Origin> entry : component.getOrigins().entrySet()) {
            OriginLayer layer = entry.getKey();
            Origin origin = entry.getValue();
            // Empty layers are not saved; on apply, applyOrigins treats a missing layer as EMPTY.
            if (origin == null || origin == Origin.EMPTY) continue;
            class_2487 c = new class_2487();
            c.method_10582("Layer", layer.getIdentifier().toString());
            c.method_10582("Origin", origin.getIdentifier().toString());
            list.add(c);
        }
        return list;
    }

    /**
     * Write a saved origin set back: choose the saved origin on each saved layer,
     * reset every enabled layer the save lacks to EMPTY, then sync the component.
     */
    public static void applyOrigins(class_3222 player, class_2499 saved) {
        OriginComponent component = ModComponents.ORIGIN.get(player);

        boolean appliedAny = false;
        for (class_2520 el : saved) {
            // Assumes every entry is a compound in the layout writeOrigins produces.
            class_2487 c = (class_2487) el;
            class_2960 layerId = new class_2960(c.method_10558("Layer"));
            class_2960 originId = new class_2960(c.method_10558("Origin"));
            OriginLayer layer;
            // A layer id that no longer resolves is skipped, so saves from other layer setups
            // still apply the rest.
            try { layer = OriginLayers.getLayer(layerId); } catch (Exception ex) { continue; }
            if (layer == null || !OriginRegistry.contains(originId)) continue;

            Origin origin = OriginRegistry.get(originId);
            // Read again for each layer, because setOrigin can change it and partialOnChosen needs
            // the value from just before.
            boolean hadOriginBefore = component.hadOriginBefore();
            component.setOrigin(layer, origin);
            // Run Origins' on-chosen handling for the newly set origin.
            OriginComponent.partialOnChosen(player, hadOriginBefore, origin);
            appliedAny = true;
        }

        // Any enabled layer the save has no entry for: reset it to EMPTY.
        for (OriginLayer layer : OriginLayers.getLayers()) {
            // Disabled layers keep whatever origin they hold.
            if (!layer.isEnabled()) continue;                   // not in play; leave it
            boolean restored = false;
            for (class_2520 el : saved) {
                class_2487 c = (class_2487) el;
                // An entry counts as restoring its layer even if its origin was skipped above, so
                // that layer keeps its current origin and is not reset.
                if (c.method_10558("Layer").equals(layer.getIdentifier().toString())) {
                    restored = true;
                    break;
                }
            }
            if (!restored) {
                component.setOrigin(layer, Origin.EMPTY);
            }
        }

        // Sync the origin component to the client.
        OriginComponent.sync(player);
    }
}
