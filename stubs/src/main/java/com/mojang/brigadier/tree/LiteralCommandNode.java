// Stand-in for Brigadier's LiteralCommandNode (LiteralCommandNode): matches one exact word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) { super(command, requirement); this.literal = literal; }
    public String getName() { return literal; }

    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        String rest = reader.getRemaining();
        if (!rest.equals(literal) && !rest.startsWith(literal + " ")) throw reader.error("Expected literal " + literal);
        reader.setCursor(reader.getCursor() + literal.length());
    }
}
