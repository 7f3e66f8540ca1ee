// Stand-in for Minecraft's class_1060 (TextureManager): keeps the registered textures by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** Host: " [WxH]" when a decoded image is registered under the id, else "". */
    public String describe(class_2960 id) {
        return textures.get(id) instanceof class_1043 t && t.getImage() != null
                ? " [" + t.getImage().method_4307() + "x" + t.getImage().method_4323() + "]" : "";
    }
}
