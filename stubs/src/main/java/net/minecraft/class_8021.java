// Stand-in for Minecraft's class_8021 (Widget): an element with a position.
package net.minecraft;

public interface class_8021 {
}
