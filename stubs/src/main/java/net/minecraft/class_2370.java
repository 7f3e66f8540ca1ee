// Stand-in for SimpleRegistry (SimpleRegistry): an insertion-ordered registry that rejects duplicate ids.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) { this.key = key; }
    public synchronized T method_10223(class_2960 id) { return entries.get(id); }
    public synchronized void add(class_2960 id, T entry) {
        if (entries.putIfAbsent(id, java.util.Objects.requireNonNull(entry)) != null)
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.method_29177());
    }
    public synchronized class_2960 getId(T entry) {
        for (Map.Entry<class_2960, T> e : entries.entrySet()) if (e.getValue() == entry) return e.getKey();
        return null;
    }
}
