/*
 * At the start of onChatMessage, passes the packet's comp_1099 value to ChatHeadCapture as the
 * pending sender. This value is stored before the original handler processes the message.
 */
package com.tallalin.profileinv.mixin.client;

import com.tallalin.profileinv.chathead.ChatHeadCapture;

import net.minecraft.class_634;
import net.minecraft.class_7438;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    @Inject(method = "onChatMessage", at = @At("HEAD"))
    private void profileinv$captureSender(class_7438 packet, CallbackInfo ci) {
        ChatHeadCapture.setPendingSender(packet.comp_1099());
    }
}
