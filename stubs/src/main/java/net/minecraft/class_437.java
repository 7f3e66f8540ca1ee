// Stand-in for Minecraft's class_437 (Screen): title, size, text renderer and child widgets; renders its drawable children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068 {
    protected final class_2561 field_22785;
    private final List<class_364> children = new ArrayList<>();
    protected class_310 field_22787;
    public class_327 field_22793;
    public int field_22789, field_22790;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    /** Host (vanilla method_25423): sets client, text renderer and size, clears the children and runs init. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** Host: the widgets added by init, in order. */
    public List<class_364> children() { return children; }

    public class_2561 getTitle() { return field_22785; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) if (child instanceof class_4068 d) d.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * The client is ignored; vanilla passes its player and advanced-tooltips option.
     */
    public static List<class_2561> method_25408(class_310 client, class_1799 stack) { return stack.getTooltipLines(); }
}
