// Stand-in for Brigadier's CommandNode (CommandNode): children (literals first, then arguments, each by name), a command, a requirement.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new TreeMap<>();
    private Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) { this.command = command; this.requirement = requirement; }

    public abstract String getName();
    public abstract void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    public List<CommandNode<S>> getChildren() {
        List<CommandNode<S>> all = new ArrayList<>(children.values());
        all.sort(Comparator.comparing(c -> !(c instanceof LiteralCommandNode)));
        return all;
    }

    /** A child of an existing name is merged: its command (if set) replaces, its children are merged in. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.putIfAbsent(node.getName(), node);
        if (existing == null) return;
        if (node.command != null) existing.command = node.command;
        for (CommandNode<S> grandchild : node.getChildren()) existing.addChild(grandchild);
    }

    /** Brigadier's rule: a literal naming the next word is the only candidate; otherwise the argument children are. */
    public List<CommandNode<S>> getRelevantNodes(StringReader input) {
        String rest = input.getRemaining();
        CommandNode<S> literal = children.get(rest.contains(" ") ? rest.substring(0, rest.indexOf(' ')) : rest);
        if (literal instanceof LiteralCommandNode) return List.of(literal);
        List<CommandNode<S>> args = getChildren();
        args.removeIf(c -> c instanceof LiteralCommandNode);
        return args;
    }
}
