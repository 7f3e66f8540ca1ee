package com.tallalin.profileinv.grave;

import net.minecraft.class_1277;

/**
 * Duck interface bridging ProfileInv's grave state into Gravestones's
 * AbstractGravestoneBlockEntity.
 */
public interface GraveStorage {
    /** Loot inventory of the grave. */
    class_1277 profileinv$getLootInventory();

    /** Stored XP levels. */
    int profileinv$getStoredXp();
    /**
     * Value is in levels, not points; GraveXp converts when dropping.
     */
    void profileinv$setStoredXp(int storedXp);

    /**
     * Set the head worn by the grave.
     * @param headType "player" or "skeleton"
     * @param skin     PNG skin bytes when headType == "player"
     */
    void profileinv$setHead(String headType, byte[] skin);

    /** Current head type: "" for none, "player" for skinned, "skeleton" for skeleton head. */
    String profileinv$getHeadType();

    /** @return PNG skin bytes of the head */
    byte[] profileinv$getHeadSkin();

    /** Remove the grave's head. */
    void profileinv$clearHead();
}
