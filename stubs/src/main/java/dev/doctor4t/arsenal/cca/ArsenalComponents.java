// Stand-in for Arsenal's ArsenalComponents: the per-player back-weapon component key.
package dev.doctor4t.arsenal.cca;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import net.minecraft.class_1657;

public final class ArsenalComponents {
    public static final ComponentKey<BackWeaponComponent> BACK_WEAPON_COMPONENT = new ComponentKey<>("arsenal:back_weapon",
            p -> p instanceof class_1657 ? new BackWeaponComponent() : null, false);

    private ArsenalComponents() {}
}
