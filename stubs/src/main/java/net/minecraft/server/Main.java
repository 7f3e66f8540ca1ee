// Host-only (stands in for the game's launcher): starts the stand-in game with the mod and runs the console, which
// reads one verb per line and prints everything the players and the client see.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import eu.pb4.stylednicknames.StyledNicknamesCommand;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.ModJsons;
import net.minecraft.HostLog;
import net.minecraft.RecordingVertexConsumers;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2522;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.pneumono.gravestones.block.AestheticGravestoneBlock;
import net.pneumono.gravestones.block.AestheticGravestoneBlockEntity;
import net.pneumono.gravestones.content.AestheticGravestoneBlockEntityRenderer;

public final class Main {
    private static final Pattern GIVE = Pattern.compile("^(\\S+?)(\\{.*})?(?:\\s+(\\d+))?$");
    private static boolean booted;
    public static MinecraftServer server;

    private Main() {}

    /** Starts the game once per JVM (client, stand-in mods, entrypoints), then a server on the run folder. */
    public static synchronized MinecraftServer startServer(boolean dedicated) {
        FabricLoader.setIntegrated(!dedicated);
        if (!booted) {
            booted = true;
            loadTranslations();
            new class_310();
            if (FabricLoader.getInstance().isModLoaded("styled-nicknames")) StyledNicknamesCommand.register();
            // Blocks of installed mods enter the block registry before any world loads, as in the game.
            if (FabricLoader.getInstance().isModLoaded("gravestones")) AestheticGravestoneBlock.INSTANCE.getId();
            FabricLoader.runEntrypoints();
        }
        server = new MinecraftServer(FabricLoader.getInstance().getGameDir(), dedicated);
        return server;
    }

    private static void loadTranslations() {
        for (JsonObject mod : ModJsons.all()) {
            try (InputStream lang = ClassLoader.getSystemResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json")) {
                if (lang == null) continue;
                JsonObject json = JsonParser.parseString(new String(lang.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                for (String key : json.keySet()) class_5250.TRANSLATIONS.put(key, json.get(key).getAsString());
            } catch (Exception e) {
                HostLog.line("server", "Couldn't load translations: " + e.getMessage());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        boolean dedicated = true;
        // Only these three flags are accepted and any other argument throws, unlike the game's
        // server launcher, which takes options such as --nogui, --world and --port.
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--integrated" -> dedicated = false;
                case "--dir" -> System.setProperty("stub.gameDir", args[++i]);
                case "--mods" -> System.setProperty("stub.mods", args[++i]);
                default -> throw new IllegalArgumentException("usage: [--integrated] [--dir DIR] [--mods a,b,...]");
            }
        }
        startServer(dedicated);
        HostLog.line("server", "Started " + (dedicated ? "a dedicated" : "an integrated") + " server in "
                + FabricLoader.getInstance().getGameDir() + "; type 'help' for the verbs");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                if (!run(line)) break;
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            for (class_3218 world : server.getWorlds()) world.flushParticles();
        }
        server.stop();
    }

    private static class_3222 player(String name) {
        class_3222 p = server.method_3760().method_14566(name);
        if (p == null) throw new IllegalArgumentException("no player named " + name + " is online");
        return p;
    }

    private static class_2338 pos(String[] w, int at) {
        return new class_2338(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    private static class_3218 world(String name) {
        class_2960 id = new class_2960(name);
        class_3218 world = server.method_3847(class_5321.method_29179(class_7924.field_41223, id));
        if (world == null) throw new IllegalArgumentException("no world " + id);
        return world;
    }

    private static void print(List<String> lines) {
        if (lines.isEmpty()) System.out.println("(nothing)");
        for (String l : lines) System.out.println("  " + l);
    }

    /** Runs one console line; false ends the console. */
    public static boolean run(String line) {
        int colon = line.indexOf(": ");
        if (colon > 0 && !line.substring(0, colon).contains(" ")) {
            class_3222 p = player(line.substring(0, colon));
            String said = line.substring(colon + 2);
            if (said.startsWith("/")) server.method_3734().method_44252(class_2168.of(p), said);
            else server.method_3760().chat(p, said);
            return true;
        }
        if (line.startsWith("/")) {
            server.method_3734().method_44252(server.method_3739(), line);
            return true;
        }
        String[] w = line.split("\\s+");
        class_310 client = class_310.method_1551();
        switch (w[0]) {
            case "help" -> System.out.println("verbs: join NAME | leave NAME | NAME: /command | NAME: text | /command | tick [N]"
                    + " | give NAME ITEM[{nbt}] [COUNT] | hurt NAME AMOUNT | look NAME | gamemode NAME MODE | respawn NAME"
                    + " | portal NAME DIMENSION | op NAME | grant NAME ADVANCEMENT | place NAME X Y Z | use NAME X Y Z"
                    + " | break NAME X Y Z | click LABEL | click slot N | tab | chat | scroll N | hand | screen | grave X Y Z | stop");
            case "join" -> server.method_3760().join(w[1]);
            case "leave" -> server.method_3760().leave(player(w[1]));
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                // The server and client HUD tick only when this verb runs, one after the other on
                // this thread, unlike the game, where each runs its own loop about 20 times a
                // second.
                for (int i = 0; i < n; i++) {
                    server.tick();
                    client.field_1705.tick();
                }
            }
            case "give" -> give(player(w[1]), line.substring(line.indexOf(w[1]) + w[1].length()).strip());
            case "hurt" -> {
                class_3222 p = player(w[1]);
                p.method_6033(p.method_6032() - Float.parseFloat(w[2]));
                HostLog.line(p.name(), "hurt, health " + p.method_6032());
            }
            case "look" -> look(player(w[1]));
            case "gamemode" -> {
                class_3222 p = player(w[1]);
                class_1934 mode = class_1934.method_8378(w[2].toLowerCase(Locale.ROOT), null);
                if (mode == null) throw new IllegalArgumentException("no game mode " + w[2]);
                HostLog.line("server", p.method_7336(mode) ? "Set " + p.name() + "'s game mode to " + mode.method_8381()
                        : p.name() + " is already in " + mode.method_8381());
            }
            case "respawn" -> server.method_3760().respawn(player(w[1]), false);
            case "portal" -> {
                class_3222 p = player(w[1]);
                p.method_5731(world(w[2]));
                HostLog.line(p.name(), String.format("portal: now in %s at %.1f, %.1f, %.1f", p.method_51469().name(),
                        p.method_23317(), p.method_23318(), p.method_23321()));
            }
            case "op" -> server.method_3760().method_14582(player(w[1]).method_7334());
            case "grant" -> player(w[1]).method_14236().grant(w[2]);
            case "place" -> {
                class_3222 p = player(w[1]);
                class_2338 pos = pos(w, 2);
                class_2680 state = AestheticGravestoneBlock.INSTANCE.method_9564();
                p.method_51469().method_8652(pos, state, 3);
                // onPlaced gets the empty stack, whereas in the game BlockItem passes the stack
                // that placed the block, so nothing from an item reaches the block here.
                state.method_26204().method_9567(p.method_51469(), pos, state, p, class_1799.field_8037);
                HostLog.line("server", p.name() + " placed a gravestone at " + pos);
            }
            case "use" -> {
                class_3222 p = player(w[1]);
                class_2338 pos = pos(w, 2);
                class_2680 state = p.method_51469().method_8320(pos);
                HostLog.line("server", p.name() + " used " + state + " at " + pos + ": " + state.method_26204()
                        .method_9534(state, p.method_51469(), pos, p, class_1268.field_5808, new class_3965()));
            }
            case "break" -> {
                class_3222 p = player(w[1]);
                class_2338 pos = pos(w, 2);
                HostLog.line("server", p.name() + " broke " + p.method_51469().method_8320(pos) + " at " + pos);
                // The block is removed directly, without the player breaking path the game runs,
                // so the block's onBreak and afterBreak are not called here.
                p.method_51469().method_8650(pos, false);
            }
            case "click" -> {
                boolean done = w.length == 3 && w[1].equals("slot") ? client.clickSlot(Integer.parseInt(w[2]))
                        : client.clickButton(line.substring(6).strip());
                if (!done) System.out.println("nothing to click there");
            }
            case "tab" -> print(client.tabList());
            case "chat" -> print(client.renderChat());
            case "scroll" -> FabricLoader.runOnClient(() -> client.field_1705.method_1743().method_1802(Integer.parseInt(w[1])));
            case "hand" -> print(client.renderHand());
            case "screen" -> print(client.renderScreen());
            case "grave" -> print(renderGrave(pos(w, 1)));
            case "stop" -> {
                return false;
            }
            default -> System.out.println("unknown verb '" + w[0] + "'; type 'help'");
        }
        return true;
    }

    private static void give(class_3222 p, String spec) {
        Matcher m = GIVE.matcher(spec);
        if (!m.matches()) throw new IllegalArgumentException("give NAME ITEM[{nbt}] [COUNT]");
        class_1799 stack = new class_1799(m.group(1), m.group(3) == null ? 1 : Integer.parseInt(m.group(3)));
        if (m.group(2) != null) {
            try {
                stack.method_7980(class_2522.method_10718(m.group(2)));
            } catch (Exception e) {
                throw new IllegalArgumentException("bad item NBT: " + e.getMessage());
            }
        }
        p.method_31548().method_7394(stack);
        p.field_7498.method_7623();
        HostLog.line("server", "Gave " + stack + " to " + p.name());
    }

    private static void look(class_3222 p) {
        List<String> out = new ArrayList<>();
        out.add(String.format("%s in %s at %.1f, %.1f, %.1f (yaw %.0f, pitch %.0f)", p.name(), p.method_51469().name(),
                p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455()));
        out.add("display name: " + p.method_5476().getString());
        out.add("game mode: " + p.field_13974.method_14257().method_8381() + ", health: " + p.method_6032()
                + ", food: " + p.method_7344().method_7586());
        out.add("may fly: " + p.method_31549().field_7478 + ", flying: " + p.method_31549().field_7479
                + ", op: " + server.method_3760().method_14569(p.method_7334()));
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            class_1799 stack = p.method_31548().method_5438(i);
            if (!stack.method_7960()) out.add("slot " + i + ": " + stack);
        }
        out.add("advancements: " + p.method_14236().getGranted());
        print(out);
    }

    public static List<String> renderGrave(class_2338 pos) {
        class_3222 viewer = class_310.method_1551().serverPlayer();
        class_3218 world = viewer != null ? viewer.method_51469() : server.method_3847(net.minecraft.class_1937.field_25179);
        class_2586 be = world.method_8321(pos);
        if (!(be instanceof AestheticGravestoneBlockEntity)) return List.of("no gravestone at " + pos);
        // The client gets its own copy of the block entity from the server's NBT, as the block entity update packet does.
        return FabricLoader.callOnClient(() -> {
            AestheticGravestoneBlockEntity copy = new AestheticGravestoneBlockEntity(pos, be.method_11010());
            copy.method_11014(be.method_38244());
            RecordingVertexConsumers vertexConsumers = new RecordingVertexConsumers();
            new AestheticGravestoneBlockEntityRenderer().render(copy, 0f, new class_4587(), vertexConsumers, 15728880, 655360);
            return vertexConsumers.lines();
        });
    }
}
