// Stand-in for Trinkets' TrinketComponent: a fixed, ordered set of named one-stack slots on a player.
package dev.emi.trinkets.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import net.minecraft.class_1799;
import net.minecraft.class_2487;

public class TrinketComponent implements ComponentKey.Saved {
    private final Map<String, TrinketInventory> inventories = new LinkedHashMap<>();

    public TrinketComponent() {
        for (String slot : new String[] {"head/hat", "chest/necklace", "hand/ring", "legs/belt"}) inventories.put(slot, new TrinketInventory(1));
    }

    /** Visits every slot index of every inventory, always in the same order. */
    public void forEach(BiConsumer<SlotReference, class_1799> consumer) {
        for (TrinketInventory inv : inventories.values())
            for (int i = 0; i < inv.method_5439(); i++) consumer.accept(new SlotReference(inv, i), inv.method_5438(i));
    }

    @Override public void writeToNbt(class_2487 tag) {
        inventories.forEach((slot, inv) -> {
            class_2487 items = new class_2487();
            for (int i = 0; i < inv.method_5439(); i++)
                if (!inv.method_5438(i).method_7960()) items.method_10566("" + i, inv.method_5438(i).method_7953(new class_2487()));
            tag.method_10566(slot, items);
        });
    }

    @Override public void readFromNbt(class_2487 tag) {
        inventories.forEach((slot, inv) -> {
            class_2487 items = tag.method_10562(slot);
            for (int i = 0; i < inv.method_5439(); i++)
                inv.method_5447(i, items.method_10545("" + i) ? class_1799.method_7915(items.method_10562("" + i)) : class_1799.field_8037);
        });
    }

    @Override public String toString() { return inventories.toString(); }
}
