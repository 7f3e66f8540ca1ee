/*
 * Gives the gravestone block entity its own 27-slot loot inventory, a stored experience amount and
 * an optional head type with skin bytes, all reached through GraveStorage. The fields belong to
 * each block entity instance. They are appended at the end of writeNbt and restored at the end of
 * readNbt, so they are saved and loaded with the gravestone's own data. The setters normalise
 * their input: experience is clamped at zero and null head values become empty values, so readers
 * can test for emptiness without null checks.
 */
package com.tallalin.profileinv.mixin.grave;

import com.tallalin.profileinv.grave.GraveStorage;

import net.minecraft.class_1277;
import net.minecraft.class_2487;
import net.pneumono.gravestones.block.AestheticGravestoneBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds loot storage directly onto the gravestone's block entity by implementing
 * {@link GraveStorage} and persisting the inventory in NBT.
 */
@Mixin(AestheticGravestoneBlockEntity.class)
public abstract class AestheticGravestoneBlockEntityMixin implements GraveStorage {

    /**
     * Fixed at 27 slots and final, so callers fill and empty this same inventory rather than
     * replacing it.
     */
    @Unique
    private final class_1277 profileinv$loot = new class_1277(27);

    @Unique
    private int profileinv$xp = 0;

    @Unique
    private String profileinv$headType = "";

    /**
     * An empty array, not null, means "no skin"; writeNbt skips the tag when the length is zero.
     */
    @Unique
    private byte[] profileinv$headSkin = new byte[0];

    @Override
    public class_1277 profileinv$getLootInventory() {
        return profileinv$loot;
    }

    @Override
    public int profileinv$getStoredXp() {
        return this.profileinv$xp;
    }

    @Override
    public void profileinv$setStoredXp(int amount) {
        // Negative amounts are stored as zero: -5 becomes 0, while 12 stays 12.
        this.profileinv$xp = Math.max(0, amount);
    }

    @Override
    public void profileinv$setHead(String headType, byte[] headSkin) {
        // Null becomes empty, so the renderer and writeNbt only need isEmpty checks.
        this.profileinv$headType = headType == null ? "" : headType;
        this.profileinv$headSkin = headSkin == null ? new byte[0] : headSkin;
    }

    @Override
    public String profileinv$getHeadType() {
        return this.profileinv$headType;
    }

    @Override
    public byte[] profileinv$getHeadSkin() {
        return this.profileinv$headSkin;
    }

    @Override
    public void profileinv$clearHead() {
        // Restores the same state a fresh block entity starts in, so writeNbt leaves out both head
        // tags afterwards.
        this.profileinv$headType = "";
        this.profileinv$headSkin = new byte[0];
    }

    /**
     * Runs at the tail, so these keys are added after the gravestone's own data; the profileinv:
     * prefix keeps them apart from its tags.
     */
    @Inject(method = "writeNbt", at = @At("TAIL"))
    private void profileinv$writeLoot(class_2487 nbt, CallbackInfo ci) {
        nbt.method_10566("profileinv:GraveLoot", profileinv$loot.method_7660());
        nbt.method_10569("profileinv:GraveXp", this.profileinv$xp);
        // Head tags are written only when a type is set, so skin bytes held without a type are not
        // saved.
        if (!this.profileinv$headType.isEmpty()) {
            nbt.method_10582("profileinv:HeadType", this.profileinv$headType);
            if (this.profileinv$headSkin.length > 0) {
                nbt.method_10570("profileinv:HeadSkin", this.profileinv$headSkin);
            }
        }
    }

    @Inject(method = "readNbt", at = @At("TAIL"))
    private void profileinv$readLoot(class_2487 nbt, CallbackInfo ci) {
        // Cleared first so that reading into an existing instance drops its old items when the
        // loot tag is absent.
        profileinv$loot.method_5448();
        if (nbt.method_10545("profileinv:GraveLoot")) {
            profileinv$loot.method_7659(nbt.method_10554("profileinv:GraveLoot", 10));
        }
        this.profileinv$xp = nbt.method_10550("profileinv:GraveXp");
        // Type and skin are read independently; a missing skin tag yields an empty array, the same
        // value as the unset state.
        this.profileinv$headType = nbt.method_10558("profileinv:HeadType");
        this.profileinv$headSkin = nbt.method_10545("profileinv:HeadSkin")
                ? nbt.method_10547("profileinv:HeadSkin")
                : new byte[0];
    }
}
