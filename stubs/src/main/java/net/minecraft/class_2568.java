// Stand-in for HoverEvent (HoverEvent): what hovering a text shows (SHOW_TEXT with a Text).
package net.minecraft;

public final class class_2568 {
    private final class_5247<?> action;
    private final Object contents;

    public <T> class_2568(class_5247<T> action, T contents) { this.action = action; this.contents = contents; }
    public String describe() { return contents instanceof class_2561 t ? t.getString() : String.valueOf(contents); }
    public boolean equals(Object o) { return o instanceof class_2568 h && h.action == action && h.contents.equals(contents); }
    public int hashCode() { return contents.hashCode(); }

    public static final class class_5247<T> {
        /**
         * Only the show-text action exists in this stub.
         */
        public static final class_5247<class_2561> field_24342 = new class_5247<>();
    }
}
