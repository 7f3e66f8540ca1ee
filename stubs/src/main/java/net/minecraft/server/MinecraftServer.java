// Stand-in for Minecraft's MinecraftServer: three worlds, the player manager, the command manager and ticks; runs
// tasks at once on the calling (server) thread and saves everything on stop.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.HostLog;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;

public class MinecraftServer implements Executor {
    private final Path gameDir;
    private final boolean dedicated;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager;
    private final class_2170 commandManager;
    private final class_2989 advancementLoader = new class_2989();
    private int ticks;

    public MinecraftServer(Path gameDir, boolean dedicated) {
        this.gameDir = gameDir;
        this.dedicated = dedicated;
        for (class_5321<class_1937> key : java.util.List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            class_3218 world = new class_3218(this, key);
            try {
                world.load(getWorldDir());
            } catch (Exception e) {
                HostLog.line("server", "Couldn't load " + key.method_29177() + ": " + e.getMessage());
            }
            worlds.put(key, world);
        }
        this.playerManager = new class_3324(this);
        this.commandManager = new class_2170(dedicated ? class_2170.class_5364.DEDICATED : class_2170.class_5364.INTEGRATED);
    }

    public Path getGameDir() { return gameDir; }
    public Path getWorldDir() { return gameDir.resolve("world"); }

    @Override
    public void execute(Runnable task) { FabricLoader.runOnServer(task); }

    public class_3324 method_3760() { return playerManager; }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public Iterable<class_3218> getWorlds() { return worlds.values(); }
    public boolean method_3816() { return dedicated; }
    public int method_3780() { return ticks; }
    public class_2989 method_3851() { return advancementLoader; }
    public Path method_27050(class_5218 path) { return getWorldDir().resolve(path.getRelativePath()); }
    public class_2170 method_3734() { return commandManager; }

    /**
     * Every operator gets level 4, unlike the game, where an operator's level comes from its entry
     * in the ops list.
     */
    public int getPermissionLevel(GameProfile profile) { return playerManager.method_14569(profile) ? 4 : 0; }

    /** getCommandSource: the server console, level 4. */
    public class_2168 method_3739() {
        return new class_2168(this, null, 4, text -> HostLog.line("server", text.getString()), false);
    }

    /** Host: one server tick. */
    public void tick() {
        // Ticks happen only when the host calls this method, not on the game's own server thread
        // loop.
        FabricLoader.runOnServer(() -> {
            ticks++;
            for (class_3218 world : worlds.values()) world.tick();
            for (class_3222 player : new java.util.ArrayList<>(playerManager.method_14571())) player.tick();
            // Only END_SERVER_TICK is fired. Listeners on Fabric API's START_SERVER_TICK, and the
            // per-world tick events, are never called here.
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
            for (class_3218 world : worlds.values()) world.flushParticles();
        });
    }

    /** Host: saves players, advancements and worlds. */
    public void stop() {
        // Players and worlds are saved, but unlike the game's shutdown, nobody is disconnected and
        // the server stays usable. A world that fails to save is logged and the rest are still
        // saved.
        playerManager.saveAll();
        for (class_3218 world : worlds.values()) {
            try {
                world.save(getWorldDir());
            } catch (Exception e) {
                HostLog.line("server", "Couldn't save " + world.name() + ": " + e.getMessage());
            }
        }
        HostLog.line("server", "Saved the game");
    }
}
