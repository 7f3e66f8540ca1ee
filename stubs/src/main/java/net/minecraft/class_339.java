// Stand-in for Minecraft's class_339 (ClickableWidget): position, size, message, active/visible flags and hover tracking.
package net.minecraft;

/**
 * Position is fixed at construction and focus is never set here, unlike Minecraft's
 * ClickableWidget, which has setters for both.
 */
public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    private final int x, y;
    protected int field_22758, field_22759;
    private final class_2561 message;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected boolean field_22762;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public class_2561 method_25369() { return message; }

    public boolean method_49606() { return field_22762; }

    public boolean method_25370() { return focused; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        field_22762 = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);
}
