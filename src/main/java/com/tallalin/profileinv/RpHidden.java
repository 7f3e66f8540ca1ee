package com.tallalin.profileinv;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

// Whether an item is hidden from the player's roleplaying appearance, kept as a
// persistent NBT flag on the stack itself so it survives the stack moving between
// slots and round-trips through anything that serializes the stack.
//
// Because the flag rides on the stack, it travels *with* the item, exactly like
// the item's name or its enchantments do, and no side list has to be kept in
// sync with where the item goes.
//
// Tradeoff: vanilla stacking compares this flag like any other NBT when deciding
// whether two items can merge, so an un-flagged stack does not group with a
// flagged one of the same id.
public class RpHidden {

    // Namespaced so it can't collide with a vanilla or another mod's key in the
    // stack's NBT.
    public static final String KEY = "profileinv:rp_hidden";

    /** Whether {@code stack} is hidden from the roleplaying appearance. Empty stacks never are. */
    public static boolean isHidden(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        class_2487 nbt = stack.method_7969();
        // An absent key reads as false, so a stack that was never toggled counts as shown.
        return nbt != null && nbt.method_10577(KEY);
    }

    /**
     * Flip the hidden flag on {@code stack} and return the new state. Does
     * nothing to empty stacks; returns false for them, since "hidden" of
     * nothing has no meaning to report.
     */
    public static boolean toggle(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        boolean now = !isHidden(stack);
        if (now) {
            // Creates the stack's NBT when it has none.
            stack.method_7948().method_10556(KEY, true);
        } else {
            // Remove the key rather than writing `false`: an absent key and a
            // false one mean the same thing, and a stack left with nothing else
            // has its NBT dropped entirely.
            class_2487 nbt = stack.method_7969();
            if (nbt != null) {
                nbt.method_10551(KEY);
                if (nbt.method_33133()) {
                    // With no NBT left, the stack can merge again with plain stacks of the same
                    // id.
                    stack.method_7980(null);
                }
            }
        }
        return now;
    }
}
