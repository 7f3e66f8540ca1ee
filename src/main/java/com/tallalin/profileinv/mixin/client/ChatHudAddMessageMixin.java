/*
 * Each visible chat line gets the pending sender's head while chat's addMessage builds the entry,
 * and the pending sender is reset when the method returns. The first hook runs each time
 * addMessage creates a ChatHudLine.Visible and copies the frozen skin and the has-sender flag from
 * ChatHeadCapture onto that line. The second hook runs at the method's end, so every wrapped line
 * of one entry reads the same sender before it is cleared.
 */
package com.tallalin.profileinv.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.tallalin.profileinv.chathead.ChatHeadCapture;
import com.tallalin.profileinv.chathead.ChatHeadHolder;

import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives each visible line of a new chat entry the pending sender's skin, then clears the sender once the entry is
 * built, so later system lines get no head.
 */
@Mixin(class_338.class)
public abstract class ChatHudAddMessageMixin {

    @ModifyExpressionValue(
            method = "addMessage(Lnet/minecraft/text/Text;Lnet/minecraft/network/message/MessageSignatureData;ILnet/minecraft/client/gui/hud/MessageIndicator;Z)V",
            at = @At(value = "NEW", target = "net/minecraft/client/gui/hud/ChatHudLine$Visible")
    )
    private class_303.class_7590 profileinv$attachHead(class_303.class_7590 line) {
        // The cast goes through Object because the line class only implements ChatHeadHolder once
        // a mixin is merged into it, which the Java compiler cannot see.
        ChatHeadHolder holder = (ChatHeadHolder) (Object) line;
        holder.profileinv$setHeadSkin(ChatHeadCapture.resolveFrozenSkin());
        // The flag is stored apart from the skin, so the renderer can tell a line with a sender
        // from a plain system line.
        holder.profileinv$setHasHead(ChatHeadCapture.hasSender());
        return line;
    }

    @Inject(
            method = "addMessage(Lnet/minecraft/text/Text;Lnet/minecraft/network/message/MessageSignatureData;ILnet/minecraft/client/gui/hud/MessageIndicator;Z)V",
            at = @At("TAIL")
    )
    private void profileinv$clearSender(CallbackInfo ci) {
        // Clearing at TAIL, after every line of this entry has been built, lets all wrapped lines
        // of one message carry the head; clearing inside the hook above would leave the second and
        // later lines headless.
        ChatHeadCapture.clearPendingSender();
    }
}
