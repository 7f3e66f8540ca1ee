/*
 * Checks once, when the class loads, whether a mod with id "origins" is present, and caches the
 * result.
 */
package com.tallalin.profileinv;

import net.fabricmc.loader.api.FabricLoader;

/**
 * True when Origins is loaded.
 */
public class OriginsCompat {
    private static final boolean LOADED = FabricLoader.getInstance().isModLoaded("origins");

    public static boolean isLoaded() {
        return LOADED;
    }
}
