// Stand-in for Brigadier's CommandDispatcher (CommandDispatcher): registers literal trees and parses + runs command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }
    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }
    public RootCommandNode<S> getRoot() { return root; }

    /** Adds the literal (merged into an existing one of the same name); returns the node now in the tree. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return root.getChild(built.getName()) instanceof LiteralCommandNode<S> merged ? merged : built;
    }

    /** Parses {@code input} (no leading slash) for {@code source} and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> p = parseNodes(root, new StringReader(input), source, new LinkedHashMap<>(), null, false);
        if (p.cursor < input.length()) {
            if (p.errors.size() == 1) throw p.errors.get(0);
            if (!p.matchedAny) throw new CommandSyntaxException("Unknown command: " + input, input, p.cursor);
            throw new CommandSyntaxException("Incorrect argument for command", input, p.cursor);
        }
        if (p.command == null) throw new CommandSyntaxException("Unknown or incomplete command", input, p.cursor);
        return p.command.run(new CommandContext<>(source, input, p.arguments, p.command));
    }

    private record Parse<S>(int cursor, Map<String, Object> arguments, Command<S> command,
                            List<CommandSyntaxException> errors, boolean matchedAny) { }

    private Parse<S> parseNodes(CommandNode<S> node, StringReader original, S source, Map<String, Object> args,
                                Command<S> command, boolean matchedAny) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        List<Parse<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(original);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                child.parse(reader, childArgs);
                if (reader.canRead() && reader.peek() != ' ')
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, source, childArgs, child.getCommand(), true));
            } else {
                potentials.add(new Parse<>(reader.getCursor(), childArgs, child.getCommand(), List.of(), true));
            }
        }
        int length = original.getTotalLength();
        return potentials.stream()
                .min(Comparator.<Parse<S>, Boolean>comparing(p -> p.cursor < length).thenComparing(p -> !p.errors.isEmpty()))
                .orElse(new Parse<>(original.getCursor(), args, command, errors, matchedAny));
    }
}
