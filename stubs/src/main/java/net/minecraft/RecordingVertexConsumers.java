// Host-only (no Minecraft counterpart): a VertexConsumerProvider that records what is drawn, summarised per render layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class RecordingVertexConsumers implements class_4597 {
    private final Map<String, Layer> layers = new LinkedHashMap<>();

    @Override
    public class_4588 getBuffer(class_1921 layer) { return layers.computeIfAbsent(layer.toString(), k -> new Layer()); }

    /** One line per layer: `layer <name> <n> vertices color r,g,b,a[;...] box x,y,z..x,y,z light L`. */
    public List<String> lines() {
        List<String> out = new ArrayList<>();
        layers.forEach((name, l) -> out.add("layer " + name + " " + l.count + " vertices color " + String.join(";", l.colors)
                + (l.count == 0 ? "" : " box " + v(l.min) + ".." + v(l.max) + " light " + l.light)));
        return out;
    }

    private static String n(float f) {
        return f == Math.rint(f) ? String.valueOf((int) f) : String.format("%.2f", f);
    }

    private static String v(Vector3f p) { return n(p.x) + "," + n(p.y) + "," + n(p.z); }

    private static final class Layer implements class_4588 {
        int count, light;
        final Set<String> colors = new LinkedHashSet<>();
        final Vector3f pos = new Vector3f(), min = new Vector3f(Float.MAX_VALUE), max = new Vector3f(-Float.MAX_VALUE);
        String color = "1,1,1,1";

        public class_4588 method_22918(Matrix4f m, float x, float y, float z) { m.transformPosition(x, y, z, pos); return this; }
        public class_4588 method_22915(float r, float g, float b, float a) { color = n(r) + "," + n(g) + "," + n(b) + "," + n(a); return this; }
        /**
         * Texture, overlay and normal values are dropped here, whereas a real vertex consumer
         * writes them into its buffer.
         */
        public class_4588 method_22913(float u, float v) { return this; }
        public class_4588 method_22922(int overlay) { return this; }
        /**
         * Only the last light value set is kept and reported for the layer, not one value per
         * vertex.
         */
        public class_4588 method_22916(int light) { this.light = light; return this; }
        public class_4588 method_23763(Matrix3f m, float x, float y, float z) { return this; }

        public void method_1344() {
            count++;
            colors.add(color);
            min.min(pos);
            max.max(pos);
        }
    }
}
