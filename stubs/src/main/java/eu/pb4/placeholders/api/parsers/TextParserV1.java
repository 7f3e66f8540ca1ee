// Stand-in for Placeholder API's TextParserV1: turns "<red>x</red>"-style markup into styled literal text pieces.
package eu.pb4.placeholders.api.parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import eu.pb4.placeholders.api.ParserContext;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class TextParserV1 {
    public static final TextParserV1 DEFAULT = new TextParserV1();
    private static final Map<String, String> ALIASES = Map.of("b", "bold", "i", "italic", "u", "underline", "underlined", "underline",
            "st", "strikethrough", "obf", "obfuscated", "grey", "gray", "dark_grey", "dark_gray", "r", "reset");

    /** Tags: formatting names (red, gold, bold, ...), aliases, color:NAME / c:NAME, reset; "</>" or "</name>" closes. Unknown tags stay text. */
    public class_2561 parseText(String input, ParserContext context) {
        class_5250 root = class_2561.method_43473();
        List<class_124> open = new ArrayList<>();
        StringBuilder piece = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            int end = input.charAt(i) == '<' ? input.indexOf('>', i) : -1;
            String tag = end > i ? input.substring(i + 1, end).trim().toLowerCase(Locale.ROOT) : "";
            boolean closing = tag.startsWith("/");
            class_124 format = format(closing ? tag.substring(1).trim() : tag);
            if (end < 0 || (format == null && !tag.equals("/"))) {
                piece.append(input.charAt(i));
                continue;
            }
            flush(root, piece, open);
            if (format == class_124.field_1070) open.clear();
            else if (!closing) open.add(format);
            else if (!open.isEmpty()) open.subList(format == null || !open.contains(format) ? open.size() - 1 : open.lastIndexOf(format), open.size()).clear();
            i = end;
        }
        flush(root, piece, open);
        return root;
    }

    private static class_124 format(String name) {
        name = name.startsWith("color:") ? name.substring(6) : name.startsWith("c:") ? name.substring(2) : name;
        name = ALIASES.getOrDefault(name, name);
        for (class_124 f : class_124.values()) if (f.getName().equals(name)) return f;
        return null;
    }

    private static void flush(class_5250 root, StringBuilder piece, List<class_124> open) {
        if (piece.length() == 0) return;
        root.method_10852(class_2561.method_43470(piece.toString()).method_27695(open.toArray(class_124[]::new)));
        piece.setLength(0);
    }
}
