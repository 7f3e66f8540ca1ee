// Stand-in for Minecraft's GameVersion (class_6489): the running game's version.
package net.minecraft;

public interface class_6489 {
    String method_48019();
}
