// Stand-in for Minecraft's class_640 (PlayerListEntry): a tab-list entry with its profile and (default) skin texture.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    public static final class_2960 DEFAULT_SKIN = new class_2960("minecraft", "textures/entity/player/wide/steve.png");
    private final GameProfile profile;

    public class_640(GameProfile profile) { this.profile = profile; }

    public GameProfile method_2966() { return profile; }

    /**
     * Always this skin here; the game uses the player's own skin.
     */
    public class_2960 method_2968() { return DEFAULT_SKIN; }
}
