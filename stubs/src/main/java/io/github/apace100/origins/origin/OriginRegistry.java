// Stand-in for Origins' OriginRegistry: the registered origins by id (human, elytrian, merling and EMPTY).
package io.github.apace100.origins.origin;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class OriginRegistry {
    private static final Map<class_2960, Origin> ORIGINS = new LinkedHashMap<>();

    static {
        // This set of origins is fixed in this stub, unlike Origins, which registers the origins
        // it loads from data packs.
        register(Origin.EMPTY);
        for (String name : new String[] {"human", "elytrian", "merling"}) register(new Origin(new class_2960("origins", name)));
    }

    private OriginRegistry() {}

    private static void register(Origin origin) { ORIGINS.put(origin.getIdentifier(), origin); }

    public static boolean contains(class_2960 id) { return ORIGINS.containsKey(id); }

    public static Origin get(class_2960 id) {
        Origin origin = ORIGINS.get(id);
        if (origin == null) throw new IllegalArgumentException("Could not get origin from id '" + id + "', as it was not registered!");
        return origin;
    }
}
