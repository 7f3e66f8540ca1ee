// Stand-in for Style (Style): immutable text style: color, modifiers (bold, italic, ...), click and hover events.
package net.minecraft;

import java.util.*;

/**
 * Has no font or insertion field, unlike Minecraft's Style.
 */
public record class_2583(class_124 color, Set<class_124> modifiers, class_2558 clickEvent, class_2568 hoverEvent) {
    public class_2583 { modifiers = modifiers == null ? Set.of() : Set.copyOf(modifiers); }
    public static final class_2583 field_24360 = new class_2583(null, Set.of(), null, null);

    public class_2583 method_10977(class_124 c) { return new class_2583(c != null && c.isColor() ? c : null, modifiers, clickEvent, hoverEvent); }
    /**
     * Null turns underline off here, whereas in Minecraft null means unset, so the parent's
     * underline is inherited.
     */
    public class_2583 method_30938(Boolean underline) { return withModifier(class_124.field_1073, Boolean.TRUE.equals(underline)); }
    public class_2583 method_10958(class_2558 click) { return new class_2583(color, modifiers, click, hoverEvent); }
    public class_2583 method_10949(class_2568 hover) { return new class_2583(color, modifiers, clickEvent, hover); }

    public class_2583 withModifier(class_124 m, boolean on) {
        EnumSet<class_124> set = EnumSet.noneOf(class_124.class);
        set.addAll(modifiers);
        if (on) set.add(m); else set.remove(m);
        return new class_2583(color, set, clickEvent, hoverEvent);
    }
    /** Vanilla withFormatting: a color sets the color, a modifier turns it on, RESET clears all. */
    public class_2583 withFormatting(class_124 f) {
        return f == class_124.field_1070 ? field_24360 : f.isColor() ? method_10977(f) : withModifier(f, true);
    }
    public boolean isEmpty() { return equals(field_24360); }

    /** Host: e.g. {@code aqua,underline,click=run_command:/x,hover=Tip}; empty when unstyled. */
    public String describe() {
        StringJoiner j = new StringJoiner(",");
        if (color != null) j.add(color.getName());
        for (class_124 m : class_124.values()) if (modifiers.contains(m)) j.add(m.getName());
        if (clickEvent != null) j.add("click=" + clickEvent.action().getName() + ":" + clickEvent.value());
        if (hoverEvent != null) j.add("hover=" + hoverEvent.describe());
        return j.toString();
    }
}
