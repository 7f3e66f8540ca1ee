// Stand-in for Minecraft's class_329 (InGameHud): owns the chat HUD, counts HUD ticks, draws the held item's name popup.
package net.minecraft;

public class class_329 {
    /**
     * Fixed size here; the real HUD takes the window's scaled size.
     */
    private static final int SCALED_WIDTH = 427, SCALED_HEIGHT = 240;
    private final class_310 field_2035;
    private final class_338 field_2021;
    private int field_2042;

    public class_329(class_310 client) {
        this.field_2035 = client;
        this.field_2021 = new class_338(client);
    }

    public class_338 method_1743() { return field_2021; }

    public int method_1738() { return field_2042; }

    /** Host: one client tick. */
    public void tick() { field_2042++; }

    /** renderHeldItemTooltip: the main-hand item's name, centred above the hotbar. */
    public void method_1749(class_332 context) {
        // Always drawn here; vanilla fades the name out after an item switch.
        if (field_2035.field_1724 == null) return;
        class_1799 stack = field_2035.field_1724.method_6047();
        if (stack.method_7960()) return;
        class_2561 name = stack.method_7964();
        class_327 tr = field_2035.field_1772;
        context.method_51439(tr, name, (SCALED_WIDTH - tr.method_27525(name)) / 2, SCALED_HEIGHT - 59, 0xFFFFFFFF, true);
    }
}
