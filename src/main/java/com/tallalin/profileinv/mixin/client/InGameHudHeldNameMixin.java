/*
 * Hides the item name shown for the held item while the local player's main-hand stack is flagged
 * by RpHidden.isHidden. It does this by cancelling renderHeldItemTooltip at its start. Only the
 * main hand is checked.
 */
package com.tallalin.profileinv.mixin.client;

import com.tallalin.profileinv.RpHidden;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudHeldNameMixin {

    @Inject(method = "renderHeldItemTooltip", at = @At("HEAD"), cancellable = true)
    private void profileinv$hideHeldName(class_332 context, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // With no local player, for example before a world is joined, the name renders as usual.
        if (client.field_1724 == null) return;

        class_1799 main = client.field_1724.method_6047();
        if (!RpHidden.isHidden(main)) return;

        ci.cancel();
    }
}
