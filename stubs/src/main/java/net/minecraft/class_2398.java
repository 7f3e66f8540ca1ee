// Stand-in for Minecraft's ParticleTypes (class_2398): the particles a profile switch uses.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11215 = new class_2400("enchant");
    public static final class_2400 field_11214 = new class_2400("portal");
    public static final class_2400 field_11207 = new class_2400("end_rod");
    public static final class_2400 field_38002 = new class_2400("sculk_soul");
}
