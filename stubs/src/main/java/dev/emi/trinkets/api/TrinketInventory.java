// Stand-in for Trinkets' TrinketInventory: the stacks of one trinket slot.
package dev.emi.trinkets.api;

import java.util.Arrays;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

public class TrinketInventory implements class_1263 {
    private final class_1799[] stacks;

    public TrinketInventory(int size) {
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() { return stacks.length; }

    @Override public class_1799 method_5438(int index) { return index >= 0 && index < stacks.length ? stacks[index] : class_1799.field_8037; }

    @Override public void method_5447(int index, class_1799 stack) { stacks[index] = stack == null ? class_1799.field_8037 : stack; }

    @Override public void method_5431() {} // Trinkets syncs slot changes to clients; nothing to sync here

    @Override public String toString() { return Arrays.toString(stacks); }
}
