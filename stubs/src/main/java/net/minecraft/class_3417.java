// Stand-in for Minecraft's SoundEvents (class_3417): the two sounds a profile switch plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14792 = new class_3414(new class_2960("entity.wither.spawn"));
    public static final class_3414 field_17265 = new class_3414(new class_2960("block.bell.use"));
}
