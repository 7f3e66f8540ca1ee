// Stand-in for Minecraft's BlockState (class_2680): the state of a placed block (just its block here).
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) { this.block = block; }

    public class_2248 method_26204() { return block; }

    @Override public String toString() { return block.getId(); }
}
