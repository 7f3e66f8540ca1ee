// Stand-in for MutableText (MutableText): literal or translatable content, a style and appended siblings.
package net.minecraft;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class class_5250 implements class_2561 {
    /** Host-loaded translations (assets/<ns>/lang/en_us.json) for translatable getString(). */
    public static final Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();

    private final String content;
    private final boolean translatable;
    private final List<class_2561> siblings;
    private class_2583 style = class_2583.field_24360;

    public class_5250(String content, boolean translatable) { this(content, translatable, new ArrayList<>()); }
    private class_5250(String content, boolean translatable, List<class_2561> siblings) {
        this.content = content;
        this.translatable = translatable;
        this.siblings = siblings;
    }
    /**
     * Translatable content is looked up only in TRANSLATIONS and takes no arguments, so nothing
     * fills %s placeholders, unlike the game's translatable text, which substitutes its arguments.
     * A key missing from the map shows the key itself.
     */
    private String own() { return translatable ? TRANSLATIONS.getOrDefault(content, content) : content; }

    public class_5250 method_27692(class_124 f) { style = style.withFormatting(f); return this; }
    public class_5250 method_27695(class_124... fs) { for (class_124 f : fs) method_27692(f); return this; }
    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    public class_5250 method_10862(class_2583 s) { style = s; return this; }
    public class_2583 method_10866() { return style; }

    public String getString() {
        StringBuilder sb = new StringBuilder(own());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }
    public String describe() {
        StringBuilder sb = new StringBuilder(own());
        if (!style.isEmpty()) sb.append('{').append(style.describe()).append('}');
        for (class_2561 s : siblings) sb.append(s.describe());
        return sb.toString();
    }
    public class_5481 method_30937() { String s = getString(); return () -> s; }

    public String toString() { return describe(); }
    public boolean equals(Object o) {
        return o instanceof class_5250 t && t.translatable == translatable && t.content.equals(content) && t.style.equals(style) && t.siblings.equals(siblings);
    }
    public int hashCode() { return Objects.hash(content, style, siblings); }
}
