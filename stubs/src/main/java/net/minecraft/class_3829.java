// Stand-in for Minecraft's Clearable (class_3829): something that can be emptied.
package net.minecraft;

/**
 * No clear() method here, unlike vanilla.
 */
public interface class_3829 {
}
