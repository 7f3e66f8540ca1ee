package com.tallalin.profileinv;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/** Boots the stand-in game with the mod once per JVM (a dedicated server in a fresh run folder) and drives its console. */
final class GameHarness {
    private GameHarness() {}

    /**
     * Synchronized and started only when no server exists, so the game boots once per JVM.
     */
    static synchronized MinecraftServer server() {
        if (Main.server == null) {
            // The folder is wiped only before the first start. restart reuses it so saved data can
            // be checked.
            deleteTree(FabricLoader.getInstance().getGameDir());
            Main.startServer(true);
        }
        return Main.server;
    }

    static void deleteTree(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            // Reverse order deletes files before the folders that contain them. The results of the
            // deletes are not checked.
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static class_3222 player(String name) {
        class_3222 p = server().method_3760().method_14566(name);
        // Joins the player when they are not online yet, so repeated calls return the same online
        // player.
        return p != null ? p : server().method_3760().join(name);
    }

    /** Attaches the one client to this player, as if they had connected from it. */
    static class_3222 clientPlayer(String name) {
        class_3222 p = player(name);
        class_310 client = class_310.method_1551();
        // Connecting only when not already attached keeps repeated calls from reconnecting.
        if (!client.isConnectedAs(p)) client.connect(server(), p);
        return p;
    }

    static class_3222 op(String name) {
        class_3222 p = player(name);
        server().method_3760().method_14582(p.method_7334());
        return p;
    }

    /** Everyone leaves, the server saves and stops, and a new (dedicated or integrated) server starts on the same folder. */
    static MinecraftServer restart(boolean dedicated) {
        // The client disconnects and every player leaves before the stop, so their data is saved
        // with the world.
        class_310.method_1551().disconnect();
        // Copied because leave removes players from the list being walked.
        for (class_3222 online : List.copyOf(server().method_3760().method_14571())) server().method_3760().leave(online);
        Main.server.stop();
        return Main.startServer(dedicated);
    }

    /** Runs console lines and returns what they printed. */
    static List<String> run(String... lines) {
        server();
        return printed(() -> {
            for (String line : lines) {
                Main.run(line);
                // Flushing after each line puts its particle output in this capture.
                for (class_3218 world : server().getWorlds()) world.flushParticles();
            }
        });
    }

    /** What the game printed while the action ran. */
    static List<String> printed(Runnable action) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush, so nothing printed is lost before the stream is read.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            // Restored even when the action throws, so later output is not captured.
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    static void assertPrinted(List<String> lines, String expected) {
        assertTrue(lines.contains(expected), () -> "expected '" + expected + "' in " + lines);
    }

    /** A line between a fixed start and end, with any chat prefix the mod puts between them. */
    static void assertPrinted(List<String> lines, String start, String end) {
        assertTrue(lines.stream().anyMatch(l -> l.startsWith(start) && l.endsWith(end)), () -> "expected '" + start + "..." + end + "' in " + lines);
    }

    static Path clientDir() {
        return FabricLoader.callOnClient(() -> FabricLoader.getInstance().getGameDir());
    }
}
