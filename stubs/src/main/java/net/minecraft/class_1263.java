// Stand-in for Minecraft's Inventory (class_1263): a fixed number of item stack slots.
package net.minecraft;

public interface class_1263 extends class_3829 {
    class_1799 method_5438(int slot);
    void method_5447(int slot, class_1799 stack);
    void method_5431();
    default boolean method_5443(class_1657 player) { return true; }
}
