/*
 * Exercises the /inv profile commands through console lines and checks the player's state directly
 * after each one. Each test creates, switches, renames, deletes or edits profiles. It then
 * compares the printed feedback and the player's inventory, health, game mode, op status, worn
 * extras, dimension, display name, advancements and saved data with what each profile should hold.
 * Saved profiles are read back through ProfileManager.peekProfiles and the active name through the
 * player's persistent data. Several tests restart the server or make the player rejoin, which
 * shows the state is reloaded from saved data rather than only kept in memory.
 */
package com.tallalin.profileinv;

import static com.tallalin.profileinv.GameHarness.assertPrinted;
import static com.tallalin.profileinv.GameHarness.op;
import static com.tallalin.profileinv.GameHarness.player;
import static com.tallalin.profileinv.GameHarness.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_2522;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ProfilesTest {

    private static boolean isOp(class_3222 p) {
        // Asks the server's player manager whether this player's game profile is on the op list.
        return p.field_13995.method_3760().method_14569(p.method_7334());
    }

    @Test
    void switchingSavesTheCurrentProfileAndLoadsOrCreatesTheTarget() {
        class_3222 p = op("sam");
        // The sword, the 5 damage and creative mode all belong to default; switching to the new
        // profile pirate must save them and start pirate empty.
        List<String> out = run("give sam minecraft:diamond_sword", "hurt sam 5", "gamemode sam creative", "sam: /inv pirate");
        assertPrinted(out, "[sam] Created new empty profile 'pirate'.");
        assertPrinted(out, "[sam] title: Now Becoming");
        assertPrinted(out, "[sam] subtitle: pirate");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[sam] sound minecraft:entity.wither.spawn")));
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[sam] sound minecraft:block.bell.use")));
        assertTrue(p.method_31548().method_7391().method_7960());
        assertEquals(20.0F, p.method_6032());
        // pirate's game mode is not the creative mode that default was left in, so game mode is
        // stored per profile.
        assertEquals(class_1934.field_9215, p.field_13974.method_14257());
        // the burst repeats every tick for 40 ticks, then stops
        assertTrue(run("tick 39").stream().filter(l -> l.startsWith("[sam] particles")).count() == 39);
        assertTrue(run("tick 2").stream().noneMatch(l -> l.startsWith("[sam] particles")));

        assertPrinted(run("sam: /inv default"), "[sam] Switched to profile 'default'.");
        // Going back restores default's saved sword, its health of 15 after the 5 damage, and its
        // creative mode.
        assertEquals("minecraft:diamond_sword", p.method_31548().method_7391().getItemId());
        assertEquals(15.0F, p.method_6032());
        assertEquals(class_1934.field_9220, p.field_13974.method_14257());
        // Switching to the profile already in use is refused with a message instead of saving and
        // reloading.
        assertPrinted(run("sam: /inv default"), "[sam] You're already on profile 'default'.");
    }

    private static String worn(class_3222 p) {
        // Joins the serialized forms from the three handlers, so a single string comparison covers
        // trinkets, origins and the back weapon.
        return TrinketsHandler.writeTrinkets(p) + " " + OriginsHandler.writeOrigins(p) + " " + ArsenalHandler.writeBackWeapon(p);
    }

    @Test
    void trinketsOriginsAndTheBackWeaponFollowTheProfile() throws Exception {
        class_3222 p = op("tia");
        // An NBT literal with one trinket at index 2, one origin layer and a back weapon; type 10
        // in method_10554 asks for lists of compound tags.
        class_2487 worn = class_2522.method_10718("{Trinkets:[{Index:2,Item:{id:\"minecraft:gold_nugget\",Count:1b}}],"
                + "Origins:[{Layer:\"origins:origin\",Origin:\"origins:elytrian\"}],Arsenal:{BackWeapon:{id:\"minecraft:trident\",Count:1b}}}");
        TrinketsHandler.readTrinkets(p, worn.method_10554("Trinkets", 10));
        OriginsHandler.applyOrigins(p, worn.method_10554("Origins", 10));
        ArsenalHandler.readBackWeapon(p, worn.method_10562("Arsenal"));
        String before = worn(p);
        assertTrue(before.contains("gold_nugget") && before.contains("elytrian") && before.contains("trident"), before);

        // The printed sync line shows that the back weapon component was sent again during the
        // switch.
        assertPrinted(run("tia: /inv monk"), "[tia] component sync arsenal:back_weapon");
        String monk = worn(p);
        assertFalse(monk.contains("gold_nugget") || monk.contains("elytrian") || monk.contains("trident"), monk);
        run("tia: /inv default");
        // Returning to default must restore exactly the same serialized extras that were worn
        // before.
        assertEquals(before, worn(p));
    }

    @Test
    void listingShowsTheActiveProfileInBrackets() {
        op("lila");
        // With nothing saved besides default, the listing prints the no-profiles message instead
        // of a list.
        assertPrinted(run("lila: /inv"), "[lila] You have no saved profiles yet. You're currently on 'default'.");
        run("lila: /inv elf", "lila: /inv default");
        // The active profile is shown in brackets and the others plain, with default listed first
        // here.
        assertPrinted(run("lila: /inv"), "[lila] Your profiles: [default], elf");
    }

    @Test
    void renameAndDeleteRefuseBadNamesAndMoveTheAdvancementFile() {
        class_3222 p = op("ren");
        run("ren: /inv knight", "grant ren minecraft:story/mine_stone", "ren: /inv default");
        // The advancement granted while on knight was saved to knight's own file, at the path
        // pathFor returns.
        Path knight = AdvancementProfiles.pathFor(p, "knight");
        assertTrue(Files.exists(knight));
        // Renaming is refused for the current name, for a name another profile already has
        // (default included) and for an unknown source profile.
        assertPrinted(run("ren: /inv knight rename knight"), "[ren] That's already the profile's name.");
        assertPrinted(run("ren: /inv knight rename default"), "[ren] A profile named 'default' already exists.");
        assertPrinted(run("ren: /inv ghost rename spirit"), "[ren] No profile named 'ghost'.");
        // A successful rename moves knight's advancement file to paladin's path.
        assertPrinted(run("ren: /inv knight rename paladin"), "[ren] Renamed profile 'knight' to 'paladin'.");
        assertFalse(Files.exists(knight));
        assertTrue(Files.exists(AdvancementProfiles.pathFor(p, "paladin")));
        assertPrinted(run("ren: /inv default delete"), "[ren] The default profile can't be deleted.");
        assertPrinted(run("ren: /inv ghost delete"), "[ren] No profile named 'ghost'.");
        run("ren: /inv paladin");
        // Deleting the active profile is refused; the test switches away before the delete can
        // succeed.
        assertPrinted(run("ren: /inv paladin delete"),
                "[ren] You can't delete the profile you're on. Switch to another profile first with /inv <name>.");
        run("ren: /inv default");
        assertPrinted(run("ren: /inv paladin delete"), "[ren] Deleted profile 'paladin'.");
        assertFalse(Files.exists(AdvancementProfiles.pathFor(p, "paladin")));
        // A delete removes both the advancement file and the profile's entry from the saved
        // profiles.
        assertFalse(ProfileManager.peekProfiles(p).method_10545("paladin"));
        run("ren: /inv squire");
        // Renaming default onto an existing name is refused in the same way as for other profiles.
        assertPrinted(run("ren: /inv default rename squire"), "[ren] A profile named 'squire' already exists.");
    }

    @Test
    void profileOpIsAppliedWhenActiveOnSwitchAndOnJoin() {
        class_3222 p = op("oscar");
        run("oscar: /inv admin");
        assertFalse(isOp(p));
        // Because admin is active, marking it as op grants op at once.
        assertPrinted(run("oscar: /inv admin op"), "[oscar] Profile 'admin' is now OP (applied now).");
        assertTrue(isOp(p));
        run("oscar: /inv default");
        // Leaving admin takes op away, and returning to it gives op back.
        assertFalse(isOp(p));
        run("oscar: /inv admin");
        assertTrue(isOp(p));
        // Op is removed by hand before the rejoin, so op after joining can only come from the
        // active profile's flag being applied on join.
        p.field_13995.method_3760().method_14604(p.method_7334());
        run("leave oscar", "join oscar");
        assertTrue(isOp(player("oscar")));
        assertPrinted(run("oscar: /inv default deop"), "[oscar] Profile 'default' is now non-OP.");
    }

    @Test
    void aProfileSpawnTeleportsAcrossWorldsOnSwitch() {
        class_3222 p = op("nina");
        run("nina: /inv diver", "portal nina the_nether");
        // setspawn runs while the player is in the Nether, so diver's spawn records that dimension
        // along with the printed position.
        assertPrinted(run("nina: /inv diver setspawn"), "[nina] Spawnpoint for profile 'diver' set to 0.5, 64.0, 0.5.");
        run("portal nina overworld", "nina: /inv default");
        assertEquals("overworld", p.method_51469().name());
        // Switching to diver from the overworld moves the player across dimensions to the saved
        // spawn.
        run("nina: /inv diver");
        assertEquals("the_nether", p.method_51469().name());
        assertPrinted(run("nina: /inv diver clearspawn"), "[nina] Spawnpoint for profile 'diver' cleared.");
        // The second clear finds nothing left to clear and says so.
        assertPrinted(run("nina: /inv diver clearspawn"), "[nina] Profile 'diver' has no spawnpoint set.");
    }

    @Test
    void nickIsAppliedThroughStyledNicknamesAndClearedOnSwitch() {
        class_3222 p = op("nick");
        run("nick: /inv bard");
        // The tag in the nick argument is formatting; the display name's plain string keeps only
        // the text, Minstrel.
        assertPrinted(run("nick: /inv bard nick <gold>Minstrel"), "[nick] Nickname saved to profile 'bard'.");
        assertEquals("Minstrel", p.method_5476().getString());
        run("nick: /inv default");
        // default has no nick saved, so switching to it brings back the account name.
        assertEquals("nick", p.method_5476().getString());
        run("nick: /inv bard");
        assertEquals("Minstrel", p.method_5476().getString());
    }

    @Test
    void remoteListsAndSwitchesAnotherPlayer() {
        class_3222 target = op("rita");
        run("rita: /inv scout", "rita: /inv default");
        // The console lists another player's profiles by name, with the active one in brackets.
        List<String> out = run("/inv remote rita");
        assertPrinted(out, "[server] rita's profiles: [default], scout");
        MinecraftServer server = target.field_13995;
        List<String> lines = new java.util.ArrayList<>();
        // Running the command again through a source that collects its Text output lets the click
        // action on the scout entry be inspected.
        server.method_3734().method_44252(new class_2168(server, null, 4, t -> lines.add(((net.minecraft.class_5250) t).describe()), false),
                "inv remote rita");
        // Clicking scout in the list runs remoteset for that player and profile.
        assertTrue(lines.get(0).contains("click=run_command:/inv remoteset rita scout"), lines.get(0));
        out = run("/inv remoteset rita scout");
        assertPrinted(out, "[server] Switched rita to profile 'scout'.");
        // A remote switch reports to both the console and the player being switched.
        assertPrinted(out, "[rita] Switched to profile 'scout'.");
    }

    @Test
    void accessFollowsOpsTheAllowListTheAccessFlagAndConsoleLevel() throws Exception {
        class_3222 p = player("dora");
        class_2168 source = class_2168.of(p);
        assertFalse(ProfileConfig.hasAccess(source));
        assertFalse(ProfileConfig.hasAccess(player("ExampleAdminOne")), "the default allow list names nobody");
        for (String cmd : new String[]{"/inv", "/rp item", "/fly", "/dim disabled"}) {
            // Commands gated by access are hidden from a player without it, so the dispatcher
            // reports them as unknown.
            assertPrinted(run("dora: " + cmd), "[dora] Unknown command: " + cmd.substring(1));
        }
        List<String> allowed = ProfileConfig.get().allowedPlayers;
        String dashed = p.method_5667().toString();
        try {
            // A name entry matches despite different case and surrounding spaces, and a UUID entry
            // matches in upper case or without dashes.
            for (String entry : new String[]{" DORA ", dashed.toUpperCase(), dashed.replace("-", "")}) {
                allowed.add(entry);
                assertTrue(ProfileConfig.hasAccess(p), entry);
                allowed.remove(entry);
            }
        } finally {
            // Emptying the shared config list in finally makes sure later tests start with nobody
            // on the allow list.
            allowed.clear();
        }
        // With requireOpByDefault false, being op does not grant access; setting it back to true
        // makes op enough.
        ProfileConfig.get().requireOpByDefault = false;
        op("dora");
        assertFalse(ProfileConfig.hasAccess(p));
        ProfileConfig.get().requireOpByDefault = true;
        assertTrue(ProfileConfig.hasAccess(p));
        // Once op is removed, the persistent access flag alone still grants access.
        PlayerDataAccess.getPersistentData(p).method_10556(ProfileManager.INV_ACCESS_KEY, true);
        p.field_13995.method_3760().method_14604(p.method_7334());
        assertTrue(ProfileConfig.hasAccess(p));
        MinecraftServer server = p.field_13995;
        assertTrue(ProfileConfig.hasAccess(server.method_3739()));
        // The console source has access, but the same source lowered to permission level 2 does
        // not.
        assertFalse(ProfileConfig.hasAccess(server.method_3739().method_9206(2)));
        Path config = net.fabricmc.loader.api.FabricLoader.getInstance().getConfigDir().resolve("profileinv.json");
        assertTrue(Files.readString(config).contains("\"requireOpByDefault\": true"), "defaults are written at first start");
        // A config with allowedPlayers set to null loads as an empty list, and the access flag
        // still grants access with requireOpByDefault false.
        Files.writeString(config, "{\"requireOpByDefault\": false, \"allowedPlayers\": null}");
        ProfileConfig.load();
        assertTrue(ProfileConfig.get().allowedPlayers.isEmpty());
        assertTrue(ProfileConfig.hasAccess(p), "the access flag still counts");
        // Deleting the file and reloading brings back the default of requiring op.
        Files.delete(config);
        ProfileConfig.load();
        assertTrue(ProfileConfig.get().requireOpByDefault);
    }

    @Test
    void profileDataSurvivesLeaveRestartAndRespawnAndRecordsGameModes() {
        class_3222 p = op("vic");
        run("give vic minecraft:apple 3", "vic: /inv hunter", "gamemode vic adventure", "vic: /fly");
        // hunter's saved entry already holds adventure before any switch, and it still does after
        // switching away below.
        assertEquals("adventure", ProfileManager.peekProfiles(p).method_10562("hunter").method_10558("GameMode"));
        run("vic: /inv default");
        assertEquals("adventure", ProfileManager.peekProfiles(p).method_10562("hunter").method_10558("GameMode"));
        run("leave vic", "join vic");
        p = player("vic");
        assertEquals("default", PlayerDataAccess.getPersistentData(p).method_10558("profileinv:active"));
        // The ability flag set through /fly while on hunter is still set after switching to
        // default and rejoining.
        assertTrue(p.method_31549().field_7478);

        GameHarness.restart(true);
        p = player("vic");
        // After the restart, default's three apples are loaded from the saved data.
        assertEquals(3, p.method_31548().method_7391().method_7947());
        run("vic: /inv hunter");
        // Respawning keeps hunter active along with its adventure game mode.
        run("respawn vic");
        p = player("vic");
        assertEquals("hunter", PlayerDataAccess.getPersistentData(p).method_10558("profileinv:active"));
        assertEquals(class_1934.field_9216, p.field_13974.method_14257());
    }

    @Test
    void advancementsArePerProfile() {
        class_3222 p = op("ada");
        run("grant ada minecraft:story/root", "ada: /inv mage", "grant ada minecraft:story/enchant_item");
        // On mage only the grant made there is listed; the root grant stays with default.
        assertEquals(List.of("minecraft:story/enchant_item"), List.copyOf(p.method_14236().getGranted()));
        run("ada: /inv default");
        assertEquals(List.of("minecraft:story/root"), List.copyOf(p.method_14236().getGranted()));
        Path dir = p.field_13995.getWorldDir().resolve("advancements");
        // default's advancements stay in the usual file named by UUID, while every other profile
        // has its own file under profileinv/<uuid>/.
        assertTrue(Files.exists(dir.resolve(p.method_5845() + ".json")));
        assertTrue(Files.exists(dir.resolve("profileinv").resolve(p.method_5845()).resolve("mage.json")));
        // Rejoining while on mage loads mage's advancement file, not default's.
        run("ada: /inv mage", "leave ada", "join ada");
        assertEquals(List.of("minecraft:story/enchant_item"), List.copyOf(player("ada").method_14236().getGranted()));
    }
}
