package com.tallalin.profileinv.grave;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_2484;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5598;
import net.minecraft.class_836;
import net.pneumono.gravestones.content.AbstractGravestoneBlockEntityRenderer;

/**
 * Client-side grave head rendering. Builds the vanilla skull models once (from the baked entity model
 * set), renders a player head with the grave's uploaded skin texture, and a skeleton head with the
 * vanilla skeleton skull layer.
 */
public final class ClientGraveHeads {
    private ClientGraveHeads() {}

    // the head's pitch is capped at this value, so it is always tilted at least this far
    private static final float MIN_HEAD_TILT = -22f;

    private static Map<class_2484.class_2485, class_5598> models;

    /**
     * Built lazily on first render, once the baked entity models exist; the map is kept for the
     * rest of the session.
     */
    private static Map<class_2484.class_2485, class_5598> models() {
        // Not synchronized, so it is only reached from the render thread.
        if (models == null) {
            models = class_836.method_32160(class_310.method_1551().method_31974());
        }
        return models;
    }

    // cache uploaded skin textures by content hash so each grave head binds a stable texture
    private static final Map<Integer, class_2960> TEXTURES = new HashMap<>();

    /** Render the grave's head (player or skeleton) through the gravestone renderer's head model. */
    public static void render(AbstractGravestoneBlockEntityRenderer<?> renderer, GraveStorage storage,
                              class_4587 matrices, class_4597 vertexConsumers,
                              float rawYaw, float rawPitch, int light) {
        String type = storage.profileinv$getHeadType();
        // Empty or null head type means the grave has no head, so nothing is drawn.
        if (type == null || type.isEmpty()) return;

        boolean skeleton = "skeleton".equals(type);
        class_2484.class_2485 skullType = skeleton ? class_2484.class_2486.field_11512 : class_2484.class_2486.field_11510;
        class_5598 model = models().get(skullType);
        // A skull type missing from the baked set leaves the head undrawn rather than throwing.
        if (model == null) return;

        class_1921 layer;
        if (skeleton) {
            layer = class_836.method_3578(class_2484.class_2486.field_11512, null);
        } else {
            class_2960 texture = textureFor(storage.profileinv$getHeadSkin());
            // A player head with no readable skin bytes is skipped entirely, not drawn untextured.
            if (texture == null) return;
            layer = class_1921.method_23580(texture); // same layer a player head uses
        }
        // Min keeps the pitch at or below -22, so a raw pitch of 0 becomes -22 and -40 stays -40.
        float pitch = Math.min(rawPitch, MIN_HEAD_TILT);

        class_4588 vc = vertexConsumers.getBuffer(layer);
        renderer.renderHeadModel(matrices, model, vc, rawYaw, pitch, light);
    }

    // upload a skin's PNG bytes to a texture for the player head layer; cached by content hash so a grave
    // reuses one texture and only re-uploads when the skin actually changes.
    private static class_2960 textureFor(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        // The key is a 32-bit hash of the bytes, so two different skins with the same hash share
        // the first uploaded texture.
        int key = Arrays.hashCode(bytes);
        class_2960 existing = TEXTURES.get(key);
        if (existing != null) return existing;
        try {
            class_1011 image = class_1011.method_4309(new ByteArrayInputStream(bytes));
            class_1043 texture = new class_1043(image);
            // The unsigned form keeps negative hashes out of the path, e.g. -1 becomes 4294967295.
            class_2960 id = new class_2960("profileinv", "grave_heads/" + Integer.toUnsignedString(key));
            class_310.method_1551().method_1531().method_4616(id, texture);
            TEXTURES.put(key, id);
            return id;
        } catch (IOException e) {
            // Failed images are not cached, so a bad skin is re-read on every frame it is
            // rendered.
            return null;
        }
    }
}
