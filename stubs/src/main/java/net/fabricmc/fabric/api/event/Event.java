// Stand-in for Fabric API's Event (Event): listeners in registration order behind one invoker built over the live list.
package net.fabricmc.fabric.api.event;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    private Event(Function<List<T>, T> factory) { invoker = factory.apply(Collections.unmodifiableList(listeners)); }
    public static <T> Event<T> create(Function<List<T>, T> invokerFactory) { return new Event<>(invokerFactory); }
    /**
     * No phased registration here, unlike Fabric API.
     */
    public void register(T listener) { listeners.add(listener); }
    public T invoker() { return invoker; }
}
