// Stand-in for Minecraft's class_746 (ClientPlayerEntity): the client's own player; messages go to its chat HUD.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    private final class_310 client;

    public class_746(class_310 client, GameProfile profile) {
        super(null, profile);
        this.client = client;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        HostLog.line("client", (overlay ? "overlay: " : "chat: ") + message.getString());
        // Overlay text is only logged here; the game shows it above the hotbar.
        if (!overlay) client.field_1705.method_1743().method_1812(message);
    }
}
