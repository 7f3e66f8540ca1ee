// Stand-in for Minecraft's EquipmentSlot (class_1304): the six equipment slots of a living entity.
package net.minecraft;

public enum class_1304 {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
