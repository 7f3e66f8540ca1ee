// Stand-in for Minecraft's ActionResult (class_1269): the outcome of an interaction.
package net.minecraft;

public enum class_1269 {
    field_21466, field_5811
}
