// Stand-in for Gravestones' AbstractGravestoneBlockEntity: the common block entity base of every gravestone.
package net.pneumono.gravestones.block;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public abstract class AbstractGravestoneBlockEntity extends class_2586 {
    protected AbstractGravestoneBlockEntity(class_2338 pos, class_2680 state) {
        super(pos, state);
    }
}
