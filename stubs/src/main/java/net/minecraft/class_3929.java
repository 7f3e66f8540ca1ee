// Stand-in for Minecraft's class_3929 (HandledScreens): the screen provider registered per screen handler type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_437 & class_3936<M>> void method_17542(
            class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.put(type, provider) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    /** Host: builds the registered screen for a handler, or null when the type has no provider. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends class_1703> class_437 create(class_3917<?> type, T handler, class_1661 inv, class_2561 title) {
        class_3930 provider = PROVIDERS.get(type);
        return provider == null ? null : provider.create(handler, inv, title);
    }

    public interface class_3930<T extends class_1703, U extends class_437 & class_3936<T>> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
