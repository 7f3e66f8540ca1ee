// Stand-in for Minecraft's SimpleInventory (class_1277): a list of stacks, saved as a list of its non-empty stacks.
package net.minecraft;

import java.util.Arrays;

public class class_1277 implements class_1263 {
    private final class_1799[] stacks;

    public class_1277(int size) {
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    /**
     * A slot outside the array throws here, while Minecraft's SimpleInventory returns the empty
     * stack.
     */
    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; method_5431(); }
    /**
     * Marking dirty does nothing here, while SimpleInventory notifies its registered listeners.
     */
    @Override public void method_5431() {}
    public void method_5448() { Arrays.fill(stacks, class_1799.field_8037); method_5431(); }

    /** addStack: merges into matching stacks, then fills empty slots; returns what did not fit. */
    public class_1799 method_5491(class_1799 stack) {
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < stacks.length && !rest.method_7960(); i++) {
            if (!stacks[i].method_7960() && class_1799.canCombine(stacks[i], rest)) {
                int moved = Math.min(stacks[i].method_7914() - stacks[i].method_7947(), rest.method_7947());
                stacks[i].method_7939(stacks[i].method_7947() + moved);
                rest.method_7939(rest.method_7947() - moved);
            }
        }
        for (int i = 0; i < stacks.length && !rest.method_7960(); i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = rest;
                rest = class_1799.field_8037;
            }
        }
        method_5431();
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    public class_2499 method_7660() {
        class_2499 list = new class_2499();
        for (class_1799 stack : stacks) if (!stack.method_7960()) list.add(stack.method_7953(new class_2487()));
        return list;
    }

    public void method_7659(class_2499 list) {
        method_5448();
        for (class_2520 e : list) {
            class_1799 stack = class_1799.method_7915((class_2487) e);
            if (!stack.method_7960()) method_5491(stack);
        }
    }
}
