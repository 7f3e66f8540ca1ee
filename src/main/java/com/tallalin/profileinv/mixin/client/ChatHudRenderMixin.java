/*
 * Draws a player head beside chat lines that carry one. At the start of render, a counter is set
 * to the scroll offset. Each text draw in render then looks up the visible line at that index,
 * advances the counter, and, if the line has a head, draws the text shifted right by HEAD_ADVANCE
 * with the head at the original x. The pairing holds only while render makes one text draw per
 * visible line, in order from the scroll offset.
 */
package com.tallalin.profileinv.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.tallalin.profileinv.chathead.ChatHeadHolder;
import com.tallalin.profileinv.chathead.ChatHeadRenderer;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_303;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatHudRenderMixin {

    /**
     * These are the visible chat lines, indexed by the counter to find the head data that
     * ChatHudLineVisibleMixin attaches.
     */
    @Shadow private List<class_303.class_7590> field_2064;

    /**
     * Lines scrolled back; render draws from this index of the visible lines.
     */
    @Shadow private int field_2066;

    // Index of the visible line currently being drawn during this render pass
    private int profileinv$renderIndex;

    /**
     * Reset each pass so the counter lines up with the first line drawn, the scrolled-to one.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void profileinv$resetIndex(class_332 ctx, int currentTick, int mouseX, int mouseY, CallbackInfo ci) {
        profileinv$renderIndex = field_2066;
    }

    @WrapOperation(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/DrawContext;drawTextWithShadow(" +
                            "Lnet/minecraft/client/font/TextRenderer;" +
                            "Lnet/minecraft/text/OrderedText;III)I"
            )
    )
    private int profileinv$drawTextAndHead(
            class_332 ctx,
            class_327 tr,
            class_5481 text,
            int x,
            int y,
            int color,
            Operation<Integer> original
    ) {
        class_2960 skin = profileinv$skinForCurrentLine();
        // The counter is advanced on every draw, headed or not, so the next draw lines up with the
        // next visible line.
        profileinv$renderIndex++;

        if (skin != null) {

            // Shifts the text right to leave room for the head at the original x.
            int textX = x + ChatHeadRenderer.HEAD_ADVANCE;
            // The value from the shifted draw is what the caller receives.
            int res = original.call(ctx, tr, text, textX, y, color);

            // Alpha comes from the top byte of the ARGB color so the head fades with the text. For
            // example, 0x80FFFFFF gives 128/255, about 0.50.
            float a = ((color >> 24) & 0xFF) / 255.0f;
            // A color with a near-zero alpha byte, such as 0xFFFFFF, which gives 0, draws the head
            // fully opaque instead.
            if (a <= 0.01f) a = 1.0f;
            ChatHeadRenderer.drawHead(ctx, x, y - 1, skin, a);

            return res;
        }

        return original.call(ctx, tr, text, x, y, color);
    }

    private class_2960 profileinv$skinForCurrentLine() {
        int i = profileinv$renderIndex;
        // An index outside the list, for example more draws than lines, gives no head rather than
        // an exception.
        if (i < 0 || i >= field_2064.size()) return null;

        class_303.class_7590 line = field_2064.get(i);

        // Casting through Object works because ChatHudLineVisibleMixin adds ChatHeadHolder to each
        // line at runtime.
        var holder = (ChatHeadHolder)(Object) line;

        if (!holder.profileinv$hasHead()) return null;

        return holder.profileinv$getHeadSkin();
    }
}
