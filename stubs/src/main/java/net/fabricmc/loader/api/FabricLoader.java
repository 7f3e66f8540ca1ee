// Stand-in for Fabric Loader's FabricLoader: per-side game/config folders, installed mod ids, and the main/client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.launch.ModJsons;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private static final List<String> STAND_IN_MODS =
            List.of("trinkets", "origins", "arsenal", "gravestones", "placeholder-api", "styled-nicknames");
    private static final Set<String> ALWAYS = Set.of("minecraft", "fabricloader", "fabric-api", "java");

    private static boolean integrated = Boolean.getBoolean("stub.integrated");
    private static boolean clientSide;
    private static Set<String> installed;
    private static boolean entrypointsRan;

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    /** The run folder of the side that is running (server: stub.gameDir, default "run"). */
    public Path getGameDir() {
        // Fabric Loader has one game dir per process, but here the client side gets run/client or
        // stub.clientDir, unless stub.integrated makes both sides share the server folder.
        Path server = Path.of(System.getProperty("stub.gameDir", "run")).toAbsolutePath().normalize();
        if (!clientSide) return server;
        String clientDir = System.getProperty("stub.clientDir");
        if (clientDir != null) return Path.of(clientDir).toAbsolutePath().normalize();
        return integrated ? server : server.resolve("client");
    }

    public Path getConfigDir() {
        Path dir = getGameDir().resolve("config");
        try { return Files.createDirectories(dir); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public boolean isModLoaded(String id) {
        // Ids named by stub.mods count as loaded even without a fabric.mod.json, unlike Fabric
        // Loader, which reports only the mods it discovered.
        if (ALWAYS.contains(id) || installedMods().contains(id)) return true;
        for (JsonObject mod : ModJsons.all()) {
            if (mod.has("id") && mod.get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    // ---- host side ----

    public static void setIntegrated(boolean value) { integrated = value; }

    public static void runOnClient(Runnable task) { onSide(true, () -> { task.run(); return null; }); }
    public static void runOnServer(Runnable task) { onSide(false, () -> { task.run(); return null; }); }
    public static <T> T callOnClient(Supplier<T> task) { return onSide(true, task); }

    private static <T> T onSide(boolean client, Supplier<T> task) {
        boolean previous = clientSide;
        clientSide = client;
        try { return task.get(); } finally { clientSide = previous; }
    }

    /** Which stand-in optional mods count as installed (from stub.mods; all of them by default). */
    private static synchronized Set<String> installedMods() {
        if (installed == null) {
            String prop = System.getProperty("stub.mods");
            installed = new HashSet<>(prop == null ? STAND_IN_MODS : Arrays.asList(prop.replace(" ", "").split(",")));
            installed.removeIf(String::isBlank);
        }
        return installed;
    }

    /** Once per JVM: every `main` entrypoint (server side), then every `client` entrypoint on the client side. */
    public static synchronized void runEntrypoints() {
        if (entrypointsRan) return;
        entrypointsRan = true;
        runOnServer(() -> {
            for (String name : entrypoints("main")) ((ModInitializer) create(name)).onInitialize();
        });
        runOnClient(() -> {
            for (String name : entrypoints("client")) ((ClientModInitializer) create(name)).onInitializeClient();
        });
    }

    private static List<String> entrypoints(String kind) {
        return ModJsons.all().stream()
                .filter(mod -> mod.has("entrypoints"))
                .flatMap(mod -> ModJsons.strings(mod.getAsJsonObject("entrypoints").get(kind), "value").stream())
                .toList();
    }

    private static Object create(String className) {
        try {
            // Fabric Loader's default adapter also accepts Class::member entrypoint values, but
            // here each value must name a class that has a no-argument constructor.
            return Class.forName(className, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + className, e);
        }
    }
}
