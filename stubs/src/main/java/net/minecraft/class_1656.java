// Stand-in for Minecraft's PlayerAbilities (class_1656): may-fly, flying, creative and invulnerable flags.
package net.minecraft;

public class class_1656 {
    public boolean field_7480;
    public boolean field_7479;
    public boolean field_7478;
    public boolean field_7477;
}
