/*
 * When copyFrom moves state from an old server player into a new one, this also copies the old
 * player's persistent compound into the new one, so the profileinv data carries over. It runs the
 * same way whether alive is true or false.
 */
package com.tallalin.profileinv.mixin;

import com.tallalin.profileinv.PlayerDataAccess;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin {

    @SuppressWarnings("ConstantConditions")
    @Inject(method = "copyFrom", at = @At("TAIL"))
    private void profileinv_copyFrom(class_3222 oldPlayer, boolean alive, CallbackInfo ci) {
        // Both casts work only because PlayerEntityMixin adds PersistentDataHolder to the player
        // class. The suppressed warning covers the cast of this.
        class_2487 self = ((PlayerDataAccess.PersistentDataHolder) this).profileinv_getPersistentData();
        class_2487 old  = ((PlayerDataAccess.PersistentDataHolder) oldPlayer).profileinv_getPersistentData();
        self.method_10543(old);
    }
}
