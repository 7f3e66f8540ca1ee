// Stand-in for Brigadier's CommandNode (CommandNode): a node with children (literals first, by name), a command and a requirement.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> implements Comparable<CommandNode<S>> {
    private Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();
    /** Reads this node's token at the reader's cursor, storing an argument value in {@code arguments}. */
    public abstract void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }

    /** Adds a child; a child of the same name is merged (command replaced if set, grandchildren merged). */
    public void addChild(CommandNode<S> node) {
        if (node instanceof RootCommandNode) throw new UnsupportedOperationException("Cannot add a RootCommandNode as a child to any other CommandNode");
        CommandNode<S> existing = children.get(node.getName());
        if (existing != null) {
            if (node.getCommand() != null) existing.command = node.getCommand();
            for (CommandNode<S> grandchild : node.getChildren()) existing.addChild(grandchild);
            return;
        }
        List<CommandNode<S>> all = new ArrayList<>(children.values());
        all.add(node);
        all.sort(null);
        children = new LinkedHashMap<>();
        for (CommandNode<S> c : all) children.put(c.getName(), c);
    }

    /** Brigadier's rule: a literal matching the next word is the only candidate; otherwise only the arguments are. */
    public Collection<CommandNode<S>> getRelevantNodes(StringReader input) {
        int start = input.getCursor(), end = start;
        while (end < input.getTotalLength() && input.getString().charAt(end) != ' ') end++;
        if (children.get(input.getString().substring(start, end)) instanceof LiteralCommandNode<S> literal) return List.of(literal);
        List<CommandNode<S>> args = new ArrayList<>();
        for (CommandNode<S> c : children.values()) if (c instanceof ArgumentCommandNode) args.add(c);
        return args;
    }

    public int compareTo(CommandNode<S> o) {
        boolean lit = this instanceof LiteralCommandNode, oLit = o instanceof LiteralCommandNode;
        return lit == oLit ? getName().compareTo(o.getName()) : lit ? -1 : 1;
    }
}
