// Stand-in for Minecraft's DimensionArgumentType (class_2181): a dimension id argument, resolved to a loaded world.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2181 implements ArgumentType<class_2960> {
    public static class_2181 method_9288() { return new class_2181(); }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        // Reads up to a space; Minecraft stops at the first character an id may not contain.
        StringBuilder sb = new StringBuilder();
        while (reader.canRead() && reader.peek() != ' ') sb.append(reader.read());
        try {
            return new class_2960(sb.toString());
        } catch (RuntimeException e) {
            throw new CommandSyntaxException("Invalid dimension id: " + sb);
        }
    }

    public static class_3218 method_9289(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_2960 id = context.getArgument(name, class_2960.class);
        class_3218 world = context.getSource().method_9211()
                .method_3847(class_5321.method_29179(class_7924.field_41223, id));
        if (world == null) throw new CommandSyntaxException("Unknown dimension '" + id + "'");
        return world;
    }
}
