// Stand-in for Minecraft's MessageType (class_2556): its Parameters say how a chat message is decorated.
package net.minecraft;

public final class class_2556 {
    private class_2556() {}

    public record class_7602() {
    }
}
