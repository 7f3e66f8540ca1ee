// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): every advancement id is known here.
package net.minecraft;

public class class_2989 {
}
