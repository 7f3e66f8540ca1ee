// Stand-in for Minecraft's class_5598 (SkullBlockEntityModel): an 8x8x8 head cube posed by yaw/pitch and emitted as vertices.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_5598 {
    private final class_2484.class_2485 type;
    private float yaw, pitch;

    public class_5598(class_2484.class_2485 type) { this.type = type; }

    /** setHeadRotation(animationProgress, yaw degrees, pitch degrees). */
    public void method_2821(float animationProgress, float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Model.render: six faces of the head cube (8 px = 0.5 units), resting on the origin. */
    public void method_2828(class_4587 matrices, class_4588 vc, int light, int overlay, float r, float g, float b, float a) {
        matrices.method_22903();
        matrices.method_22907(new Quaternionf().rotationYXZ((float) Math.toRadians(yaw), (float) Math.toRadians(pitch), 0));
        Matrix4f m = matrices.method_23760().method_23761();
        Matrix3f n = matrices.method_23760().method_23762();
        float h = 0.25f;
        int[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
        for (int axis = 0; axis < 3; axis++) {
            for (int s = -1; s <= 1; s += 2) {
                for (int[] c : corners) {
                    float[] p = new float[3], nv = new float[3];
                    p[axis] = s * h;
                    p[(axis + 1) % 3] = c[0] * h;
                    p[(axis + 2) % 3] = c[1] * h;
                    nv[axis] = s;
                    // Every face gets the same texture square, from u,v 0 to 1/8, unlike the
                    // game's skull model, whose cube maps each face to its own region of the skin
                    // texture.
                    vc.method_22918(m, p[0], p[1] + h, p[2]).method_22915(r, g, b, a)
                            .method_22913((c[0] + 1) / 16f, (c[1] + 1) / 16f).method_22922(overlay).method_22916(light)
                            .method_23763(n, nv[0], nv[1], nv[2]).method_1344();
                }
            }
        }
        matrices.method_22909();
    }

    @Override
    public String toString() { return "skull_model[" + type + "]"; }
}
