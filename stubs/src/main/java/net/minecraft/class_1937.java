// Stand-in for Minecraft's World (class_1937): a dimension with its key, time, spawn, block states and block entities.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, new class_2960("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, new class_2960("the_end"));

    protected final class_5321<class_1937> key;
    protected long time;
    protected class_2338 spawnPos = new class_2338(0, 64, 0);
    protected final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    protected class_1937(class_5321<class_1937> key) {
        this.key = key;
    }

    public class_5321<class_1937> method_27983() { return key; }
    public long method_8510() { return time; }
    public class_2338 method_43126() { return spawnPos; }
    /**
     * Fixed false here; Minecraft returns the world's client flag.
     */
    public boolean method_8608() { return false; }
    public abstract MinecraftServer method_8503();

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2248.AIR.method_9564()); }

    /** setBlockState: replaces the state, lets the old block react, and creates the new block's entity. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (state.method_26204() == class_2248.AIR) blocks.remove(pos);
        else blocks.put(pos, state);
        old.method_26204().method_9536(old, this, pos, state, false);
        if (old.method_26204() != state.method_26204()) {
            class_2586 be = state.method_26204().createBlockEntity(pos, state);
            if (be != null) method_8438(be);
        }
        method_8413(pos, old, state, flags);
        // Always true here; Minecraft returns false when nothing changed or the position is
        // outside the world.
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        // Ignores move and always sets air; Minecraft sets the fluid's block state there, adding a
        // flag when moving.
        return method_8652(pos, class_2248.AIR.method_9564(), 3);
    }

    public void method_8438(class_2586 blockEntity) {
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public void method_8544(class_2338 pos) { blockEntities.remove(pos); }
}
