/*
 * Lets ClientSkinManager override a client-side player's cape texture. At the start of
 * getCapeTexture it looks up a cape by the player's id and, if one is found, returns it instead. A
 * null lookup lets the original method run unchanged.
 */
package com.tallalin.profileinv.mixin.client;

import com.tallalin.profileinv.skin.ClientSkinManager;

import net.minecraft.class_2960;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_742.class)
public abstract class AbstractClientPlayerEntityCapeMixin {

    @Inject(method = "getCapeTexture", at = @At("HEAD"), cancellable = true)
    private void profileinv_customCape(CallbackInfoReturnable<class_2960> cir) {
        class_742 self = (class_742) (Object) this;
        class_2960 custom = ClientSkinManager.getCape(self.method_5667());
        if (custom != null) cir.setReturnValue(custom);
    }
}
