// Stand-in for Minecraft's class_303 (ChatHudLine): one received chat message, and its wrapped visible lines (Visible).
package net.minecraft;

public record class_303(int creationTick, class_2561 content) {
    public record class_7590(int comp_895, class_5481 comp_896, boolean comp_898) {}
}
