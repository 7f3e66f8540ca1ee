// Stand-in for Registries (Registries): the global registries used here (screen handler types).
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3917<?>> field_41187 = new class_2370<>(class_7924.field_41207);
}
