// Stand-in for Minecraft's class_5599 (EntityModelLoader): the client's baked entity model set (no model data here).
package net.minecraft;

public class class_5599 {
}
