/*
 * Makes every getEquipmentChanges map read in any method of class_3231 report the empty stack in
 * place of any stack that RpHidden.isHidden flags. Code that uses the map afterwards sees the
 * empty stack instead of the hidden item.
 */
package com.tallalin.profileinv.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.tallalin.profileinv.RpHidden;

import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3231;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3231.class)
public abstract class EntityTrackerEntryMixin {

    @ModifyExpressionValue(
            method = "*",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/entity/LivingEntity;getEquipmentChanges()Ljava/util/Map;"
            )
    )
    private Map<class_1304, class_1799> profileinv$filterEquipment(Map<class_1304, class_1799> changes) {
        if (changes == null) return null;

        for (Map.Entry<class_1304, class_1799> e : changes.entrySet()) {
            if (RpHidden.isHidden(e.getValue())) {
                // This writes through the map entry, so the caller gets the same map object with
                // its values changed, not a new map.
                e.setValue(class_1799.field_8037);
            }
        }

        return changes;
    }
}
