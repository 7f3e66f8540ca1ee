/*
 * Replaces the skin texture a player-list entry reports with one from ClientSkinManager, looked up
 * by the entry's profile id. If the entry has no profile, or the lookup returns null, the original
 * getSkinTexture runs unchanged.
 */
package com.tallalin.profileinv.mixin.client;

import com.tallalin.profileinv.skin.ClientSkinManager;

import net.minecraft.class_2960;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_640.class)
public abstract class PlayerListEntryMixin {

    @Inject(method = "getSkinTexture", at = @At("HEAD"), cancellable = true)
    private void profileinv_customListSkin(CallbackInfoReturnable<class_2960> cir) {
        class_640 self = (class_640) (Object) this;
        // This guards the getId call below against a null profile.
        if (self.method_2966() == null) return;

        class_2960 custom = ClientSkinManager.getSkin(self.method_2966().getId());
        if (custom != null) cir.setReturnValue(custom);
    }
}
