// Stand-in for Minecraft's ItemStack (class_1799): an item id, a count and optional NBT, saved as vanilla's {id, Count, tag}.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799("minecraft:air", 0);

    private static final Pattern UNSTACKABLE = Pattern.compile("minecraft:(.*_(sword|axe|pickaxe|shovel|hoe|helmet|chestplate|leggings|boots)"
            + "|bow|crossbow|trident|shield|elytra|shears|flint_and_steel|fishing_rod|totem_of_undying|.*potion|.*_bucket)");

    private final String id;
    private int count;
    private class_2487 nbt;
    int bobbingAnimationTime;

    public class_1799(String id, int count) {
        this.id = id.contains(":") ? id : "minecraft:" + id;
        this.count = count;
    }

    public String getItemId() { return method_7960() ? "minecraft:air" : id; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { if (this != field_8037) this.count = count; }

    /** getMaxCount: 1 for items that can't stack in the game (tools, weapons, armour and the like), 64 otherwise. */
    public int method_7914() { return UNSTACKABLE.matcher(id).matches() ? 1 : 64; }

    public boolean method_7960() { return this == field_8037 || count <= 0 || id.equals("minecraft:air"); }

    public class_2487 method_7969() { return nbt; }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public void method_7980(class_2487 nbt) { if (this != field_8037) this.nbt = nbt; }

    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", getItemId());
        out.method_10567("Count", (byte) method_7947());
        if (nbt != null) out.method_10566("tag", nbt.method_10553());
        return out;
    }

    public static class_1799 method_7915(class_2487 in) {
        // Any id string is kept here, while vanilla turns an unknown id into air, which is an
        // empty stack.
        String id = in.method_10558("id");
        if (id.isEmpty()) return field_8037;
        class_1799 stack = new class_1799(id, in.method_10571("Count"));
        if (in.method_10573("tag", 10)) stack.nbt = in.method_10562("tag").method_10553();
        return stack.method_7960() ? field_8037 : stack;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        // The copy drops bobbingAnimationTime, which vanilla's copy carries over.
        class_1799 copy = new class_1799(id, count);
        if (nbt != null) copy.nbt = nbt.method_10553();
        return copy;
    }

    /** areEqual: same item, count and NBT. */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.id.equals(b.id) && a.count == b.count && String.valueOf(a.nbt).equals(String.valueOf(b.nbt));
    }

    /** canCombine: same item and NBT, any count. */
    public static boolean canCombine(class_1799 a, class_1799 b) {
        return a.id.equals(b.id) && String.valueOf(a.nbt).equals(String.valueOf(b.nbt));
    }

    /** getName: the custom name in display.Name (a JSON text), else the item id. */
    public class_2561 method_7964() {
        class_2487 display = nbt == null ? null : nbt.method_10562("display");
        if (display != null && display.method_10545("Name")) {
            String raw = display.method_10558("Name");
            try {
                JsonElement json = JsonParser.parseString(raw);
                if (json.isJsonPrimitive()) return class_2561.method_43470(json.getAsString());
                if (json.isJsonObject() && json.getAsJsonObject().has("text")) {
                    return class_2561.method_43470(json.getAsJsonObject().get("text").getAsString());
                }
            } catch (RuntimeException ignored) {
                // not JSON: shown as written
            }
            // A malformed name is shown raw here, while vanilla removes it and shows the item's
            // own name.
            return class_2561.method_43470(raw);
        }
        return class_2561.method_43470(getItemId());
    }

    /** The tooltip: name, then one line per enchantment. */
    public List<class_2561> getTooltipLines() {
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        if (nbt != null) {
            for (class_2520 e : nbt.method_10554("Enchantments", 10)) {
                class_2487 ench = (class_2487) e;
                lines.add(class_2561.method_43470(ench.method_10558("id") + " " + ench.method_10571("lvl")));
            }
        }
        return lines;
    }

    /** inventoryTick: the pick-up bobbing animation runs down. */
    void inventoryTick() {
        // Only the animation counter runs down here, while vanilla also calls the item's own
        // inventory tick.
        if (bobbingAnimationTime > 0) bobbingAnimationTime--;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : method_7947() + " " + id + (nbt == null ? "" : nbt.toString());
    }
}
