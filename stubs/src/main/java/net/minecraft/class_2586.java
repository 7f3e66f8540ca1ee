// Stand-in for Minecraft's BlockEntity (class_2586): extra data of a block, written to and read from NBT.
package net.minecraft;

public abstract class class_2586 {
    protected final class_2338 pos;
    protected final class_2680 cachedState;

    protected class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.cachedState = state;
    }

    protected void method_11007(class_2487 nbt) {}

    public void method_11014(class_2487 nbt) {}

    /** createNbt: everything writeNbt stores. */
    public class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    /**
     * Empty here; Minecraft's markDirty marks the chunk for saving.
     */
    public void method_5431() {}

    public class_2338 method_11016() { return pos; }
    public class_2680 method_11010() { return cachedState; }
}
