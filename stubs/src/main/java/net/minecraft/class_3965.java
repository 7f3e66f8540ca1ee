// Stand-in for Minecraft's BlockHitResult (class_3965): where a block was clicked.
package net.minecraft;

/**
 * Carries no position or side here, unlike vanilla.
 */
public record class_3965() {
}
