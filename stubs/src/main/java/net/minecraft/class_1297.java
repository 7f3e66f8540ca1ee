// Stand-in for Minecraft's Entity (class_1297): position, rotation, world and UUID of anything that lives in a world.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    protected class_1937 world;
    protected double x, y, z;
    protected float yaw, pitch;
    protected UUID uuid = UUID.randomUUID();
    protected boolean removed;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }

    public UUID method_5667() { return uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    /**
     * Uses a fixed height of 1.8, whereas Minecraft's Entity scales its own current height.
     */
    public double method_23323(double heightScale) { return y + 1.8 * heightScale; }
    public boolean method_31481() { return removed; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5710(float yaw, float pitch) { this.yaw = yaw; this.pitch = pitch; }

    protected void method_5652(class_2487 nbt) {}
    protected void method_5749(class_2487 nbt) {}

    /** writeNbt: position, rotation, then the subclass data. */
    public class_2487 method_5647(class_2487 nbt) {
        // Writes PosX/PosY/PosZ, Yaw and Pitch keys, while vanilla writes Pos and Rotation lists
        // plus the UUID, so the two formats differ.
        nbt.method_10549("PosX", x);
        nbt.method_10549("PosY", y);
        nbt.method_10549("PosZ", z);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        method_5652(nbt);
        return nbt;
    }

    /** readNbt: the reverse of method_5647. */
    public void method_5651(class_2487 nbt) {
        method_5814(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"));
        method_5710(nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        method_5749(nbt);
    }
}
