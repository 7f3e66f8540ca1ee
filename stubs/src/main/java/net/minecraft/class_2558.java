// Stand-in for ClickEvent (ClickEvent): what clicking a text does (action + value).
package net.minecraft;

public record class_2558(class_2558.class_2559 action, String value) {

    public enum class_2559 {
        field_11750;

        /** Vanilla's lower-case name, e.g. "run_command". */
        public String getName() { return this == field_11750 ? "run_command" : name().toLowerCase(); }
    }
}
