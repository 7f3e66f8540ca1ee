/*
 * Three gravestone block hooks route the grave's behaviour through its block entity when that
 * entity implements GraveStorage. Using the block opens a GraveScreenFactory for that position and
 * stops the block's own use handling. Placing it stores a level count from GraveXp.rollLevels.
 * Replacing it with a different block on a server world passes the stored count to
 * GraveXp.scatterLevels at the grave's position. When the block entity at pos is not a
 * GraveStorage, each hook leaves the block's behaviour unchanged.
 */
package com.tallalin.profileinv.mixin.grave;

import com.tallalin.profileinv.grave.GraveScreenFactory;
import com.tallalin.profileinv.grave.GraveStorage;
import com.tallalin.profileinv.grave.GraveXp;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.pneumono.gravestones.block.AestheticGravestoneBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Opens the grave loot screen on use, rolls a new grave's XP when it is placed, and scatters that XP when it is
 * broken.
 */
@Mixin(AestheticGravestoneBlock.class)
public abstract class AestheticGravestoneBlockMixin {

    @Inject(method = "onUse", at = @At("HEAD"), cancellable = true)
    private void profileinv$openLoot(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                     class_1268 hand, class_3965 hit, CallbackInfoReturnable<class_1269> cir) {
        // The menu opens only when the world check passes and a GraveStorage entity sits at pos;
        // in any other case the block's own onUse runs as usual.
        if (!world.method_8608() && world.method_8321(pos) instanceof GraveStorage storage) {
            player.method_17355(new GraveScreenFactory(storage, pos));
            // Setting a return value on the cancellable callback ends onUse here, so the block's
            // original interaction does not also run.
            cir.setReturnValue(class_1269.field_21466);
        }
    }

    @Inject(method = "onPlaced", at = @At("TAIL"))
    private void profileinv$rollXp(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer,
                                   class_1799 stack, CallbackInfo ci) {
        if (world.method_8321(pos) instanceof GraveStorage storage) storage.profileinv$setStoredXp(GraveXp.rollLevels());
    }

    @Inject(method = "onStateReplaced", at = @At("HEAD"))
    private void profileinv$scatterXp(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState,
                                      boolean moved, CallbackInfo ci) {
        // Comparing blocks skips state changes that keep the same block, such as a property
        // update, so XP scatters only when the grave is replaced by something else. Running at
        // HEAD reads the block entity before the original onStateReplaced runs.
        if (newState.method_26204() != state.method_26204() && world instanceof class_3218 serverWorld
                && world.method_8321(pos) instanceof GraveStorage storage) {
            GraveXp.scatterLevels(serverWorld, pos, storage.profileinv$getStoredXp());
        }
    }
}
