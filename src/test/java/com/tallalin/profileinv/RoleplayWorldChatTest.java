/*
 * Exercises four features by driving named players with command strings through GameHarness.run
 * and checking the printed lines, player state and client render lists. The features are hiding
 * the held item with /rp item, the /fly toggle, /dim teleports together with locked dimensions,
 * and chat lines whose trailing tag picks a profile. The lock test also writes
 * profileinv/disabled_dims.json in the config directory itself and reloads DimensionLock directly,
 * so it covers both the command path and the file parsing.
 */
package com.tallalin.profileinv;

import static com.tallalin.profileinv.GameHarness.assertPrinted;
import static com.tallalin.profileinv.GameHarness.clientPlayer;
import static com.tallalin.profileinv.GameHarness.op;
import static com.tallalin.profileinv.GameHarness.player;
import static com.tallalin.profileinv.GameHarness.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class RoleplayWorldChatTest {

    @Test
    void hiddenItemsAreHiddenFromOthersAndInTheHoldersViews() {
        class_3222 p = op("rosa");
        clientPlayer("rosa");
        player("watcher");
        // With an empty hand the command only reports; the later checks depend on the first real
        // toggle being the one that hides.
        assertPrinted(run("rosa: /rp item"), "[rosa] You're not holding anything.");
        run("give rosa minecraft:golden_sword", "tick");
        assertPrinted(run("rosa: /rp item"), "[rosa] Item hidden.");
        // The hidden state is a boolean stored under RpHidden.KEY in the held stack's tag.
        assertTrue(p.method_31548().method_7391().method_7969().method_10577(RpHidden.KEY));
        assertPrinted(run("tick"), "[watcher] sees rosa mainhand: nothing");
        // In the holder's own view the first-person hand draws nothing. The third-person hand
        // draws a plain black 24-vertex box, six faces of four vertices, in place of the sword.
        // The held name and the tooltip are suppressed.
        assertEquals(List.of("FIRST_PERSON_RIGHT_HAND: nothing drawn",
                "THIRD_PERSON_RIGHT_HAND: layer solid 24 vertices color 0,0,0,1 box -0.06,-0.06,-0.06..0.06,0.06,0.06 light 15728880",
                "held name: nothing drawn", "tooltip: none"), class_310.method_1551().renderHand());

        assertPrinted(run("rosa: /rp item"), "[rosa] Item visible again.");
        // Showing the item again removes the key. Because that leaves the tag empty, the whole tag
        // is dropped and the sword reads as untouched.
        assertNull(p.method_31548().method_7391().method_7969(), "an emptied tag is dropped");
        assertPrinted(run("tick"), "[watcher] sees rosa mainhand: minecraft:golden_sword");
        List<String> hand = class_310.method_1551().renderHand();
        // The first-person row now starts with the sword's own item model instead of nothing.
        assertTrue(hand.get(0).startsWith("FIRST_PERSON_RIGHT_HAND: layer item[minecraft:item/golden_sword]"), hand.get(0));
        assertEquals("tooltip: minecraft:golden_sword", hand.get(hand.size() - 1));

        // This stack already carries an unrelated tag entry before it is hidden.
        class_1799 named = new class_1799("minecraft:stick", 1);
        named.method_7948().method_10582("Keep", "me");
        // toggle returns true when it hides and false when it shows again.
        assertTrue(RpHidden.toggle(named));
        assertFalse(RpHidden.toggle(named));
        // Only the hide key is removed, so the Keep entry survives the round trip.
        assertEquals("{Keep:\"me\"}", named.method_7969().toString());
    }

    @Test
    void flightTogglesAndSurvivesRespawnAndSwitches() {
        class_3222 p = op("finn");
        assertPrinted(run("finn: /fly"), "[finn] Flight enabled.");
        assertTrue(p.method_31549().field_7478);
        // After the respawn, p is fetched again so the flag is read from the player object the
        // game now holds.
        run("respawn finn");
        p = player("finn");
        assertTrue(p.method_31549().field_7478);
        // Switching to another inventory profile keeps flight on.
        run("finn: /inv bird");
        assertTrue(p.method_31549().field_7478);
        run("gamemode finn creative");
        assertPrinted(run("finn: /fly"), "[finn] Flight disabled.");
        // In creative, /fly reports that the mod's flight is off, but the flag stays true.
        assertTrue(p.method_31549().field_7478, "creative keeps flight");
        // The creative toggle left the mod's flight off, so in adventure the first /fly turns it
        // on and the second turns it off, and the flag ends false.
        run("gamemode finn adventure", "finn: /fly", "finn: /fly");
        assertFalse(p.method_31549().field_7478);
    }

    @Test
    void dimTeleportsKeepingRotation() {
        class_3222 p = op("dina");
        p.method_5710(90F, 10F);
        // Integer coordinates are echoed as doubles: 1 70 2 prints as 1.0, 70.0, 2.0.
        assertPrinted(run("dina: /dim nether 1 70 2"), "[dina] Teleported to nether at 1.0, 70.0, 2.0.");
        assertEquals("the_nether", p.method_51469().name());
        // Both angles set before the teleport are read back unchanged afterwards.
        assertEquals(90F, p.method_36454());
        assertEquals(10F, p.method_36455());
    }

    @Test
    void lockedDimensionsEjectPushBackAndPersist() throws Exception {
        class_3222 p = op("lock");
        run("lock: /dim nether 5 64 5");
        // The expected "Ejected N" text uses whatever player count is in the nether at this point,
        // not a fixed number.
        int inside = p.method_51469().method_18456().size();
        List<String> out = run("lock: /dim disable minecraft:the_nether");
        assertPrinted(out, "[lock] That dimension was disabled; you've been sent to spawn.");
        assertPrinted(out, "[lock] Disabled dimension 'minecraft:the_nether'. Nobody can enter it, including ops. Ejected "
                + inside + " player(s).");
        // The op who disables the dimension is ejected too and lands in the overworld.
        assertEquals("overworld", p.method_51469().name());
        // Disabling an already disabled dimension is reported and changes nothing.
        assertPrinted(run("lock: /dim disable minecraft:the_nether"), "[lock] Dimension 'minecraft:the_nether' is already disabled.");
        assertPrinted(run("lock: /dim disabled"), "[lock] Disabled dimensions: minecraft:the_nether");
        Path file = FabricLoader.getInstance().getConfigDir().resolve("profileinv/disabled_dims.json");
        // The disabled set is persisted as JSON in the config folder.
        assertTrue(Files.readString(file).contains("minecraft:the_nether"));

        p.method_5710(-90F, 0F);
        double x = p.method_23317();
        assertPrinted(run("portal lock the_nether"), "[lock] That dimension is currently disabled.");
        assertEquals("overworld", p.method_51469().name());
        // With yaw set to -90 beforehand, the refused portal entry pushes the player back so that
        // x drops by exactly 5.
        assertEquals(x - 5.0, p.method_23317(), 1e-6);
        // A second attempt right away prints no refusal. After 40 ticks the message appears again.
        assertFalse(run("portal lock the_nether").contains("[lock] That dimension is currently disabled."));
        run("tick 40");
        assertPrinted(run("portal lock the_nether"), "[lock] That dimension is currently disabled.");

        assertPrinted(run("lock: /dim enable minecraft:the_nether"), "[lock] Enabled dimension 'minecraft:the_nether'. Players can enter it again.");
        assertPrinted(run("lock: /dim enable minecraft:the_nether"), "[lock] Dimension 'minecraft:the_nether' wasn't disabled.");
        run("portal lock the_nether");
        // Once the dimension is enabled again, the same portal call really moves the player into
        // the nether.
        assertEquals("the_nether", p.method_51469().name());
        assertPrinted(run("lock: /dim disabled"), "[lock] No dimensions are disabled.");

        Files.writeString(file, "[\"minecraft:the_end\", \" \"]");
        DimensionLock.load();
        // A blank entry in the file is dropped on load, so only the End remains in the set.
        assertEquals(java.util.Set.of("minecraft:the_end"), DimensionLock.getDisabled());
        Files.writeString(file, "{not json");
        DimensionLock.load();
        // A file that is not valid JSON loads as an empty set and does not throw.
        assertTrue(DimensionLock.getDisabled().isEmpty());
    }

    @Test
    void chatTaggedWithALetterSpeaksAsTheMatchingProfile() {
        op("tess");
        player("uma");
        // This creates Captain and pirate, then switches back to default, so tess speaks as
        // default unless a tag picks another profile.
        run("tess: /inv Captain", "tess: /inv pirate", "tess: /inv default");
        List<String> out = run("tess: ahoy there -p");
        // The trailing "-p" selects the pirate profile and is stripped from the text, and the
        // plain tess line is not sent.
        assertPrinted(out, "[uma] <pirate> ahoy there");
        assertFalse(out.contains("[uma] <tess> ahoy there -p"));
        run("tess: /inv Captain nick <red>Cap");
        // Captain's nick is shown as plain "Cap"; the <red> markup does not appear in the printed
        // text.
        assertPrinted(run("tess: yo ho -C"), "[uma] <Cap> yo ho");
        // A letter that matches no profile leaves the line untouched, tag included.
        assertPrinted(run("tess: ahoy there -x"), "[uma] <tess> ahoy there -x");
        // A bare dash with no letter is also kept as ordinary text.
        assertPrinted(run("tess: plain -"), "[uma] <tess> plain -");
    }
}
