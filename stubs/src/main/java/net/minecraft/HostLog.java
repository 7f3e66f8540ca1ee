// Host-only (no Minecraft counterpart): the stand-in game's output; prints "[who] message".
package net.minecraft;

public final class HostLog {
    private HostLog() {}

    public static void line(String who, String message) {
        System.out.println("[" + who + "] " + message);
    }
}
