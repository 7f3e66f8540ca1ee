// Stand-in for Minecraft's class_742 (AbstractClientPlayerEntity): a player as the client sees it; no cape by default.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 {
    public class_742(class_1937 world, GameProfile profile) { super(world, profile); }

    public class_2960 method_3119() { return null; }
}
