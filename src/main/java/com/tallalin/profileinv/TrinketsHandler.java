package com.tallalin.profileinv;

import dev.emi.trinkets.api.TrinketComponent;
import dev.emi.trinkets.api.TrinketsApi;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;

// Serializes/deserializes the Trinkets mod's trinket slots (rings, necklace,
// charm, etc.) to/from a saved profile's "Trinkets" list. TrinketComponent.forEach
// visits every slot, so each non-empty slot is written out with a running index
// that counts every visited slot, empty or not.
//
// Only call this when class-loading it is safe — i.e. when
// TrinketsCompat.isLoaded() is true.
public class TrinketsHandler {

    /**
     * Returns an empty list when the player has no trinket component.
     */
    public static class_2499 writeTrinkets(class_1657 player) {
        class_2499 list = new class_2499();
        Optional<TrinketComponent> maybe = TrinketsApi.getTrinketComponent(player);
        if (maybe.isEmpty()) return list;
        TrinketComponent comp = maybe.get();

        // The running index relies on forEach visiting slots in the same order
        // on every call.
        int[] index = {0};
        comp.forEach((slotRef, stack) -> {
            if (!stack.method_7960()) {
                class_2487 entry = new class_2487();
                // Example: slots visited as empty ring, ring A, necklace B give entries with Index
                // 1 and 2; the empty slot still advances the count.
                entry.method_10569("Index", index[0]);
                entry.method_10566("Item", stack.method_7953(new class_2487()));
                list.add(entry);
            }
            index[0]++;
        });
        return list;
    }

    /**
     * A saved Index lands in the slot it came from only if the slot layout matches the one at
     * write time; with more or fewer slots, entries shift to other slots.
     */
    public static void readTrinkets(class_1657 player, class_2499 saved) {
        Optional<TrinketComponent> maybe = TrinketsApi.getTrinketComponent(player);
        if (maybe.isEmpty()) return;
        TrinketComponent comp = maybe.get();

        // Clear every slot first, so slots without a saved entry end up empty.
        comp.forEach((slotRef, stack) -> slotRef.inventory().method_5447(slotRef.index(), class_1799.field_8037));

        // Reuse the same iteration order as writeTrinkets so each saved entry's
        // Index resolves to the slot it was written from.
        int[] writeIndex = {0};
        comp.forEach((slotRef, stack) -> {
            int current = writeIndex[0]++;
            // The first entry with a matching Index wins, and any later duplicate is ignored.
            // Entries whose Index no slot reaches are never placed.
            for (class_2520 e : saved) {
                class_2487 entry = (class_2487) e;
                if (entry.method_10550("Index") == current) {
                    class_1799 loaded = class_1799.method_7915(entry.method_10562("Item"));
                    slotRef.inventory().method_5447(slotRef.index(), loaded);
                    break;
                }
            }
        });
    }
}
