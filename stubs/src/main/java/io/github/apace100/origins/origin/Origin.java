// Stand-in for Origins' Origin: an origin identified by its id (EMPTY = origins:empty).
package io.github.apace100.origins.origin;

import net.minecraft.class_2960;

public class Origin {
    public static final Origin EMPTY = new Origin(new class_2960("origins", "empty"));

    private final class_2960 identifier;

    public Origin(class_2960 identifier) { this.identifier = identifier; }

    public class_2960 getIdentifier() { return identifier; }

    @Override public String toString() { return identifier.toString(); }
}
