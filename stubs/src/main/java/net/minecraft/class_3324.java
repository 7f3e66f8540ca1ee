// Stand-in for Minecraft's PlayerManager (class_3324): joins, leaves, respawns and saves players, keeps the operator
// list (ops.json), the advancement trackers, broadcasts and chat.
package net.minecraft;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private static final Gson GSON = new Gson();
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Map<UUID, String> operators = new LinkedHashMap<>();
    private final Map<UUID, class_2985> advancementTrackers = new HashMap<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
        try {
            Path ops = opsFile();
            if (Files.exists(ops)) {
                // Only uuid and name are read from each ops.json entry, and saveOps writes just
                // those two, while vanilla entries also carry a permission level and a
                // player-limit bypass flag.
                for (Map<?, ?> entry : GSON.fromJson(Files.readString(ops), Map[].class)) {
                    operators.put(UUID.fromString((String) entry.get("uuid")), (String) entry.get("name"));
                }
            }
        } catch (IOException | RuntimeException e) {
            HostLog.line("server", "Couldn't read ops.json: " + e.getMessage());
        }
    }

    private Path opsFile() { return server.getGameDir().resolve("ops.json"); }

    private void saveOps() {
        List<Map<String, String>> out = new ArrayList<>();
        operators.forEach((id, name) -> out.add(Map.of("uuid", id.toString(), "name", name)));
        try {
            Files.createDirectories(opsFile().getParent());
            Files.writeString(opsFile(), GSON.toJson(out));
        } catch (IOException e) {
            HostLog.line("server", "Couldn't save ops.json: " + e.getMessage());
        }
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private Path playerFile(UUID id) {
        return server.getWorldDir().resolve("playerdata").resolve(id + ".dat");
    }

    /** Host: a player connects; their saved data is loaded and the join event fires. */
    public class_3222 join(String name) {
        GameProfile profile = new GameProfile(offlineUuid(name), name);
        class_3218 world = server.method_3847(class_1937.field_25179);
        class_2338 spawn = world.method_43126();
        class_3222 player = new class_3222(server, world, profile);
        player.method_5814(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
        Path file = playerFile(profile.getId());
        if (Files.exists(file)) {
            try {
                class_2487 nbt = class_2522.method_10718(Files.readString(file));
                player.method_5651(nbt);
                class_3218 saved = server.method_3847(class_5321.method_29179(class_7924.field_41223,
                        new class_2960(nbt.method_10558("Dimension"))));
                if (saved != null) player.method_14251(saved, player.method_23317(), player.method_23318(),
                        player.method_23321(), player.method_36454(), player.method_36455());
                player.method_31548().method_5431();
            } catch (Exception e) {
                HostLog.line("server", "Couldn't load player data of " + name + ": " + e.getMessage());
            }
        }
        if (player.method_51469() == world) world.addPlayer(player);
        player.field_13974.gameMode.method_8382(player.method_31549());
        player.field_13987 = new class_3244(server, player);
        players.add(player);
        HostLog.line("server", name + " joined the game");
        class_310 client = class_310.method_1551();
        if (client != null) {
            FabricLoader.runOnClient(() -> {
                if (client.method_1562() == null) client.connect(server, player);
                else client.method_1562().addPlayer(profile);
            });
        }
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, (channel, buf) -> {}, server);
        return player;
    }

    /** Host: a player disconnects; their data and advancements are saved. */
    public void leave(class_3222 player) {
        savePlayer(player);
        class_2985 tracker = advancementTrackers.remove(player.method_5667());
        if (tracker != null) tracker.method_12890();
        player.method_51469().removePlayer(player);
        players.remove(player);
        player.markDisconnected();
        HostLog.line("server", player.name() + " left the game");
        class_310 client = class_310.method_1551();
        if (client != null) {
            FabricLoader.runOnClient(() -> {
                if (client.isConnectedAs(player)) client.disconnect();
                else if (client.method_1562() != null) client.method_1562().removePlayer(player.method_5667());
            });
        }
    }

    /** Host: a dead player comes back as a new player object at the world spawn. */
    public class_3222 respawn(class_3222 old, boolean alive) {
        // The new player always appears in the overworld at world spawn, ignoring any bed or
        // anchor spawn point that Minecraft's respawn would use.
        class_3218 world = server.method_3847(class_1937.field_25179);
        class_3222 player = new class_3222(server, world, old.method_7334());
        class_2338 spawn = world.method_43126();
        player.method_5814(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
        player.method_14203(old, alive);
        player.field_13987 = old.field_13987;
        player.field_13987.field_14140 = player;
        old.method_51469().removePlayer(old);
        old.removed = true;
        world.addPlayer(player);
        players.set(players.indexOf(old), player);
        class_2985 tracker = advancementTrackers.get(player.method_5667());
        if (tracker != null) tracker.setOwner(player);
        HostLog.line(player.name(), "respawned");
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, alive);
        return player;
    }

    public void savePlayer(class_3222 player) {
        try {
            Path file = playerFile(player.method_5667());
            Files.createDirectories(file.getParent());
            // Player data is written as SNBT text, which join reads back with the SNBT parser,
            // whereas Minecraft stores gzip-compressed binary NBT in these .dat files.
            Files.writeString(file, player.method_5647(new class_2487()).toString());
        } catch (IOException e) {
            HostLog.line("server", "Couldn't save player data of " + player.name() + ": " + e.getMessage());
        }
    }

    public void saveAll() {
        for (class_3222 player : players) savePlayer(player);
        for (class_2985 tracker : advancementTrackers.values()) tracker.method_12890();
    }

    public class_2985 getAdvancementTracker(class_3222 player) {
        return advancementTrackers.computeIfAbsent(player.method_5667(), id -> new class_2985(server.method_3851(),
                server.method_27050(class_5218.field_24180).resolve(id + ".json"), player));
    }

    public boolean method_14569(GameProfile profile) { return operators.containsKey(profile.getId()); }

    public void method_14582(GameProfile profile) {
        operators.put(profile.getId(), profile.getName());
        saveOps();
        HostLog.line("server", "Made " + profile.getName() + " a server operator");
    }

    public void method_14604(GameProfile profile) {
        operators.remove(profile.getId());
        saveOps();
        HostLog.line("server", "Made " + profile.getName() + " no longer a server operator");
    }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID id) {
        for (class_3222 p : players) if (p.method_5667().equals(id)) return p;
        return null;
    }

    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.name().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** broadcast: a system message to every player. */
    public void method_43514(class_2561 message, boolean overlay) {
        HostLog.line("server", "broadcast: " + message.getString());
        for (class_3222 p : new ArrayList<>(players)) p.method_7353(message, overlay);
    }

    /** Host: a player's chat line; sent to everyone unless a listener of ALLOW_CHAT_MESSAGE refuses it. */
    public void chat(class_3222 sender, String text) {
        class_2561 content = class_2561.method_43470(text);
        boolean allowed = ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker()
                .allowChatMessage(new class_7471(content), sender, new class_2556.class_7602());
        if (!allowed) return;
        class_2561 line = class_2561.method_43473().method_10852(class_2561.method_43470("<"))
                .method_10852(sender.method_5476()).method_10852(class_2561.method_43470("> ")).method_10852(content);
        class_310 client = class_310.method_1551();
        for (class_3222 p : new ArrayList<>(players)) {
            HostLog.line(p.name(), line.getString());
            if (client != null && client.isConnectedAs(p)) {
                FabricLoader.runOnClient(() -> client.method_1562().method_43595(new class_7438(sender.method_5667(), line)));
            }
        }
    }
}
