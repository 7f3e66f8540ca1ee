package com.tallalin.profileinv.chathead;

import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Pure renderer for a single 8x8 head drawn from a 64x64 skin texture.
 */
public class ChatHeadRenderer {

    // how far to shift the text so it clears the head: 8px head + 2px gap
    public static final int HEAD_SIZE = 8;
    /**
     * HEAD_SIZE plus a 2px gap; keep the two in step if the head size changes.
     */
    public static final int HEAD_ADVANCE = 10;

    /**
     * Draw the skin's face (u/v 8,8, 8x8) + hat (u/v 40,8, 8x8) from the 64x64 skin. The hat
     * draws on top of the face (matching vanilla player-head rendering).
     */
    public static void drawHead(class_332 context, int x, int y, class_2960 skin, float opacity) {
        // A null skin draws nothing and leaves no gap, so callers decide whether to shift the
        // text.
        if (skin == null) return;
        context.method_51422(1.0f, 1.0f, 1.0f, opacity);
        // face: (8,8), 8x8
        context.method_25293(skin, x, y, HEAD_SIZE, HEAD_SIZE, 8.0f, 8.0f, HEAD_SIZE, HEAD_SIZE, 64, 64);
        // hat overlay: (40,8), 8x8 -- drawn on top
        context.method_25293(skin, x, y, HEAD_SIZE, HEAD_SIZE, 40.0f, 8.0f, HEAD_SIZE, HEAD_SIZE, 64, 64);
        context.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
