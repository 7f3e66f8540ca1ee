// Stand-in for Minecraft's class_759 (HeldItemRenderer): draws a non-empty item as one textured quad in its item layer.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class class_759 {
    public class_759(class_310 client) {}

    /**
     * The entity and mode arguments are ignored, so the quad is the same in every transformation
     * mode, unlike the game, which applies the item model's transform for the mode.
     */
    public void method_3233(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded,
                            class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (stack.method_7960()) return;
        matrices.method_22903();
        if (leftHanded) matrices.method_22905(-1, 1, 1);
        class_4588 vc = vertexConsumers.getBuffer(class_1921.getItem(stack.getItemId()));
        Matrix4f m = matrices.method_23760().method_23761();
        Matrix3f n = matrices.method_23760().method_23762();
        float[][] corners = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        for (float[] c : corners) {
            vc.method_22918(m, c[0] - 0.5f, c[1] - 0.5f, 0).method_22915(1, 1, 1, 1).method_22913(c[0], 1 - c[1])
                    .method_22922(class_4608.field_21444).method_22916(light).method_23763(n, 0, 0, 1).method_1344();
        }
        matrices.method_22909();
    }
}
