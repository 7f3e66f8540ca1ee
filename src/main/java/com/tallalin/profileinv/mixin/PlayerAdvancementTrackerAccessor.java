/*
 * Adds a setter for the filePath field of class_2985. @Mutable removes its final modifier so the
 * path can be replaced after the object is built.
 */
package com.tallalin.profileinv.mixin;

import java.nio.file.Path;

import net.minecraft.class_2985;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2985.class)
public interface PlayerAdvancementTrackerAccessor {
    @Mutable
    @Accessor("filePath")
    void profileinv$setFilePath(Path filePath);
}
