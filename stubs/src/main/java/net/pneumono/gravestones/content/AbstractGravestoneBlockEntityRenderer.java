// Stand-in for Gravestones' AbstractGravestoneBlockEntityRenderer: renders a gravestone's block entity and places its head model.
package net.pneumono.gravestones.content;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5598;
import net.pneumono.gravestones.block.AbstractGravestoneBlockEntity;

public abstract class AbstractGravestoneBlockEntityRenderer<T extends AbstractGravestoneBlockEntity> {

    /** Draws the head model on top of the stone, turned by yaw and tilted by pitch (degrees). */
    public void renderHeadModel(class_4587 matrices, class_5598 model, class_4588 vertices, float yaw, float pitch, int light) {
        matrices.method_22903();
        matrices.method_22904(0.5, 0.75, 0.5);
        model.method_2821(0f, yaw, pitch);
        model.method_2828(matrices, vertices, light, class_4608.field_21444, 1f, 1f, 1f, 1f);
        matrices.method_22909();
    }
}
