/*
 * Records each game-mode change that succeeds into the active profile's entry in the player's
 * persistent data, at profileinv:profiles, then the active name, then GameMode. It skips failed
 * changes and changes made while ProfileManager is applying a game mode, so loading a profile does
 * not write back into it.
 */
package com.tallalin.profileinv.mixin;

import com.tallalin.profileinv.PlayerDataAccess;
import com.tallalin.profileinv.ProfileManager;

import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public class ServerPlayerGameModeMixin {

    @Inject(method = "changeGameMode", at = @At("RETURN"))
    private void profileinv$saveGameMode(class_1934 gameMode, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) return;
        if (ProfileManager.isApplyingGameMode()) return;
        class_3222 self = (class_3222)(Object)this;
        class_2487 persistent = PlayerDataAccess.getPersistentData(self);

        String rootKey = "profileinv:profiles";
        String activeKey = "profileinv:active";

        String active = persistent.method_10558(activeKey);
        if (active.isEmpty()) active = "default";

        // A missing root or profile compound is started fresh here.
        class_2487 profiles = persistent.method_10545(rootKey) ? persistent.method_10562(rootKey) : new class_2487();
        class_2487 profile = profiles.method_10545(active) ? profiles.method_10562(active) : new class_2487();

        profile.method_10582("GameMode", gameMode.method_8381());

        // Both levels are put back so that a newly created profile or root compound ends up stored
        // in the persistent data.
        profiles.method_10566(active, profile);
        persistent.method_10566(rootKey, profiles);
    }
}
