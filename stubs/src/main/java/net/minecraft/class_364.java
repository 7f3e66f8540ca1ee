// Stand-in for Minecraft's class_364 (Element): a GUI element that can hold focus.
package net.minecraft;

/**
 * Empty here; vanilla Element declares input and focus methods.
 */
public interface class_364 {
}
