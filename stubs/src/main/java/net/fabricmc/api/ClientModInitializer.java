// Stand-in for Fabric Loader's ClientModInitializer: the `client` entrypoint, run once on the client side by FabricLoader.runEntrypoints().
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
