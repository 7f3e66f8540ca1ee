// Stand-in for Minecraft's Packet (class_2596): a message the server sends to a client.
package net.minecraft;

public interface class_2596<T> {
}
