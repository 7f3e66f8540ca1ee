// Stand-in for Minecraft's ServerWorld (class_3218): a server dimension with its players, entity trackers, sounds,
// particles and experience orbs (reported to the players in it), saved with its blocks and block entities.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Map<class_3222, class_3231> trackers = new LinkedHashMap<>();
    private final Map<String, Integer> particles = new LinkedHashMap<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key);
        this.server = server;
    }

    @Override public MinecraftServer method_8503() { return server; }

    public List<class_3222> method_18456() { return players; }

    public void addPlayer(class_3222 player) {
        players.add(player);
        trackers.put(player, new class_3231(this, player));
    }

    public void removePlayer(class_3222 player) {
        players.remove(player);
        trackers.remove(player);
    }

    public String name() { return key.method_29177().method_12832(); }

    private void tell(String message) {
        for (class_3222 p : players) HostLog.line(p.name(), message);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        for (class_3222 p : players) {
            // Every player in the world except the excluded one hears the sound, whereas Minecraft
            // sends it only to players within range.
            if (p != except) HostLog.line(p.name(), String.format("sound %s (%s) at %.1f, %.1f, %.1f volume %.1f pitch %.1f",
                    sound.method_14833(), category.method_14840(), x, y, z, volume, pitch));
        }
    }

    /** spawnParticles: counted per type and reported once per tick (see flushParticles). */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) {
        particles.merge(particle.asString(), count, Integer::sum);
        // Returns the number of players in the world, whereas Minecraft counts only the nearby
        // players the particle packet was sent to.
        return players.size();
    }

    public void flushParticles() {
        if (particles.isEmpty()) return;
        StringBuilder sb = new StringBuilder("particles");
        particles.forEach((name, count) -> sb.append(sb.length() > 9 ? ", " : ": ").append(name).append(" x").append(count));
        particles.clear();
        tell(sb.toString());
    }

    public void addExperienceOrbs(class_243 pos, int amount, int orbs) {
        tell(String.format("experience: %d points in %d orbs at %.1f, %.1f, %.1f", amount, orbs, pos.field_1352, pos.field_1351, pos.field_1350));
    }

    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        if ((flags & 2) != 0) tell("block update at " + pos + ": " + newState);
    }

    /** Host: one tick: time, the entity trackers, then the particle report. */
    public void tick() {
        time++;
        for (class_3231 tracker : new ArrayList<>(trackers.values())) tracker.method_18756();
        flushParticles();
    }

    private Path file(Path worldDir) {
        return worldDir.resolve("dimensions").resolve(name() + ".snbt");
    }

    /** Host: writes the time, blocks and block entities as SNBT. */
    public void save(Path worldDir) throws IOException {
        class_2487 root = new class_2487();
        root.method_10544("Time", time);
        class_2499 list = new class_2499();
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            class_2487 tag = new class_2487();
            tag.method_10569("X", e.getKey().method_10263());
            tag.method_10569("Y", e.getKey().method_10264());
            tag.method_10569("Z", e.getKey().method_10260());
            tag.method_10582("Block", e.getValue().method_26204().getId());
            class_2586 be = blockEntities.get(e.getKey());
            if (be != null) tag.method_10566("BlockEntity", be.method_38244());
            list.add(tag);
        }
        root.method_10566("Blocks", list);
        Files.createDirectories(file(worldDir).getParent());
        Files.writeString(file(worldDir), root.toString());
    }

    /** Host: reads what save wrote. */
    public void load(Path worldDir) throws Exception {
        if (!Files.exists(file(worldDir))) return;
        class_2487 root = class_2522.method_10718(Files.readString(file(worldDir)));
        time = root.method_10537("Time");
        for (class_2520 e : root.method_10554("Blocks", 10)) {
            class_2487 tag = (class_2487) e;
            class_2248 block = class_2248.byId(tag.method_10558("Block"));
            if (block == null) continue;
            class_2338 pos = new class_2338(tag.method_10550("X"), tag.method_10550("Y"), tag.method_10550("Z"));
            blocks.put(pos, block.method_9564());
            class_2586 be = block.createBlockEntity(pos, block.method_9564());
            if (be != null) {
                be.method_11014(tag.method_10562("BlockEntity"));
                method_8438(be);
            }
        }
    }
}
