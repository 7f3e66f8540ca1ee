// Stand-in for Origins' OriginComponent: a player's origin per layer; the static hooks log what they did.
package io.github.apace100.origins.component;

import java.util.Map;

import io.github.apace100.origins.origin.Origin;
import io.github.apace100.origins.origin.OriginLayer;
import io.github.apace100.origins.registry.ModComponents;
import net.minecraft.HostLog;
import net.minecraft.class_1657;

public interface OriginComponent {
    Map<OriginLayer, Origin> getOrigins();

    boolean hadOriginBefore();

    void setOrigin(OriginLayer layer, Origin origin);

    /** Origins' on-chosen handling (powers' onChosen, choose-origin criterion): recorded. */
    static void partialOnChosen(class_1657 player, boolean hadOriginBefore, Origin origin) {
        HostLog.line(player.method_7334().getName(), "origin chosen: " + origin.getIdentifier());
    }

    static void sync(class_1657 player) {
        ModComponents.ORIGIN.sync(player);
    }
}
