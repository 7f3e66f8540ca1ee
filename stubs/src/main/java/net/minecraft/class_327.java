// Stand-in for Minecraft's class_327 (TextRenderer): a fixed-width font, 6 px per character, 9 px lines.
package net.minecraft;

public class class_327 {
    public int method_27525(class_5348 text) { return width(text.getString()); }

    /** Host: the width of a plain string. */
    public int width(String s) { return 6 * s.length(); }
}
