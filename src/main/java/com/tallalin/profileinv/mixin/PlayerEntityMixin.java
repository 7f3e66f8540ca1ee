/*
 * Gives each player entity its own NBT compound that is saved with the entity under the key
 * profileinv_PersistentData. Code that wants the data gets the live compound through
 * PersistentDataHolder and changes it directly. At the end of the custom-data write, the compound
 * is put into the output. At the end of the read, any saved compound is merged back in.
 */
package com.tallalin.profileinv.mixin;

import com.tallalin.profileinv.PlayerDataAccess;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityMixin implements PlayerDataAccess.PersistentDataHolder {

    @Unique
    private final class_2487 profileinv_data = new class_2487();

    @Override
    public class_2487 profileinv_getPersistentData() {
        return profileinv_data;
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void profileinv_write(class_2487 nbt, CallbackInfo ci) {
        nbt.method_10566("profileinv_PersistentData", profileinv_data);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void profileinv_read(class_2487 nbt, CallbackInfo ci) {
        if (nbt.method_10545("profileinv_PersistentData")) {
            // The saved keys are copied into the existing compound rather than replacing it, so
            // references callers already hold stay current.
            profileinv_data.method_10543(nbt.method_10562("profileinv_PersistentData"));
        }
    }
}
