/*
 * Adds two fields to each visible chat line so a head can be tied to it: the skin texture to draw
 * and a flag saying whether to draw one. ChatHudRenderMixin reads them through ChatHeadHolder.
 * Both start unset, so a line that is never tagged shows no head.
 */
package com.tallalin.profileinv.mixin.client;

import com.tallalin.profileinv.chathead.ChatHeadHolder;

import net.minecraft.class_2960;
import net.minecraft.class_303;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_303.class_7590.class)
public class ChatHudLineVisibleMixin implements ChatHeadHolder {

    /**
     * Setting only the skin is not enough. The renderer checks profileinv$hasHead first and
     * ignores the skin while it is false.
     */
    @Unique private class_2960 profileinv$headSkin = null;
    @Unique private boolean profileinv$hasHead = false;

    @Override
    public class_2960 profileinv$getHeadSkin() {
        return profileinv$headSkin;
    }

    @Override
    public void profileinv$setHeadSkin(class_2960 skin) {
        this.profileinv$headSkin = skin;
    }

    @Override
    public boolean profileinv$hasHead() {
        return profileinv$hasHead;
    }

    @Override
    public void profileinv$setHasHead(boolean hasHead) {
        this.profileinv$hasHead = hasHead;
    }
}
