// Stand-in for Trinkets' TrinketsApi: hands out each player's trinket component (made on first use; players only).
package dev.emi.trinkets.api;

import java.util.Optional;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

public final class TrinketsApi {
    public static final ComponentKey<TrinketComponent> TRINKET_COMPONENT = new ComponentKey<>("trinkets:trinkets",
            e -> e instanceof class_1657 ? new TrinketComponent() : null, false);

    private TrinketsApi() {}

    public static Optional<TrinketComponent> getTrinketComponent(class_1309 entity) {
        return TRINKET_COMPONENT.maybeGet(entity);
    }
}
