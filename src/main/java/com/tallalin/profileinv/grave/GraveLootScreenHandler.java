package com.tallalin.profileinv.grave;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

/**
 * The grave's loot container: 27 loot slots (3 rows of 9) over the player's inventory and hotbar, in the
 * 176x166 chest layout that GraveLootScreen draws.
 */
public class GraveLootScreenHandler extends class_1703 {
    /**
     * Handler slots 0 to 26 are loot and everything from 27 on belongs to the player. Shift-click
     * splits on this boundary.
     */
    private static final int LOOT_SLOTS = 27;

    private final class_1277 loot;
    /** Where the player stood when the grave was opened; the grave's own position isn't handed in. */
    private final class_2338 openedAt;

    /** Client copy, built without the grave's inventory: an empty one of the same size stands in for it. */
    public GraveLootScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new class_1277(LOOT_SLOTS));
    }

    /** Server side, over the grave's own loot inventory. */
    public GraveLootScreenHandler(int syncId, class_1661 playerInventory, class_1277 lootInventory) {
        super(GraveScreens.GRAVE_LOOT_HANDLER, syncId);
        this.loot = lootInventory;
        // Range checks measure from this position, not from the grave, so a player who opened it
        // from a few blocks off can wander that much further from the grave.
        this.openedAt = playerInventory.field_7546.method_24515();
        // Slots must be added in this order: loot first (0 to 26), then the main inventory (27 to
        // 53), then the hotbar (54 to 62). Shift-click and the clients' slot numbers depend on
        // these indexes.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Each slot is 18 pixels wide. For example, column 8 of row 2 is loot index 26,
                // drawn at x 152, y 54.
                method_7621(new class_1735(loot, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory rows use player inventory indexes 9 to 35. For example, row 2,
                // column 8 gives 8 + 18 + 9 = 35.
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indexes 0 to 8 become handler slots 54 to 62, in one row at y 142.
            method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }
    }

    /** Shift-click: loot goes to the player's inventory, anything else into the loot slots. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        // Loot fills the player range from its end, so a free last hotbar slot (handler slot 62)
        // is filled first.
        boolean moved = index < LOOT_SLOTS
                ? method_7616(stack, LOOT_SLOTS, field_7761.size(), true)
                : method_7616(stack, 0, LOOT_SLOTS, false);
        // Returning empty tells the caller that nothing moved, which ends repeated shift-click
        // transfers.
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
        else slot.method_7668();
        return original;
    }

    /** Usable while the player stays within 8 blocks of where they opened the grave. */
    @Override
    public boolean method_7597(class_1657 player) {
        // Compares squared distances, so 8 blocks becomes 64. A player 9 blocks along one axis
        // gives 81 and the handler closes.
        return loot.method_5443(player) && player.method_24515().method_10262(openedAt) <= 8.0 * 8.0;
    }
}
