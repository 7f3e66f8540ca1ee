/*
 * Gets a player's NBT compound by casting the class_3222 to the nested PersistentDataHolder
 * interface. A player class that doesn't implement it makes the cast throw ClassCastException.
 */
package com.tallalin.profileinv;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

public class PlayerDataAccess {
    /**
     * Returns the player's persistent NBT data compound.
     */
    public static class_2487 getPersistentData(class_3222 player) {
        return ((PersistentDataHolder) player).profileinv_getPersistentData();
    }

    public interface PersistentDataHolder {
        class_2487 profileinv_getPersistentData();
    }
}
