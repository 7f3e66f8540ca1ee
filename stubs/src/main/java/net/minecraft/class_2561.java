// Stand-in for Text (Text): chat component interface (literal, translatable, empty); class_5250 implements it.
package net.minecraft;


public interface class_2561 extends com.mojang.brigadier.Message, class_5348 {
    static class_5250 method_43470(String text) { return new class_5250(text, false); }
    static class_5250 method_43471(String key) { return new class_5250(key, true); }
    static class_5250 method_43473() { return new class_5250("", false); }

    /** Plain text including siblings (translatable: translation, else the key). */
    String getString();
    class_2583 method_10866();
    class_5481 method_30937();
    /** Host: plain text, each part followed by its own style facts in braces, e.g. {@code Hi{green,bold}}. */
    String describe();
}
