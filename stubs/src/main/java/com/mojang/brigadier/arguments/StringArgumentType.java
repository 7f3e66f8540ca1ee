// Stand-in for Brigadier's StringArgumentType (StringArgumentType): a word (up to the next space) or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) { this.greedy = greedy; }
    public static StringArgumentType word() { return new StringArgumentType(false); }
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    public String parse(StringReader reader) {
        String rest = reader.getRemaining();
        String value = greedy || !rest.contains(" ") ? rest : rest.substring(0, rest.indexOf(' '));
        reader.setCursor(reader.getCursor() + value.length());
        return value;
    }
}
