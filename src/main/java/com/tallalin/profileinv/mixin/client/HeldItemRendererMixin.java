/*
 * Replaces the held-item rendering of any stack that RpHidden.isHidden flags, and always cancels
 * the original renderItem. In modes field_4321 and field_4322 nothing is drawn. In every other
 * mode a small solid black cube is drawn where the item would be. The cube is six quads of four
 * vertices each, drawn in the current matrix space.
 */
package com.tallalin.profileinv.mixin.client;

import com.tallalin.profileinv.RpHidden;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_759;
import net.minecraft.class_811;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {

    @Inject(
            method = "renderItem(Lnet/minecraft/entity/LivingEntity;Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/render/model/json/ModelTransformationMode;ZLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void profileinv$corruptHeld(
            class_1309 entity,
            class_1799 stack,
            class_811 renderMode,
            boolean leftHanded,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            CallbackInfo ci
    ) {
        if (!RpHidden.isHidden(stack)) return;

        // In these two modes the item disappears completely rather than showing as a cube.
        if (renderMode == class_811.field_4321 || renderMode == class_811.field_4322) {
            ci.cancel();
            return;
        }

        profileinv$drawBlackCube(matrices, vertexConsumers, light);
        ci.cancel();
    }

    private void profileinv$drawBlackCube(class_4587 matrices, class_4597 vertexConsumers, int light) {
        // The push here must stay paired with the pop at the end so the caller's matrix stack is
        // left unchanged.
        matrices.method_22903();

        // This is half the cube's edge. Each face spans from -s to s, so the cube is 0.12 units
        // across and centred on the current origin.
        float s = 0.06f;
        matrices.method_22904(0.0, 0.0, 0.0);

        class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23577());
        // m transforms each vertex position and n transforms each face normal inside
        // profileinv$vert.
        Matrix4f m = matrices.method_23760().method_23761();
        Matrix3f n = matrices.method_23760().method_23762();

        // Every vertex gets the same opaque black color, overlay and light.
        float r = 0.0f, g = 0.0f, b = 0.0f, a = 1.0f;
        int overlay = class_4608.field_21444;

        // Each call is one face: four corners, then its outward normal. This first face lies at z
        // = -s with normal (0, 0, -1).
        profileinv$quad(vc, m, n, -s,-s,-s, -s, s,-s,  s, s,-s,  s,-s,-s,  0,0,-1,  r,g,b,a, overlay, light);
        profileinv$quad(vc, m, n,  s,-s, s,  s, s, s, -s, s, s, -s,-s, s,  0,0, 1,  r,g,b,a, overlay, light);
        profileinv$quad(vc, m, n, -s,-s, s, -s, s, s, -s, s,-s, -s,-s,-s, -1,0,0,  r,g,b,a, overlay, light);
        profileinv$quad(vc, m, n,  s,-s,-s,  s, s,-s,  s, s, s,  s,-s, s,  1,0,0,  r,g,b,a, overlay, light);
        profileinv$quad(vc, m, n, -s,-s, s, -s,-s,-s,  s,-s,-s,  s,-s, s,  0,-1,0, r,g,b,a, overlay, light);
        // This is the top face at y = +s. Together the six calls cover the -z, +z, -x, +x, -y and
        // +y faces.
        profileinv$quad(vc, m, n, -s, s,-s, -s, s, s,  s, s, s,  s, s,-s,  0,1,0,  r,g,b,a, overlay, light);

        matrices.method_22909();
    }

    private void profileinv$quad(
            class_4588 vc,
            Matrix4f m,
            Matrix3f n,
            float x1, float y1, float z1,
            float x2, float y2, float z2,
            float x3, float y3, float z3,
            float x4, float y4, float z4,
            float nx, float ny, float nz,
            float r, float g, float b, float a,
            int overlay,
            int light
    ) {
        // Corners are written in the order given, so the caller's corner order decides the face's
        // winding.
        profileinv$vert(vc, m, n, x1,y1,z1, nx,ny,nz, r,g,b,a, overlay, light);
        profileinv$vert(vc, m, n, x2,y2,z2, nx,ny,nz, r,g,b,a, overlay, light);
        profileinv$vert(vc, m, n, x3,y3,z3, nx,ny,nz, r,g,b,a, overlay, light);
        profileinv$vert(vc, m, n, x4,y4,z4, nx,ny,nz, r,g,b,a, overlay, light);
    }

    private void profileinv$vert(
            class_4588 vc,
            Matrix4f m,
            Matrix3f n,
            float x, float y, float z,
            float nx, float ny, float nz,
            float r, float g, float b, float a,
            int overlay,
            int light
    ) {
        // Each call writes one full vertex: position through m, color, texture coordinate (0, 0),
        // overlay, light, and the normal through n. method_1344 closes the vertex, so every
        // attribute has to be set before it.
        vc.method_22918(m, x, y, z)
                .method_22915(r, g, b, a)
                .method_22913(0.0f, 0.0f)
                .method_22922(overlay)
                .method_22916(light)
                .method_23763(n, nx, ny, nz)
                .method_1344();
    }
}
