// Stand-in for Fabric Loader's ModInitializer: the `main` entrypoint, run once by FabricLoader.runEntrypoints().
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
