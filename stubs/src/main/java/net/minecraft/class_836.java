// Stand-in for Minecraft's class_836 (SkullBlockEntityRenderer): skull models per type and each type's render layer.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_836 {
    public static Map<class_2484.class_2485, class_5598> method_32160(class_5599 modelLoader) {
        Map<class_2484.class_2485, class_5598> models = new LinkedHashMap<>();
        for (class_2484.class_2486 type : class_2484.class_2486.values()) models.put(type, new class_5598(type));
        return models;
    }

    /** getRenderLayer: a player head with a profile is translucent with the skin; others use the type's texture. */
    public static class_1921 method_3578(class_2484.class_2485 type, GameProfile profile) {
        // Always the default skin here; the game loads the profile's own skin.
        if (type == class_2484.class_2486.field_11510 && profile != null) return class_1921.method_23580(class_640.DEFAULT_SKIN);
        class_2960 texture = type == class_2484.class_2486.field_11512
                ? new class_2960("minecraft", "textures/entity/skeleton/skeleton.png") : class_640.DEFAULT_SKIN;
        return new class_1921("entity_cutout_no_cull_z_offset", texture);
    }
}
