/*
 * Stops a server player from moving to a world that DimensionLock reports as disabled. At the
 * start of moveToWorld it may send a red chat warning, limited to once per 40 ticks of world time
 * for each player. It then pushes the player 5 blocks back within their current world and sets the
 * return value, so the original transfer does not run.
 */
package com.tallalin.profileinv.mixin;

import com.tallalin.profileinv.DimensionLock;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerDimensionLockMixin {

    @Unique
    private long profileinv_nextDimMsgTime = 0L;

    @Inject(method = "moveToWorld", at = @At("HEAD"), cancellable = true)
    private void profileinv_blockDisabledDimension(class_3218 destination, CallbackInfoReturnable<class_1297> cir) {
        if (DimensionLock.isDisabled(destination.method_27983())) {

            class_3222 self = (class_3222)(Object)this;

            long now = self.method_51469().method_8510();
            if (now >= profileinv_nextDimMsgTime) {
                self.method_7353(
                        class_2561.method_43470("That dimension is currently disabled.")
                                .method_27692(class_124.field_1061),
                        false
                );
                // At 20 ticks a second this is a two-second cooldown. A block at time 1000 stays
                // silent on repeats until time 1040.
                profileinv_nextDimMsgTime = now + 40L;
            }

            // Moves the player 5 blocks opposite their facing at the same height, e.g. facing +X at
            // x=100 lands at x=95. Only the yaw counts, so looking steeply up or down still moves them 5 blocks.
            double yaw = Math.toRadians(self.method_36454());

            double bx =  self.method_23317() + Math.sin(yaw) * 5.0;
            double bz =  self.method_23321() - Math.cos(yaw) * 5.0;

            // The player is teleported inside the world they are already in, keeping their height,
            // yaw and pitch.
            self.method_14251(self.method_51469(), bx, self.method_23318(), bz, self.method_36454(), self.method_36455());

            // Setting a return value at HEAD cancels the rest of moveToWorld. The caller gets the
            // same player back, still in the old world.
            cir.setReturnValue(self);
        }
    }
}
