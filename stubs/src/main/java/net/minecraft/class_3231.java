// Stand-in for Minecraft's EntityTrackerEntry (class_3231): each tick, sends a living entity's equipment changes to
// the other players in its world, who record what they see.
package net.minecraft;

import java.util.Map;

public class class_3231 {
    private final class_3218 world;
    private final class_1297 entity;

    public class_3231(class_3218 world, class_1297 entity) {
        this.world = world;
        this.entity = entity;
    }

    /** tick */
    public void method_18756() {
        if (!(entity instanceof class_1309 living)) return;
        Map<class_1304, class_1799> changes = living.method_30129();
        if (changes == null || changes.isEmpty()) return;
        String who = entity instanceof class_1657 player ? player.method_7334().getName() : entity.method_5845();
        for (class_3222 viewer : world.method_18456()) {
            if (viewer == entity) continue;
            for (Map.Entry<class_1304, class_1799> e : changes.entrySet()) {
                class_1799 stack = e.getValue();
                HostLog.line(viewer.name(), "sees " + who + " " + e.getKey().name().toLowerCase()
                        + ": " + (stack.method_7960() ? "nothing" : stack.getItemId()));
            }
        }
    }
}
