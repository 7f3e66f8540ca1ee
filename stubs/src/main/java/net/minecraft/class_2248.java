// Stand-in for Minecraft's Block (class_2248): a block type with 1.20.1's use, placed and state-replaced hooks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2248 {
    private static final Map<String, class_2248> REGISTRY = new HashMap<>();
    public static final class_2248 AIR = new class_2248("minecraft:air");

    private final String id;
    private final class_2680 defaultState;

    public class_2248(String id) {
        this.id = id;
        this.defaultState = new class_2680(this);
        // Each block is mapped by id here, a later one replacing an earlier; Minecraft registers
        // blocks in its registry instead.
        REGISTRY.put(id, this);
    }

    public static class_2248 byId(String id) { return REGISTRY.get(id); }

    public String getId() { return id; }

    public class_2680 method_9564() { return defaultState; }

    /** onUse */
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** onPlaced */
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {}

    /** onStateReplaced: a block entity goes with its block. */
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (newState.method_26204() != this) world.method_8544(pos);
    }

    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return null; }
}
