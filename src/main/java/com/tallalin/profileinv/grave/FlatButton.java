package com.tallalin.profileinv.grave;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * A flat, low-profile button — a solid gray fill with a 1px darker bottom/right edge, instead of vanilla's
 * raised beveled sprite. Still a vanilla {@link net.minecraft.class_4185} (so clicks/sounds/a11y work),
 * only the rendering differs.
 */
public class FlatButton extends class_4185 {
    private static final int BG = -10855068;
    private static final int BG_HOVER = -9144192;
    private static final int BG_DISABLED = -12960444;
    private static final int BEVEL = -13750218;
    private static final int TEXT = -1973013;
    private static final int TEXT_DISABLED = -7696746;

    public FlatButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        // field_40754 is passed as the vanilla narration supplier, so narration behaves as for a
        // normal button.
        super(x, y, width, height, message, onPress, field_40754);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        int w = field_22758;
        int h = field_22759;

        // fill: disabled, hovered/focused, or normal
        int bg = !field_22763 ? BG_DISABLED : !method_49606() && !method_25370() ? BG : BG_HOVER;
        context.method_25294(x, y, x + w, y + h, bg);
        // 1px darker edge on bottom and right
        context.method_25294(x, y + h - 1, x + w, y + h, BEVEL);
        context.method_25294(x + w - 1, y, x + w, y + h, BEVEL);

        class_327 font = class_310.method_1551().field_1772;
        int color = field_22763 ? TEXT : TEXT_DISABLED;
        // Centres on measured width; text wider than the button starts left of x.
        int tx = x + (w - font.method_27525(method_25369())) / 2;
        // 8 is the font line height, so the text is vertically centred in h.
        int ty = y + (h - 8) / 2;
        context.method_51439(font, method_25369(), tx, ty, color, true);
    }
}
