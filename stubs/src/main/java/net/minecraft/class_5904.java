// Stand-in for Minecraft's TitleS2CPacket (class_5904): shows a title.
package net.minecraft;

public record class_5904(class_2561 title) implements class_2596<Object> {
    @Override public String toString() { return "title: " + title.getString(); }
}
