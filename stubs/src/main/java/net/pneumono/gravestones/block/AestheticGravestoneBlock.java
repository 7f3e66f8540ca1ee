// Stand-in for Gravestones' AestheticGravestoneBlock: the placeable decorative gravestone block (gravestones:aesthetic_gravestone).
package net.pneumono.gravestones.block;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

public class AestheticGravestoneBlock extends class_2248 {
    public static final String ID = "gravestones:aesthetic_gravestone";
    public static final AestheticGravestoneBlock INSTANCE = new AestheticGravestoneBlock();

    protected AestheticGravestoneBlock() {
        super(ID);
    }

    /** The gravestone itself does nothing when used. */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return new AestheticGravestoneBlockEntity(pos, state);
    }
}
