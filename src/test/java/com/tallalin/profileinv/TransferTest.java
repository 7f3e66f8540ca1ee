/*
 * Checks the export and import of inventory profiles. On a dedicated setup the export file is
 * written to and read from the client's aeexports folder. After GameHarness.restart(false) the
 * export goes to the server's config/profileinv/exports folder instead. The tests also cover
 * client-side refusals of bad files, server-side errors for unreadable exports, and removal of
 * entries that belong to mods not present. ProfileTransfer.importBytes is called directly for
 * exact data, and items and peekProfiles read the stored profile NBT back for comparison.
 */
package com.tallalin.profileinv;

import static com.tallalin.profileinv.GameHarness.assertPrinted;
import static com.tallalin.profileinv.GameHarness.clientDir;
import static com.tallalin.profileinv.GameHarness.clientPlayer;
import static com.tallalin.profileinv.GameHarness.op;
import static com.tallalin.profileinv.GameHarness.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class TransferTest {
    /**
     * This is an enchanted, renamed sword in item-plus-SNBT form. Its whole tag must survive the
     * export and import round trip unchanged.
     */
    private static final String SWORD =
            "minecraft:diamond_sword{Enchantments:[{id:\"minecraft:sharpness\",lvl:5s}],display:{Name:'{\"text\":\"Cutlass\"}'}}";

    private static String items(class_3222 p, String profile) {
        // 10 is the NBT type id of compounds, so the Items list is read as compound entries.
        return ProfileManager.peekProfiles(p).method_10562(profile).method_10554("Items", 10).toString();
    }

    private static Path serverExports() {
        return FabricLoader.getInstance().getConfigDir().resolve("profileinv").resolve("exports");
    }

    @Test
    void dedicatedExportGoesToTheClientAndImportComesBackFromIt() throws Exception {
        class_3222 p = op("exa");
        clientPlayer("exa");
        // Before any named profile exists, export is refused, even for default.
        assertPrinted(run("exa: /inv default export"), "[exa] You have no profiles to export.");
        // Both items go into default. Creating pirate and then switching back means the export has
        // something to write.
        run("give exa " + SWORD, "give exa othermod:gem 2", "exa: /inv pirate", "exa: /inv default");
        List<String> out = run("exa: /inv default export");
        // othermod is listed as required because the gem item comes from that mod.
        assertPrinted(out, "[exa] Requires mods: othermod");
        assertPrinted(out, "[client] chat: ", "Exported to aeexports/exa_default.json");
        assertPrinted(run("exa: /inv ghost export"), "[exa] No profile named 'ghost' to export.");
        Path file = clientDir().resolve("aeexports").resolve("exa_default.json");
        // requiredMods is written as pretty-printed JSON with two-space indentation.
        assertTrue(Files.readString(file).contains("\"requiredMods\": [\n    \"othermod\"\n  ]"));
        assertTrue(run("exa: /inv exports").stream().anyMatch(l -> l.startsWith("[client] chat: Exports: ") && l.contains("exa_default.json")));

        out = run("exa: /inv import exa_default");
        // The name default is taken, so the import is stored as default_2.
        assertPrinted(out, "[exa] Imported profile as 'default_2'. Switch to it with /inv default_2");
        assertPrinted(out, "[exa] Warning: this export came from mods not present here: othermod");
        // The one entry left out is the othermod gem.
        assertPrinted(out, "[exa] 1 item(s)/entr(ies) from those mods were left out.");
        run("exa: /inv default_2");
        assertEquals("Cutlass", p.method_31548().method_7391().method_7964().getString());
        class_2487 sword = p.method_31548().method_7391().method_7969();
        // The sword's tag, both the enchantment and the display name, comes back exactly as
        // exported.
        assertEquals("{Enchantments:[{id:\"minecraft:sharpness\",lvl:5s}],display:{Name:'{\"text\":\"Cutlass\"}'}}", sword.toString());
        // Slot 1 held the gem before the export and is now empty.
        assertTrue(p.method_31548().method_5438(1).method_7960(), "the othermod item is left out");
    }

    @Test
    void theClientRefusesBadImportFiles() throws Exception {
        op("cli");
        clientPlayer("cli");
        Path dir = clientDir().resolve("aeexports");
        Files.createDirectories(dir);
        Files.write(dir.resolve("blank.json"), new byte[0]);
        // This file is 2097153 bytes, one byte over the 2 MB limit.
        Files.write(dir.resolve("huge.json"), new byte[2 * 1024 * 1024 + 1]);
        assertPrinted(run("cli: /inv import ../up"), "[client] chat: ", "Invalid file name. Use letters, numbers, '_', '-', '.' only.");
        // A name given without an extension is looked up with .json added.
        assertPrinted(run("cli: /inv import gone"), "[client] chat: ", "No export named 'gone.json' in your aeexports folder.");
        assertPrinted(run("cli: /inv import blank"), "[client] chat: ", "That export file is empty.");
        // A name that already ends in .json is used as given.
        assertPrinted(run("cli: /inv import huge.json"), "[client] chat: ", "That export file is too large (max 2 MB).");
        Files.delete(dir.resolve("huge.json"));
        Files.delete(dir.resolve("blank.json"));
    }

    @Test
    void integratedExportAndImportUseTheServerExportsFolder() throws Exception {
        GameHarness.restart(false);
        try {
            class_3222 p = op("inte");
            run("give inte " + SWORD, "inte: /inv rogue", "inte: /inv default");
            assertPrinted(run("inte: /inv default export"),
                    "[inte] Exported profile 'default' to config/profileinv/exports/inte_default.json");
            assertTrue(Files.exists(serverExports().resolve("inte_default.json")));
            assertTrue(run("inte: /inv exports").stream().anyMatch(l -> l.startsWith("[inte] Exports: ") && l.contains("inte_default.json")));
            // The Items list read back from the imported profile must equal the list it was
            // exported from.
            String exported = items(p, "default");
            assertPrinted(run("inte: /inv import inte_default.json"),
                    "[inte] Imported profile as 'default_2'. Switch to it with /inv default_2");
            assertEquals(exported, items(p, "default_2"));
            run("inte: /inv default_2");
            assertEquals("Cutlass", p.method_31548().method_7391().method_7964().getString());

            // These four files each fail at a different stage: format version 2 is newer than the
            // supported 1, the embedded SNBT is broken, the file is empty, and the text is not
            // JSON.
            Files.writeString(serverExports().resolve("newer.json"), "{\"formatVersion\":2,\"data\":\"{}\"}");
            Files.writeString(serverExports().resolve("corrupt.json"), "{\"formatVersion\":1,\"data\":\"{Items:[}\"}");
            Files.writeString(serverExports().resolve("empty.json"), "");
            Files.writeString(serverExports().resolve("notjson.json"), "not json");
            assertPrinted(run("inte: /inv import a/b"), "[inte] Invalid file name. Use letters, numbers, '_', '-', '.' only.");
            assertPrinted(run("inte: /inv import nope"), "[inte] No export file named 'nope.json' in config/profileinv/exports/.");
            assertPrinted(run("inte: /inv import newer"),
                    "[inte] That export was made by a newer version of ", " (format v2). Update the mod to import it.");
            assertTrue(run("inte: /inv import corrupt").get(0).startsWith("[inte] The profile data in that file is corrupt: "));
            assertPrinted(run("inte: /inv import empty"), "[inte] That export file is empty or malformed.");
            assertTrue(run("inte: /inv import notjson").get(0).startsWith("[inte] Couldn't read that export file: "));
        } finally {
            // The finally block sets the setup back to dedicated even when an assertion above
            // fails.
            GameHarness.restart(true);
        }
    }

    @Test
    void importLeavesOutItemsTrinketsAndOriginsOfMissingMods() {
        class_3222 p = op("miss");
        // The data is SNBT with its quotes escaped so that it can sit inside a JSON string.
        String data = "{Items:[{Slot:0b,id:\\\"othermod:gem\\\",Count:1b},{Slot:1b,id:\\\"minecraft:stone\\\",Count:1b},"
                + "{Slot:2b,id:\\\"minecraft:shulker_box\\\",Count:1b,tag:{BlockEntityTag:{Items:[{Slot:0b,id:\\\"othermod:gem\\\",Count:1b}]}}},"
                + "{Slot:3b,id:\\\"minecraft:bundle\\\",Count:1b,tag:{Items:[{id:\\\"othermod:ring\\\",Count:1b}]}}],"
                + "Trinkets:[{Index:0,Item:{id:\\\"othermod:ring\\\",Count:1b}},{Index:1,Item:{id:\\\"minecraft:air\\\",Count:0b}}],"
                + "Origins:[{Layer:\\\"origins:origin\\\",Origin:\\\"othermod:wisp\\\"},{Layer:\\\"origins:origin\\\",Origin:\\\"origins:human\\\"}]}";
        String json = "{\"formatVersion\":1,\"profileName\":\"\",\"requiredMods\":[\"othermod\",\"origins\"],\"data\":\"" + data + "\"}";
        List<String> out = GameHarness.printed(() -> ProfileTransfer.importBytes(p, json.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        assertPrinted(out, "[miss] Imported profile as 'imported'. Switch to it with /inv imported");
        assertPrinted(out, "[miss] Warning: this export came from mods not present here: othermod");
        // Five entries are left out: the loose gem, the gem in the shulker box, the ring in the
        // bundle, the ring trinket and the wisp origin. Only othermod is warned about, so origins
        // counts as present.
        assertPrinted(out, "[miss] 5 item(s)/entr(ies) from those mods were left out.");
        class_2487 imported = ProfileManager.peekProfiles(p).method_10562("imported");
        // The containers themselves are kept, and only their othermod contents are removed,
        // leaving empty lists.
        assertEquals("[{Slot:1b,id:\"minecraft:stone\",Count:1b},{Slot:2b,id:\"minecraft:shulker_box\",Count:1b,tag:{BlockEntityTag:{Items:[]}}},"
                + "{Slot:3b,id:\"minecraft:bundle\",Count:1b,tag:{Items:[]}}]", imported.method_10554("Items", 10).toString());
        // The air trinket at index 1 does not belong to othermod and stays.
        assertEquals(1, imported.method_10554("Trinkets", 10).size());
        assertEquals("[{Layer:\"origins:origin\",Origin:\"origins:human\"}]", imported.method_10554("Origins", 10).toString());

        // An export whose profileName clashes with an existing profile is stored with the suffix
        // _2. The blank name above fell back to "imported".
        byte[] named = "{\"formatVersion\":1,\"profileName\":\"default\",\"data\":\"{}\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        assertPrinted(GameHarness.printed(() -> ProfileTransfer.importBytes(p, named)),
                "[miss] Imported profile as 'default_2'. Switch to it with /inv default_2");
    }
}
