// Stand-in for Origins' PlayerOriginComponent: the origin per layer, and whether all enabled layers were ever filled.
package io.github.apace100.origins.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import io.github.apace100.origins.origin.Origin;
import io.github.apace100.origins.origin.OriginLayer;
import io.github.apace100.origins.origin.OriginLayers;
import io.github.apace100.origins.origin.OriginRegistry;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2960;

public class PlayerOriginComponent implements OriginComponent, ComponentKey.Saved {
    private final Map<OriginLayer, Origin> origins = new LinkedHashMap<>();
    private boolean hadOriginBefore;

    @Override public Map<OriginLayer, Origin> getOrigins() { return Collections.unmodifiableMap(origins); }

    @Override public boolean hadOriginBefore() { return hadOriginBefore; }

    @Override public void setOrigin(OriginLayer layer, Origin origin) {
        origins.put(layer, origin);
        // once every enabled layer holds a real origin, the player counts as having had one
        if (OriginLayers.getLayers().stream().allMatch(l -> !l.isEnabled() || (origins.get(l) != null && origins.get(l) != Origin.EMPTY)))
            hadOriginBefore = true;
    }

    @Override public void writeToNbt(class_2487 tag) {
        class_2499 list = new class_2499();
        origins.forEach((layer, origin) -> {
            class_2487 c = new class_2487();
            c.method_10582("Layer", layer.getIdentifier().toString());
            c.method_10582("Origin", origin.getIdentifier().toString());
            list.add(c);
        });
        tag.method_10566("OriginLayers", list);
        tag.method_10556("HadOriginBefore", hadOriginBefore);
    }

    @Override public void readFromNbt(class_2487 tag) {
        origins.clear();
        for (class_2520 e : tag.method_10554("OriginLayers", 10)) {
            class_2487 c = (class_2487) e;
            class_2960 layer = new class_2960(c.method_10558("Layer")), origin = new class_2960(c.method_10558("Origin"));
            try {
                if (OriginRegistry.contains(origin)) origins.put(OriginLayers.getLayer(layer), OriginRegistry.get(origin));
            } catch (IllegalArgumentException removedLayer) { /* dropped, as Origins does */ }
        }
        hadOriginBefore = tag.method_10577("HadOriginBefore");
    }

    @Override public String toString() { return origins.toString(); }
}
