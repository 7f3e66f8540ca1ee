// Stand-in for Fabric Loader's mod discovery: every fabric.mod.json on the system class path, parsed with Gson.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public final class ModJsons {
    private static List<JsonObject> all;

    private ModJsons() {}

    public static synchronized List<JsonObject> all() {
        if (all == null) {
            List<JsonObject> found = new ArrayList<>();
            try {
                // Unlike Fabric Loader, which also reads the mods folder and nested jars, this
                // stub searches only the system class path.
                Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
                while (urls.hasMoreElements()) {
                    try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        found.add(JsonParser.parseReader(r).getAsJsonObject());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read fabric.mod.json", e);
            }
            all = Collections.unmodifiableList(found);
        }
        return all;
    }

    /** A list's strings; object items give their `key` member ({"config": ..}, {"value": ..}). */
    public static List<String> strings(JsonElement list, String key) {
        List<String> out = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonPrimitive()) out.add(e.getAsString());
                else if (e.isJsonObject() && e.getAsJsonObject().has(key)) out.add(e.getAsJsonObject().get(key).getAsString());
            }
        }
        return out;
    }
}
