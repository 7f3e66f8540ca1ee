// Stand-in for ClickEvent (ClickEvent): what clicking a text does (action + value).
package net.minecraft;

public record class_2558(class_2558.class_2559 action, String value) {
    public class_2559 getAction() { return action; }
    public String getValue() { return value; }

    public enum class_2559 {
        OPEN_URL, OPEN_FILE, field_11750, SUGGEST_COMMAND, CHANGE_PAGE, COPY_TO_CLIPBOARD;

        /** Vanilla's lower-case name, e.g. "run_command". */
        public String getName() { return this == field_11750 ? "run_command" : name().toLowerCase(); }
    }
}
