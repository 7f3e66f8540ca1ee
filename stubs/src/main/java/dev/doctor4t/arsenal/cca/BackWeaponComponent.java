// Stand-in for Arsenal's BackWeaponComponent: the one stack a player carries on the back, saved under "BackWeapon".
package dev.doctor4t.arsenal.cca;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import net.minecraft.class_1799;
import net.minecraft.class_2487;

public class BackWeaponComponent implements ComponentKey.Saved {
    private class_1799 stack = class_1799.field_8037;

    @Override public void writeToNbt(class_2487 tag) {
        tag.method_10566("BackWeapon", stack.method_7953(new class_2487()));
    }

    @Override public void readFromNbt(class_2487 tag) {
        stack = tag.method_10545("BackWeapon") ? class_1799.method_7915(tag.method_10562("BackWeapon")) : class_1799.field_8037;
    }
}
