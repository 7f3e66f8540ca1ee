// Stand-in for Minecraft's EntityArgumentType (class_2186): a player name argument, resolved on the server.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() { return new class_2186(); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Only a plain word is accepted; Minecraft's entity argument also parses selectors such as
        // @p and UUIDs.
        String name = StringArgumentType.word().parse(reader);
        if (name.isEmpty()) throw new CommandSyntaxException("Expected a player");
        return name;
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        class_3222 player = context.getSource().method_9211().method_3760().method_14566(playerName);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
