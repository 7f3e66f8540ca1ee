// Stand-in for Minecraft's class_8021 (Widget): an element with a position.
package net.minecraft;

public interface class_8021 {
    int method_46426();

    int method_46427();
}
