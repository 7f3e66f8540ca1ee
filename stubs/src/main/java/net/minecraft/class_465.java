// Stand-in for Minecraft's class_465 (HandledScreen): a centred container screen drawing background, widgets, slot stacks and labels.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected int field_2792 = 176, field_2779 = 166;
    protected int field_2776, field_2800;
    protected int field_25267 = 8, field_25268 = 6, field_25269 = 8, field_25270;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25270 = field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_22904(field_2776, field_2800, 0);
        for (class_1735 slot : field_2797.field_7761) context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    /** drawMouseoverTooltip: the tooltip of the stack in the slot under the mouse. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        // Lines are drawn as plain shadowed text 10 px apart with no tooltip box, and the cursor
        // stack is not checked, unlike vanilla, which shows the tooltip only while nothing is
        // held.
        for (class_1735 slot : field_2797.field_7761) {
            int sx = field_2776 + slot.field_7873, sy = field_2800 + slot.field_7872;
            if (slot.method_7681() && mouseX >= sx && mouseY >= sy && mouseX < sx + 16 && mouseY < sy + 16) {
                int y = mouseY - 12;
                for (class_2561 line : method_25408(field_22787, slot.method_7677())) {
                    context.method_51439(field_22793, line, mouseX + 12, y, 0xFFFFFF, true);
                    y += 10;
                }
                return;
            }
        }
    }
}
