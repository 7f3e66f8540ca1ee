package com.tallalin.profileinv;

import dev.doctor4t.arsenal.cca.ArsenalComponents;
import dev.doctor4t.arsenal.cca.BackWeaponComponent;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

/**
 * Save / apply Arsenal's per-player back-weapon slot through its component.
 * References Arsenal classes directly, so only load it when Arsenal is present.
 */
public class ArsenalHandler {

    /**
     * Returns a fresh compound holding the back-weapon component's current state.
     */
    public static class_2487 writeBackWeapon(class_3222 player) {
        class_2487 c = new class_2487();
        BackWeaponComponent component = ArsenalComponents.BACK_WEAPON_COMPONENT.get(player);
        component.writeToNbt(c);
        return c;
    }

    /**
     * Replaces the component's state with the saved compound, then pushes it to the client so it
     * shows without a relog.
     */
    public static void readBackWeapon(class_3222 player, class_2487 saved) {
        BackWeaponComponent component = ArsenalComponents.BACK_WEAPON_COMPONENT.get(player);
        component.readFromNbt(saved);
        ArsenalComponents.BACK_WEAPON_COMPONENT.sync(player);         // push the change to the client
    }
}
