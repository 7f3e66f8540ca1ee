package com.tallalin.profileinv.chathead;

import net.minecraft.class_2960;

/** Duck interface for chat lines, storing the originating sender's skin. */
public interface ChatHeadHolder {
    /**
     * The skin stored on the chat line; can be null when no skin was resolved.
     */
    class_2960 profileinv$getHeadSkin();
    void profileinv$setHeadSkin(class_2960 skin);
    boolean profileinv$hasHead();
    void profileinv$setHasHead(boolean hasHead);
}
