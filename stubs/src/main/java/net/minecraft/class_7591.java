// Stand-in for Minecraft's MessageIndicator (class_7591): the marker beside a chat line (unused here).
package net.minecraft;

public class class_7591 {
}
