// Host-only (no Minecraft counterpart): the stand-in game's output; prints "[who] message" and keeps the lines for tests.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class HostLog {
    public static final List<String> LINES = new ArrayList<>();
    public static boolean echo = true;

    private HostLog() {}

    public static void line(String who, String message) {
        String line = "[" + who + "] " + message;
        LINES.add(line);
        if (echo) System.out.println(line);
    }
}
