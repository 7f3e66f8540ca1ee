package com.tallalin.profileinv.grave;

import com.tallalin.profileinv.PlayerDataAccess;

import java.util.Set;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side factory for the grave screen. Writes the grave position, the player's profile list
 * (with whether each has a skin) and the grave's current head type for the client.
 */
public class GraveScreenFactory implements ExtendedScreenHandlerFactory {
    private final GraveStorage storage;
    private final class_2338 pos;

    public GraveScreenFactory(GraveStorage storage, class_2338 pos) {
        this.storage = storage;
        this.pos = pos;
    }

    @Override
    public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
        // send the grave position so client knows which grave to act on
        buf.method_10807(pos);

        // profile names + whether each has a player-head skin (for the selector)
        class_2487 persistent = PlayerDataAccess.getPersistentData(player);
        // A player with no profiles sends a count of 0 rather than failing.
        class_2487 profiles = persistent.method_10545("profileinv:profiles")
                ? persistent.method_10562("profileinv:profiles") : new class_2487();
        Set<String> keys = profiles.method_10541();
        // Count first, then name and boolean pairs, then head type; GraveScreens reads them in
        // exactly this order.
        buf.method_10804(keys.size());
        for (String name : keys) {
            class_2487 profile = profiles.method_10562(name);
            // An empty skin array counts as no skin, matching readProfileSkin on the server.
            boolean hasSkin = profile.method_10545("Skin") && profile.method_10547("Skin").length > 0;
            buf.method_10814(name);
            buf.writeBoolean(hasSkin);
        }

        // current head type of the grave
        buf.method_10814(storage.profileinv$getHeadType());
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("container.profileinv.grave");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
        // The server handler wraps the grave's real loot inventory; the client copy is built
        // without it.
        return new GraveLootScreenHandler(syncId, inv, storage.profileinv$getLootInventory());
    }
}
