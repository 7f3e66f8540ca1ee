// Stand-in for Origins' OriginLayers: the loaded layers, one enabled (origins:origin) and one disabled.
package io.github.apace100.origins.origin;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class OriginLayers {
    private static final Map<class_2960, OriginLayer> LAYERS = new LinkedHashMap<>();

    static {
        // These two layers are fixed in this stub, unlike Origins, which loads its layers from
        // data packs.
        add(new OriginLayer(new class_2960("origins", "origin"), true));
        add(new OriginLayer(new class_2960("origins", "disabled_layer"), false));
    }

    private OriginLayers() {}

    private static void add(OriginLayer layer) { LAYERS.put(layer.getIdentifier(), layer); }

    public static OriginLayer getLayer(class_2960 id) {
        OriginLayer layer = LAYERS.get(id);
        if (layer == null) throw new IllegalArgumentException("Could not get layer from id '" + id + "', as it does not exist!");
        return layer;
    }

    public static Collection<OriginLayer> getLayers() { return Collections.unmodifiableCollection(LAYERS.values()); }
}
