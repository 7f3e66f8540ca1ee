// Stand-in for Origins' OriginComponent: a player's origin per layer; the static hooks record what they did.
package io.github.apace100.origins.component;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.github.apace100.origins.origin.Origin;
import io.github.apace100.origins.origin.OriginLayer;
import io.github.apace100.origins.registry.ModComponents;
import net.minecraft.HostLog;
import net.minecraft.class_1657;

public interface OriginComponent {
    /** Host: one line per partialOnChosen call, "name chose ns:origin (first|again)". */
    List<String> CHOSEN = new CopyOnWriteArrayList<>();

    Map<OriginLayer, Origin> getOrigins();

    /** Host (real API): the origin on a layer, or null. */
    Origin getOrigin(OriginLayer layer);

    boolean hadOriginBefore();

    void setOrigin(OriginLayer layer, Origin origin);

    /** Origins' on-chosen handling (powers' onChosen, choose-origin criterion): recorded. */
    static void partialOnChosen(class_1657 player, boolean hadOriginBefore, Origin origin) {
        String line = player.method_7334().getName() + " chose " + origin.getIdentifier() + (hadOriginBefore ? " (again)" : " (first)");
        CHOSEN.add(line);
        HostLog.line(player.method_7334().getName(), "origin chosen: " + origin.getIdentifier());
    }

    static void sync(class_1657 player) {
        ModComponents.ORIGIN.sync(player);
    }
}
