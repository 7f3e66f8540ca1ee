// Stand-in for Minecraft's class_7438 (ChatMessageS2CPacket): a player chat message with its sender's UUID.
package net.minecraft;

import java.util.UUID;

public record class_7438(UUID comp_1099, class_2561 content) {
}
