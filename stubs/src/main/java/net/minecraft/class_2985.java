// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): the granted advancement ids of one player, saved as
// JSON in its file.
package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_2985 {
    private final Path field_41734;
    private final Set<String> granted = new LinkedHashSet<>();
    private class_3222 owner;

    public class_2985(class_2989 loader, Path filePath, class_3222 owner) {
        this.field_41734 = filePath;
        this.owner = owner;
        method_12886(loader);
    }

    public void setOwner(class_3222 owner) { this.owner = owner; }

    public Set<String> getGranted() { return granted; }

    /** Host: grants an advancement, as completing its criteria would. */
    public boolean grant(String id) {
        if (!granted.add(id)) return false;
        HostLog.line(owner.method_7334().getName(), "has made the advancement [" + id + "]");
        return true;
    }

    /** save */
    public void method_12890() {
        JsonObject json = new JsonObject();
        for (String id : granted) {
            JsonObject progress = new JsonObject();
            // Saves no per-criterion progress, unlike Minecraft.
            progress.addProperty("done", true);
            json.add(id, progress);
        }
        json.addProperty("DataVersion", 3465);
        try {
            Files.createDirectories(field_41734.getParent());
            Files.writeString(field_41734, new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            HostLog.line("server", "Couldn't save player advancements to " + field_41734 + ": " + e.getMessage());
        }
    }

    /** reload: forget the progress and read it again from the file. */
    public void method_12886(class_2989 loader) {
        granted.clear();
        if (!Files.exists(field_41734)) return;
        try {
            JsonObject json = JsonParser.parseString(Files.readString(field_41734)).getAsJsonObject();
            // Counts every key but DataVersion as granted, whatever its contents, and never
            // consults the loader, whereas Minecraft skips ids the loader does not know.
            for (String key : json.keySet()) if (!key.equals("DataVersion")) granted.add(key);
        } catch (IOException | RuntimeException e) {
            HostLog.line("server", "Couldn't parse player advancements in " + field_41734 + ": " + e.getMessage());
        }
    }
}
