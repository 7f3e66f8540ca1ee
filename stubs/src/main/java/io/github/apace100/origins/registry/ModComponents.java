// Stand-in for Origins' ModComponents: the per-player origin component key (kept on respawn).
package io.github.apace100.origins.registry;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import io.github.apace100.origins.component.OriginComponent;
import io.github.apace100.origins.component.PlayerOriginComponent;
import net.minecraft.class_1657;

public final class ModComponents {
    public static final ComponentKey<OriginComponent> ORIGIN = new ComponentKey<>("origins:origin",
            p -> p instanceof class_1657 ? new PlayerOriginComponent() : null, true);

    private ModComponents() {}
}
