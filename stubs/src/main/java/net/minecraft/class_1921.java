// Stand-in for Minecraft's class_1921 (RenderLayer): a named layer with an optional texture; vertices are recorded per layer.
package net.minecraft;

public class class_1921 {
    private static final class_1921 SOLID = new class_1921("solid", null);
    private final String name;
    private final class_2960 texture;

    public class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23577() { return SOLID; }

    public static class_1921 method_23580(class_2960 texture) { return new class_1921("entity_translucent", texture); }

    /** Host: the layer an item model is drawn in, textured with the item's sprite. */
    public static class_1921 getItem(String itemId) {
        class_2960 id = new class_2960(itemId);
        return new class_1921("item", new class_2960(id.method_12836(), "item/" + id.method_12832()));
    }

    @Override
    public String toString() { return texture == null ? name : name + "[" + texture + "]"; }
}
