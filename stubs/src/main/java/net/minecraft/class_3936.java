// Stand-in for Minecraft's class_3936 (ScreenHandlerProvider): a screen that shows a screen handler.
package net.minecraft;

/**
 * No getScreenHandler here, unlike vanilla.
 */
public interface class_3936<T extends class_1703> {
}
