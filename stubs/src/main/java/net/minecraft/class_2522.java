// Stand-in for StringNbtReader (StringNbtReader): parses SNBT (everything the tags' toString() writes) back into tags.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class class_2522 {
    private static final String DECIMAL = "[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:[eE][-+]?[0-9]+)?|-?NaN|-?Infinity";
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
        if (c == '[') {
            boolean array = r.canRead(2) && !StringReader.isQuotedStringStart(r.peek()) && r.peek(1) == ';';
            return array ? array(r.read(), r.read()) : list();
        }
        int start = r.getCursor();
        String s = r.readUnquotedString();
        if (s.isEmpty()) { r.setCursor(start); throw r.error("Expected value"); }
        return primitive(s);
    }

    /** Vanilla token rules: 1b 1s 1L 1.0f 1.0d 1.0 1; true/false are bytes; anything else (or out of range) a string. */
    static class_2520 primitive(String s) {
        String body = s.substring(0, s.length() - 1);
        try {
            if (isInt(s)) return new class_2497(Integer.parseInt(s));
            switch (Character.toLowerCase(s.charAt(s.length() - 1))) {
                case 'b': if (isInt(body)) return new class_2481(Byte.parseByte(body)); break;
                case 's': if (isInt(body)) return new class_2516(Short.parseShort(body)); break;
                case 'l': if (isInt(body)) return new class_2503(Long.parseLong(body)); break;
                case 'f': if (body.matches(DECIMAL)) return new class_2494(Float.parseFloat(body)); break;
                case 'd': if (body.matches(DECIMAL)) return new class_2489(Double.parseDouble(body)); break;
                default: break;
            }
            if (s.matches("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:[eE][-+]?[0-9]+)?")) return new class_2489(Double.parseDouble(s));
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
        for (class_2520 e : elements("list", 0)) list.add(e);
        return list;
    }

    private class_2520 array(char kind, char semicolon) throws CommandSyntaxException {
        byte want = (byte) "_B_IL".indexOf(kind);
        if (want <= 0) { r.setCursor(r.getCursor() - 2); throw r.error("Invalid array type '" + kind + "' found"); }
        List<class_2520> es = elements(kind + " array", want);
        int n = es.size();
        if (want == 1) { byte[] a = new byte[n]; for (int i = 0; i < n; i++) a[i] = num(es, i).byteValue(); return new class_2479(a); }
        if (want == 3) { int[] a = new int[n]; for (int i = 0; i < n; i++) a[i] = num(es, i).intValue(); return new class_2495(a); }
        long[] a = new long[n];
        for (int i = 0; i < n; i++) a[i] = num(es, i).longValue();
        return new class_2501(a);
    }
    private static Number num(List<class_2520> es, int i) { return ((class_2520.Num) es.get(i)).numberValue(); }

    /** Comma-separated elements up to ']', all of type {@code want} (or of the first one's type when 0). */
    private List<class_2520> elements(String what, int want) throws CommandSyntaxException {
        List<class_2520> out = new ArrayList<>();
        r.skipWhitespace();
        while (r.canRead() && r.peek() != ']') {
            int at = r.getCursor();
            class_2520 e = parseElement();
            if (want == 0) want = e.getType();
            if (e.getType() != want) { r.setCursor(at); throw r.error("Can't insert tag of type " + e.getType() + " into " + what + " of type " + want); }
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
