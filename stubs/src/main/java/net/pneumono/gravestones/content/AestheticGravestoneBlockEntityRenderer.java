// Stand-in for Gravestones' AestheticGravestoneBlockEntityRenderer: renders the aesthetic gravestone with its own player head.
package net.pneumono.gravestones.content;

import java.util.Map;

import net.minecraft.class_2484;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5598;
import net.minecraft.class_836;
import net.pneumono.gravestones.block.AestheticGravestoneBlockEntity;

public class AestheticGravestoneBlockEntityRenderer extends AbstractGravestoneBlockEntityRenderer<AestheticGravestoneBlockEntity> {
    private Map<class_2484.class_2485, class_5598> models;

    public AestheticGravestoneBlockEntityRenderer() {}

    public void render(AestheticGravestoneBlockEntity blockEntity, float tickDelta, class_4587 matrices,
                       class_4597 vertexConsumers, int light, int overlay) {
        renderHead(blockEntity, matrices, vertexConsumers, 0f, 0f, light);
    }

    /** The gravestone's own head: a default player skull. */
    public void renderHead(AestheticGravestoneBlockEntity blockEntity, class_4587 matrices, class_4597 vertexConsumers,
                           float yaw, float pitch, int light) {
        if (models == null) models = class_836.method_32160(class_310.method_1551().method_31974());
        class_5598 model = models.get(class_2484.class_2486.field_11510);
        if (model == null) return;
        class_4588 vertices = vertexConsumers.getBuffer(class_836.method_3578(class_2484.class_2486.field_11510, null));
        renderHeadModel(matrices, model, vertices, yaw, pitch, light);
    }
}
