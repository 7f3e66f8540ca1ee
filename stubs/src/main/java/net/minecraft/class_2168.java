// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, at which permission level, and where
// its feedback goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;
    private final boolean silent;
    private final Consumer<class_2561> output;

    public class_2168(MinecraftServer server, class_1297 entity, int level, Consumer<class_2561> output, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.level = level;
        this.output = output;
        this.silent = silent;
    }

    /** Host: the source of a player's own commands. */
    public static class_2168 of(class_3222 player) {
        return new class_2168(player.field_13995, player, player.field_13995.getPermissionLevel(player.method_7334()),
                text -> player.method_7353(text, false), false);
    }

    public MinecraftServer method_9211() { return server; }
    public class_1297 method_9228() { return entity; }
    public class_3222 method_44023() { return entity instanceof class_3222 player ? player : null; }
    public boolean method_9259(int required) { return level >= required; }

    public class_2168 method_9217() { return new class_2168(server, entity, level, output, true); }
    public class_2168 method_9206(int newLevel) { return new class_2168(server, entity, newLevel, output, silent); }

    /**
     * Sent even from a silent source, unlike Minecraft, which drops errors then.
     */
    public void method_9213(class_2561 message) {
        output.accept(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }

    /**
     * broadcastToOps is ignored; Minecraft also sends the feedback to operators when it is true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (!silent) output.accept(feedback.get());
    }
}
