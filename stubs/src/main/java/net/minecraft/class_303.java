// Stand-in for Minecraft's class_303 (ChatHudLine): holds the wrapped visible lines of a received message (Visible).
package net.minecraft;

public record class_303() {
    public record class_7590(int comp_895, class_5481 comp_896) {}
}
