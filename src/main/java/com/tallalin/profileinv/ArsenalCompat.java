package com.tallalin.profileinv;

import net.fabricmc.loader.api.FabricLoader;

/**
 * True when the Arsenal mod is loaded.
 */
public class ArsenalCompat {
    /**
     * Checked once when the class loads; the mod set cannot change at runtime.
     */
    private static final boolean LOADED = FabricLoader.getInstance().isModLoaded("arsenal");

    public static boolean isLoaded() {
        return LOADED;
    }
}
