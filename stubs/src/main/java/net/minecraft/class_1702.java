// Stand-in for Minecraft's HungerManager (class_1702): food level, saturation and exhaustion, saved as vanilla NBT keys.
package net.minecraft;

/**
 * There is no per-tick update, so food, saturation and exhaustion change only through the setters
 * and NBT reads, unlike HungerManager's draining.
 */
public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustion;
    private int foodTickTimer;

    public void method_7582(class_2487 nbt) {
        nbt.method_10569("foodLevel", foodLevel);
        nbt.method_10569("foodTickTimer", foodTickTimer);
        nbt.method_10548("foodSaturationLevel", saturationLevel);
        nbt.method_10548("foodExhaustionLevel", exhaustion);
    }

    public void method_7584(class_2487 nbt) {
        if (nbt.method_10545("foodLevel")) {
            foodLevel = nbt.method_10550("foodLevel");
            foodTickTimer = nbt.method_10550("foodTickTimer");
            saturationLevel = nbt.method_10583("foodSaturationLevel");
            exhaustion = nbt.method_10583("foodExhaustionLevel");
        }
    }

    public int method_7586() { return foodLevel; }
    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }
    public void method_7581(float saturationLevel) { this.saturationLevel = saturationLevel; }
    public void method_35218(float exhaustion) { this.exhaustion = exhaustion; }
}
