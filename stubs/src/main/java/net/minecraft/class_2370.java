// Stand-in for SimpleRegistry (SimpleRegistry): an id -> entry map that rejects duplicate ids.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> entries = new ConcurrentHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) { this.key = key; }
    public void add(class_2960 id, T entry) {
        // No frozen check here; Minecraft refuses any entry once the registry is frozen.
        if (entries.putIfAbsent(id, entry) != null) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.method_29177());
    }
}
