// Stand-in for NbtString (NbtString): an immutable string tag; SNBT quotes and escapes it as vanilla does.
package net.minecraft;

public final class class_2519 implements class_2520 {
    private final String value;
    public class_2519(String value) { this.value = java.util.Objects.requireNonNull(value); }
    public byte getType() { return 8; }
    public class_2519 method_10707() { return this; }
    public String asString() { return value; }
    public String toString() { return escape(value); }
    public boolean equals(Object o) { return o instanceof class_2519 t && t.value.equals(value); }
    public int hashCode() { return value.hashCode(); }

    /** Vanilla: quote with " unless ' is needed (a " comes first); escape \ and the chosen quote. */
    public static String escape(String s) {
        StringBuilder sb = new StringBuilder(" ");
        char q = 0;
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\'') { if (q == 0) q = c == '"' ? '\'' : '"'; if (q == c) sb.append('\\'); }
            else if (c == '\\') sb.append('\\');
            sb.append(c);
        }
        if (q == 0) q = '"';
        sb.setCharAt(0, q);
        return sb.append(q).toString();
    }
}
