// Stand-in for StringNbtReader (StringNbtReader): parses SNBT (everything the tags' toString() writes) back into tags.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class class_2522 {
    private static final String DECIMAL = "[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:[eE][-+]?[0-9]+)?";
    private final StringReader r;

    public class_2522(StringReader reader) { r = reader; }

    public static class_2487 method_10718(String snbt) throws CommandSyntaxException {
        class_2522 p = new class_2522(new StringReader(snbt));
        p.expect('{');
        class_2487 c = p.compound();
        p.r.skipWhitespace();
        if (p.r.canRead()) throw p.r.error("Unexpected trailing data");
        return c;
    }

    public class_2520 parseElement() throws CommandSyntaxException {
        r.skipWhitespace();
        if (!r.canRead()) throw r.error("Expected value");
        char c = r.peek();
        if (StringReader.isQuotedStringStart(c)) return new class_2519(r.readQuotedString());
        if (c == '{' || c == '[') r.skip();
        if (c == '{') return compound();
        if (c == '[') return r.canRead(2) && !StringReader.isQuotedStringStart(r.peek()) && r.peek(1) == ';' ? array() : list();
        int start = r.getCursor();
        String s = r.readUnquotedString();
        if (s.isEmpty()) { r.setCursor(start); throw r.error("Expected value"); }
        return primitive(s);
    }

    /** Vanilla token rules: 1b 1s 1L 1.0f 1.0d 1.0 1; true/false are bytes; anything else (or out of range) a string. */
    static class_2520 primitive(String s) {
        // An f or d suffix needs a decimal point here, so 1f and 1d stay strings where Minecraft
        // reads 1.0f and 1.0d; NaN and Infinity with those suffixes become numbers here but
        // strings in Minecraft.
        String body = s.substring(0, s.length() - 1), dec = DECIMAL + "|-?NaN|-?Infinity";
        try {
            if (isInt(s)) return new class_2497(Integer.parseInt(s));
            switch (Character.toLowerCase(s.charAt(s.length() - 1))) {
                case 'b': if (isInt(body)) return new class_2481(Byte.parseByte(body)); break;
                case 's': if (isInt(body)) return new class_2516(Short.parseShort(body)); break;
                case 'l': if (isInt(body)) return new class_2503(Long.parseLong(body)); break;
                case 'f': if (body.matches(dec)) return new class_2494(Float.parseFloat(body)); break;
                case 'd': if (body.matches(dec)) return new class_2489(Double.parseDouble(body)); break;
                default: if (s.matches(DECIMAL)) return new class_2489(Double.parseDouble(s));
            }
        } catch (NumberFormatException ignored) { }
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) return new class_2481((byte) (s.length() == 4 ? 1 : 0));
        return new class_2519(s);
    }
    private static boolean isInt(String s) {
        int i = !s.isEmpty() && (s.charAt(0) == '-' || s.charAt(0) == '+') ? 1 : 0;
        if (i >= s.length() || s.charAt(i) == '0' && s.length() > i + 1) return false;
        for (; i < s.length(); i++) if (s.charAt(i) < '0' || s.charAt(i) > '9') return false;
        return true;
    }

    private class_2487 compound() throws CommandSyntaxException {
        class_2487 c = new class_2487();
        r.skipWhitespace();
        while (r.canRead() && r.peek() != '}') {
            int start = r.getCursor();
            boolean quoted = StringReader.isQuotedStringStart(r.peek());
            String key = r.readString();
            // An empty quoted key passes here; Minecraft rejects any empty key, quoted or not.
            if (key.isEmpty() && !quoted) { r.setCursor(start); throw r.error("Expected key"); }
            expect(':');
            c.method_10566(key, parseElement());
            if (!separator()) break;
        }
        expect('}');
        return c;
    }

    private class_2499 list() throws CommandSyntaxException {
        class_2499 list = new class_2499();
        list.addAll(elements(0));
        return list;
    }

    private class_2520 array() throws CommandSyntaxException {
        char kind = r.read();
        r.skip();
        int type = "_B_IL".indexOf(kind);
        if (type <= 0) { r.setCursor(r.getCursor() - 2); throw r.error("Invalid array type '" + kind + "' found"); }
        List<class_2520> es = elements(type);
        if (type == 3) return new class_2495(es.stream().mapToInt(e -> ((class_2520.Num) e).numberValue().intValue()).toArray());
        if (type == 4) return new class_2501(es.stream().mapToLong(e -> ((class_2520.Num) e).numberValue().longValue()).toArray());
        byte[] a = new byte[es.size()];
        for (int i = 0; i < a.length; i++) a[i] = ((class_2520.Num) es.get(i)).numberValue().byteValue();
        return new class_2479(a);
    }

    /** Comma-separated elements up to ']', all of type {@code type} (0: of the first element's type). */
    private List<class_2520> elements(int type) throws CommandSyntaxException {
        List<class_2520> out = new ArrayList<>();
        r.skipWhitespace();
        while (r.canRead() && r.peek() != ']') {
            int at = r.getCursor();
            class_2520 e = parseElement();
            if (type == 0) type = e.getType();
            if (e.getType() != type) { r.setCursor(at); throw r.error("Can't insert tag of type " + e.getType() + " among tags of type " + type); }
            out.add(e);
            if (!separator()) break;
        }
        expect(']');
        return out;
    }

    private boolean separator() {
        r.skipWhitespace();
        if (!r.canRead() || r.peek() != ',') return false;
        r.skip();
        r.skipWhitespace();
        return true;
    }
    private void expect(char c) throws CommandSyntaxException { r.skipWhitespace(); r.expect(c); }
}
