/*
 * Returns an empty tooltip line list from getTooltipFromItem for any stack that RpHidden.isHidden
 * flags, so those stacks show no tooltip text. The empty list is set before the original method
 * builds any lines. Every other stack falls through to the original method.
 */
package com.tallalin.profileinv.mixin.client;

import com.tallalin.profileinv.RpHidden;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_437.class)
public abstract class ScreenTooltipMixin {

    @Inject(method = "getTooltipFromItem", at = @At("HEAD"), cancellable = true)
    private static void profileinv$hideTooltip(class_310 client, class_1799 stack, CallbackInfoReturnable<List<class_2561>> cir) {
        if (RpHidden.isHidden(stack)) {
            cir.setReturnValue(Collections.emptyList());
        }
    }
}
