// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, 4 armour, 1 offhand, a selected hotbar slot,
// saved as vanilla's NBT list (Slot 0-35 main, 100-103 armour, 150 offhand).
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public int field_7545;
    private final class_1799[] stacks = new class_1799[41];

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() { return stacks.length; }
    /**
     * Throws for a slot outside 0-40, where PlayerInventory returns the empty stack.
     */
    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
    /**
     * Does nothing here, while PlayerInventory counts each change.
     */
    @Override public void method_5431() {}
    public void method_5448() { Arrays.fill(stacks, class_1799.field_8037); }

    /** getMainHandStack: the selected hotbar slot. */
    public class_1799 method_7391() { return stacks[field_7545]; }

    /** insertStack into the main slots: merge, then the first empty slot. */
    public boolean method_7394(class_1799 stack) {
        stack.bobbingAnimationTime = 5;
        for (int i = 0; i < 36; i++) {
            // Merges only if the whole stack fits and leaves the given stack's count unchanged,
            // while vanilla fills partial room and sets the inserted stack's count to zero.
            if (!stacks[i].method_7960() && class_1799.canCombine(stacks[i], stack) && stacks[i].method_7947() + stack.method_7947() <= stacks[i].method_7914()) {
                stacks[i].method_7939(stacks[i].method_7947() + stack.method_7947());
                return true;
            }
        }
        for (int i = 0; i < 36; i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = stack;
                return true;
            }
        }
        return false;
    }

    public class_2499 method_7384(class_2499 list) {
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].method_7960()) continue;
            class_2487 tag = new class_2487();
            tag.method_10567("Slot", (byte) (i < 36 ? i : i < 40 ? 100 + i - 36 : 150));
            list.add(stacks[i].method_7953(tag));
        }
        return list;
    }

    public void method_7397(class_2499 list) {
        method_5448();
        for (class_2520 e : list) {
            class_2487 tag = (class_2487) e;
            int slot = tag.method_10571("Slot") & 255;
            class_1799 stack = class_1799.method_7915(tag);
            if (stack.method_7960()) continue;
            if (slot < 36) stacks[slot] = stack;
            else if (slot >= 100 && slot < 104) stacks[36 + slot - 100] = stack;
            else if (slot == 150) stacks[40] = stack;
        }
    }

    /** updateItems: each stack ticks once in the inventory. */
    public void method_7381() {
        for (class_1799 stack : stacks) if (!stack.method_7960()) stack.inventoryTick();
    }
}
