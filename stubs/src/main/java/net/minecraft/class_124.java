// Stand-in for Formatting (Formatting): 16 colors (codes 0-f), 5 modifiers (k-o) and reset (r), each with its lower-case name.
package net.minecraft;

public enum class_124 {
    field_1074("black", '0'), field_1058("dark_blue", '1'), field_1077("dark_green", '2'), field_1062("dark_aqua", '3'),
    field_1079("dark_red", '4'), field_1064("dark_purple", '5'), field_1065("gold", '6'), field_1080("gray", '7'),
    field_1063("dark_gray", '8'), field_1078("blue", '9'), field_1060("green", 'a'), field_1075("aqua", 'b'),
    field_1061("red", 'c'), field_1076("light_purple", 'd'), field_1054("yellow", 'e'), field_1068("white", 'f'),
    field_1051("obfuscated", 'k'), field_1067("bold", 'l'), field_1055("strikethrough", 'm'), field_1073("underline", 'n'),
    field_1056("italic", 'o'), field_1070("reset", 'r');

    private final String name;
    private final char code;

    /**
     * Only the name and code are kept, while Minecraft's Formatting also holds each color's RGB
     * value.
     */
    class_124(String name, char code) { this.name = name; this.code = code; }
    public String getName() { return name; }
    public boolean isColor() { return Character.digit(code, 16) >= 0; }
    public String toString() { return "\u00a7" + code; }
}
