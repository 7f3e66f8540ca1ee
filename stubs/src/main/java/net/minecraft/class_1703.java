// Stand-in for Minecraft's ScreenHandler (class_1703): slots over inventories, shift-click moves, and syncing the
// slot contents to the client that has the screen open.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;
    private final class_3917<?> type;
    /** Host: the server player this handler syncs to (null on the client). */
    public class_3222 syncPlayer;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() { return type; }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** sendContentUpdates: the client that shows this handler gets a copy of every slot. */
    public void method_7623() {
        class_310 client = class_310.method_1551();
        if (syncPlayer == null || client == null || !client.isConnectedAs(syncPlayer)) return;
        List<class_1799> stacks = new ArrayList<>();
        for (class_1735 slot : field_7761) stacks.add(slot.method_7677().method_7972());
        net.fabricmc.loader.api.FabricLoader.runOnClient(() -> client.syncSlots(field_7763, stacks));
    }

    /** insertItem: merge into matching stacks in [start, end), then the first empty slot there. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 there = slot.method_7677();
                if (pass == 0 && !there.method_7960() && class_1799.canCombine(there, stack)) {
                    int add = Math.min(there.method_7914() - there.method_7947(), stack.method_7947());
                    if (add > 0) {
                        there.method_7939(there.method_7947() + add);
                        stack.method_7939(stack.method_7947() - add);
                        slot.method_7668();
                        moved = true;
                    }
                } else if (pass == 1 && there.method_7960()) {
                    slot.method_7673(stack.method_7972());
                    stack.method_7939(0);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
