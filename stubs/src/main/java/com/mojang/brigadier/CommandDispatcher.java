// Stand-in for Brigadier's CommandDispatcher (CommandDispatcher): registers literal trees, parses a command line and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds the literal, merged into an existing one of the same name; returns the node now in the tree. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return root.getChild(built.getName()) instanceof LiteralCommandNode<S> node ? node : built;
    }

    /** Parses {@code input} (no leading slash) for {@code source} and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> p = parse(root, new StringReader(input), source, new HashMap<>(), null, false);
        if (p.cursor < input.length()) {
            if (p.errors.size() == 1) throw p.errors.get(0);
            throw new CommandSyntaxException(p.matchedAny ? "Incorrect argument for command" : "Unknown command: " + input);
        }
        // Brigadier reports this case as "Unknown command"; this stub's text differs.
        if (p.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return p.command.run(new CommandContext<>(source, p.args));
    }

    private record Parse<S>(int cursor, Map<String, Object> args, Command<S> command, List<CommandSyntaxException> errors, boolean matchedAny) { }

    /** Tries each usable relevant child; prefers a branch that consumed the whole input, then one without errors. */
    private Parse<S> parse(CommandNode<S> node, StringReader in, S source, Map<String, Object> args, Command<S> command, boolean matchedAny) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        Parse<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(in)) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(in);
            Map<String, Object> childArgs = new HashMap<>(args);
            try {
                child.parse(reader, childArgs);
                if (reader.canRead() && reader.peek() != ' ') throw reader.error("Expected whitespace to end one argument, but found trailing data");
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            boolean more = reader.canRead(2);
            if (more) reader.skip();
            // Redirects are never followed here, unlike Brigadier, which continues parsing at a
            // node's redirect target.
            Parse<S> p = more ? parse(child, reader, source, childArgs, child.getCommand(), true)
                    : new Parse<>(reader.getCursor(), childArgs, child.getCommand(), List.of(), true);
            if (best == null || rank(p, in) < rank(best, in)) best = p;
        }
        return best != null ? best : new Parse<>(in.getCursor(), args, command, errors, matchedAny);
    }
    private static int rank(Parse<?> p, StringReader in) { return (p.cursor < in.getTotalLength() ? 2 : 0) + (p.errors.isEmpty() ? 0 : 1); }
}
