// Stand-in for Minecraft's LivingEntity (class_1309): health, equipment and the per-tick equipment change set.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    protected float health = 20.0F;
    private final Map<class_1304, class_1799> lastEquipment = new EnumMap<>(class_1304.class);

    protected class_1309(class_1937 world) {
        super(world);
    }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); }
    /**
     * Fixed at 20 here, while LivingEntity reads the max health attribute.
     */
    public float method_6063() { return 20.0F; }

    /**
     * Always the empty stack here, where LivingEntity leaves this abstract for each entity type.
     */
    public class_1799 method_6118(class_1304 slot) { return class_1799.field_8037; }
    public class_1799 method_6047() { return method_6118(class_1304.MAINHAND); }

    /** getEquipmentChanges: the slots whose stack changed since the last call (copies), or null when none did. */
    public Map<class_1304, class_1799> method_30129() {
        Map<class_1304, class_1799> changes = null;
        for (class_1304 slot : class_1304.values()) {
            class_1799 now = method_6118(slot);
            class_1799 last = lastEquipment.getOrDefault(slot, class_1799.field_8037);
            if (!class_1799.method_7973(last, now)) {
                if (changes == null) changes = new EnumMap<>(class_1304.class);
                changes.put(slot, now.method_7972());
                lastEquipment.put(slot, now.method_7972());
            }
        }
        return changes;
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) health = nbt.method_10583("Health");
    }
}
