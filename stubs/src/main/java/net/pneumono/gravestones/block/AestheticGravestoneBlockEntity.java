// Stand-in for Gravestones' AestheticGravestoneBlockEntity: a decorative gravestone that keeps an engraved text.
package net.pneumono.gravestones.block;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;

public class AestheticGravestoneBlockEntity extends AbstractGravestoneBlockEntity {
    private String text = "";

    public AestheticGravestoneBlockEntity(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    /** Host: the engraving. */
    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10582("Text", text);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        text = nbt.method_10558("Text");
    }
}
