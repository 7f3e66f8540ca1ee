// Stand-in for Minecraft's class_6379 (Selectable): marks an element that narration can select.
package net.minecraft;

public interface class_6379 {
}
