// Stand-in for Registry (Registry): id -> entry lookup with registration.
package net.minecraft;

public interface class_2378<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }
    void add(class_2960 id, T entry);
}
