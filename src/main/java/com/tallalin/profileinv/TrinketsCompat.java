package com.tallalin.profileinv;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Detects at runtime whether the Trinkets mod is present. Nothing here touches
 * a Trinkets class, so it's safe to load when the mod is absent — only classes
 * that import Trinkets (such as TrinketsHandler) need guarding behind this check.
 */
public class TrinketsCompat {

    /**
     * Read once when the class loads; the set of loaded mods does not change while the game runs,
     * so the cached value stays correct.
     */
    private static final boolean LOADED =
            FabricLoader.getInstance().isModLoaded("trinkets");

    public static boolean isLoaded() {
        return LOADED;
    }
}
