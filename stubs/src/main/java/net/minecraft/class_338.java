// Stand-in for Minecraft's class_338 (ChatHud): keeps the wrapped visible lines of received messages, draws the recent ones
// from the scrolled-to line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public class class_338 {
    private static final int WIDTH = 320, VISIBLE_LINES = 20, LINE_HEIGHT = 9, MAX_MESSAGES = 100;
    private final class_310 field_2062;
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();
    private int field_2066;

    public class_338(class_310 client) { this.field_2062 = client; }

    public void method_1812(class_2561 message) {
        method_1815(message, null, field_2062.field_1705.method_1738(), null, false);
    }

    private void method_1815(class_2561 message, @Nullable class_7469 signature, int ticks, @Nullable class_7591 indicator, boolean refresh) {
        List<class_5481> lines = wrap(message);
        for (int j = 0; j < lines.size(); j++) {
            field_2064.add(0, new class_303.class_7590(ticks, lines.get(j)));
        }
        while (field_2064.size() > MAX_MESSAGES) field_2064.remove(field_2064.size() - 1);
    }

    /** Breaks the message into lines of at most WIDTH px, at spaces where possible; one line keeps the styled text. */
    private List<class_5481> wrap(class_2561 message) {
        String all = message.getString();
        // Wraps by character count from the width of "m"; vanilla breaks on measured text width.
        int max = WIDTH / field_2062.field_1772.width("m");
        List<class_5481> out = new ArrayList<>();
        if (all.length() <= max && all.indexOf('\n') < 0) {
            out.add(message.method_30937());
            return out;
        }
        for (String s : all.split("\n", -1)) {
            while (s.length() > max) {
                int cut = s.lastIndexOf(' ', max);
                if (cut <= 0) cut = max;
                out.add(class_2561.method_43470(s.substring(0, cut)).method_30937());
                s = s.substring(cut).stripLeading();
            }
            out.add(class_2561.method_43470(s).method_30937());
        }
        return out;
    }

    /** Scrolls back (positive) or forward by {@code scroll} lines, kept within the lines that don't fit. */
    public void method_1802(int scroll) {
        field_2066 = Math.max(0, Math.min(field_2066 + scroll, field_2064.size() - VISIBLE_LINES));
    }

    /** Draws the visible lines from the scrolled-to one bottom-up (it at y -8), fading lines older than 200 ticks. */
    public void method_1805(class_332 context, int currentTick, int mouseX, int mouseY) {
        class_327 tr = field_2062.field_1772;
        for (int r = 0; r + field_2066 < field_2064.size() && r < VISIBLE_LINES; r++) {
            class_303.class_7590 line = field_2064.get(r + field_2066);
            int age = currentTick - line.comp_895();
            if (age >= 200) continue;
            double h = Math.max(0, Math.min(1, (1.0 - age / 200.0) * 10.0));
            int alpha = (int) (255.0 * h * h);
            if (alpha <= 3) continue;
            // No background is filled here; vanilla draws a translucent box behind each line.
            context.method_35720(tr, line.comp_896(), 0, -r * LINE_HEIGHT - 8, 0xFFFFFF + (alpha << 24));
        }
    }
}
