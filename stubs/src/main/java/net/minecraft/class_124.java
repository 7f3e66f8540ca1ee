// Stand-in for Formatting (Formatting): 16 colors (with RGB), 5 modifiers and reset; lower-case name and code char.
package net.minecraft;

public enum class_124 {
    field_1074("black", '0', 0x000000), field_1058("dark_blue", '1', 0x0000AA), field_1077("dark_green", '2', 0x00AA00),
    field_1062("dark_aqua", '3', 0x00AAAA), field_1079("dark_red", '4', 0xAA0000), field_1064("dark_purple", '5', 0xAA00AA),
    field_1065("gold", '6', 0xFFAA00), field_1080("gray", '7', 0xAAAAAA), field_1063("dark_gray", '8', 0x555555),
    field_1078("blue", '9', 0x5555FF), field_1060("green", 'a', 0x55FF55), field_1075("aqua", 'b', 0x55FFFF),
    field_1061("red", 'c', 0xFF5555), field_1076("light_purple", 'd', 0xFF55FF), field_1054("yellow", 'e', 0xFFFF55),
    field_1068("white", 'f', 0xFFFFFF), field_1051("obfuscated", 'k', -1), field_1067("bold", 'l', -1),
    field_1055("strikethrough", 'm', -1), field_1073("underline", 'n', -1), field_1056("italic", 'o', -1), field_1070("reset", 'r', -1);

    private final String name;
    private final char code;
    private final int rgb;

    class_124(String name, char code, int rgb) { this.name = name; this.code = code; this.rgb = rgb; }
    public String getName() { return name; }
    public char getCode() { return code; }
    public boolean isColor() { return rgb >= 0; }
    /** RGB of a color, null otherwise. */
    public Integer getColorValue() { return rgb >= 0 ? rgb : null; }
    public static class_124 byName(String name) {
        for (class_124 f : values()) if (f.name.equalsIgnoreCase(name)) return f;
        return null;
    }
    public String toString() { return "\u00a7" + code; }
}
