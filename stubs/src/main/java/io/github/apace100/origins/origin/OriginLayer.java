// Stand-in for Origins' OriginLayer: a layer the player picks one origin on; disabled layers are not in play.
package io.github.apace100.origins.origin;

import net.minecraft.class_2960;

public class OriginLayer {
    private final class_2960 identifier;
    private final boolean enabled;

    public OriginLayer(class_2960 identifier, boolean enabled) {
        this.identifier = identifier;
        this.enabled = enabled;
    }

    public class_2960 getIdentifier() { return identifier; }

    public boolean isEnabled() { return enabled; }

    @Override public String toString() { return identifier.toString(); }
}
