/*
 * Intercepts the gravestone renderer's head drawing at its start. When the block entity carries a
 * non-empty stored head type, drawing is handed to ClientGraveHeads and the original method is
 * cancelled, so only one head appears. If no type is stored, or the block entity does not
 * implement GraveStorage, the method returns without cancelling and the gravestone's usual head
 * renders.
 */
package com.tallalin.profileinv.mixin.grave;

import com.tallalin.profileinv.grave.ClientGraveHeads;
import com.tallalin.profileinv.grave.GraveStorage;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.pneumono.gravestones.block.AestheticGravestoneBlockEntity;
import net.pneumono.gravestones.content.AbstractGravestoneBlockEntityRenderer;
import net.pneumono.gravestones.content.AestheticGravestoneBlockEntityRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders a custom head on a grave when a head type was stored via {@link GraveStorage};
 * otherwise the gravestone's own head renders as usual.
 */
@Mixin(AestheticGravestoneBlockEntityRenderer.class)
public abstract class AestheticGravestoneRendererMixin {

    /**
     * The full descriptor selects this exact renderHead signature; cancellable must be true for
     * ci.cancel below to work.
     */
    @Inject(method = "renderHead(Lnet/pneumono/gravestones/block/AestheticGravestoneBlockEntity;Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;FFI)V",
            at = @At("HEAD"),
            cancellable = true)
    private void profileinv$customHead(AestheticGravestoneBlockEntity blockEntity,
                                       class_4587 matrices,
                                       class_4597 vertexConsumers,
                                       float tickDelta,
                                       float animationProgress,
                                       int light,
                                       CallbackInfo ci) {
        if (!(blockEntity instanceof GraveStorage storage)) {
            return;
        }
        String headType = storage.profileinv$getHeadType();
        if (headType != null && !headType.isEmpty()) {
            // The mixin class does not extend the renderer, so it is cast through Object to pass
            // the instance it is merged into as the renderer.
            ClientGraveHeads.render((AbstractGravestoneBlockEntityRenderer) (Object) this,
                    storage, matrices, vertexConsumers, tickDelta, animationProgress, light);
            // Skips the rest of renderHead, so the stored head replaces the default one instead of
            // being drawn over it.
            ci.cancel();
        }
    }
}
