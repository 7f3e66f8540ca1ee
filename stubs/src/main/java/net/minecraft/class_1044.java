// Stand-in for Minecraft's class_1044 (AbstractTexture): the base of every texture the texture manager holds.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    @Override
    public void close() {}
}
