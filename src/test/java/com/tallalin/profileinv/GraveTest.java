/*
 * Tests the grave features end to end through the harness. A player is made op and attached to the
 * client, and console lines then place, use, click and break gravestones. Assertions read the
 * drawn screen, the grave's GraveStorage block entity and the printed output. The first test
 * covers the loot screen and how its head panel cycles through head choices, and the second covers
 * who may set or clear the head and how the renderer draws it. The third covers moving loot,
 * rolled XP, closing the screen by distance, persistence across a restart and XP scattered on
 * breaking.
 */
package com.tallalin.profileinv;

import static com.tallalin.profileinv.GameHarness.assertPrinted;
import static com.tallalin.profileinv.GameHarness.clientPlayer;
import static com.tallalin.profileinv.GameHarness.op;
import static com.tallalin.profileinv.GameHarness.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tallalin.profileinv.grave.GraveClientContext;
import com.tallalin.profileinv.grave.GraveHeadNetworking;
import com.tallalin.profileinv.grave.GraveStorage;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

class GraveTest {

    private static GraveStorage grave(class_3222 p, class_2338 pos) {
        // Reads the overworld's block entity at pos; the tests call this only for positions where
        // they placed a grave.
        return (GraveStorage) GameHarness.server().method_3847(net.minecraft.class_1937.field_25179).method_8321(pos);
    }

    private static List<String> screen() {
        return class_310.method_1551().renderScreen();
    }

    @Test
    void usingAGraveOpensTheLootScreenWithTheHeadPanel() throws Exception {
        op("gus");
        clientPlayer("gus");
        SkinsTest.png("gus.png", 64, 64);
        // Creates profile ghoul with a custom skin and returns to default before placing the
        // grave, so the head panel has one profile with a skin and one without.
        run("gus: /inv ghoul", "gus: /inv ghoul skin gus.png", "gus: /inv default", "place gus 10 64 10");
        assertPrinted(run("use gus 10 64 10"), "[client] screen GraveLootScreen \"Grave\"");
        assertEquals(new class_2338(10, 64, 10), GraveClientContext.lastOpenedPos);
        assertEquals(List.of(new GraveClientContext.ProfileEntry("default", false), new GraveClientContext.ProfileEntry("ghoul", true)),
                GraveClientContext.profiles);
        List<String> drawn = screen();
        assertTrue(drawn.contains("texture profileinv:textures/gui/container/grave_loot.png at 125,37 size 176x166 uv 0,0"));
        assertTrue(drawn.contains("text \"Grave\" at 133,43 #ffffffff shadow"));
        assertTrue(drawn.contains("text \"Grave Head\" at 317,41 #ffffffff shadow"));
        assertTrue(drawn.contains("text \"Skeleton Head\" at 308,77 #ffffffff shadow style white"));
        // The four panel buttons are drawn last, so they are read from the end of the list.
        assertEquals(List.of("button \"<\" active", "button \">\" active", "button \"Set Head\" active", "button \"Clear\" active"),
                drawn.subList(drawn.size() - 4, drawn.size()));
        // The panel cycles Skeleton Head, then default, then ghoul, then back to Skeleton Head,
        // and Set Head is inactive on a profile without a skin.
        run("click >");
        assertTrue(screen().contains("button \"Set Head\" inactive"), "default has no skin");
        run("click >");
        assertTrue(screen().contains("text \"Profile (ghoul)\" at 302,77 #ffffffff shadow style white"));
        assertTrue(screen().contains("button \"Set Head\" active"));
        run("click >");
        assertTrue(screen().contains("text \"Skeleton Head\" at 308,77 #ffffffff shadow style white"), "wraps around");
    }

    @Test
    void creativePlayersNearbySetAndClearTheHeadWhichTheRendererDraws() throws Exception {
        class_3222 p = op("hal");
        clientPlayer("hal");
        SkinsTest.png("hal.png", 64, 64);
        // Starting from Skeleton Head, two clicks land on the wraith profile, which has the skin
        // set above.
        run("hal: /inv wraith", "hal: /inv wraith skin hal.png", "hal: /inv default", "place hal 20 64 20",
                "use hal 20 64 20", "click >", "click >");
        class_2338 pos = new class_2338(20, 64, 20);
        GraveStorage storage = grave(p, pos);
        // In survival mode the Set Head click prints nothing and leaves the head type empty, so
        // the renderer still draws the gravestone's default head.
        assertTrue(run("click Set Head").isEmpty(), "survival players are ignored");
        assertEquals("", storage.profileinv$getHeadType());
        assertTrue(Main.renderGrave(pos).get(0).contains("steve.png"), "the gravestone's own head");

        run("gamemode hal creative", "click Set Head");
        assertEquals("player", storage.profileinv$getHeadType());
        assertArrayEquals(ProfileManager.peekProfiles(p).method_10562("wraith").method_10547("Skin"), storage.profileinv$getHeadSkin());
        // The expected texture id is rebuilt the way the renderer names it, from the unsigned
        // decimal form of Arrays.hashCode over the stored skin bytes.
        String texture = "profileinv:grave_heads/" + Integer.toUnsignedString(Arrays.hashCode(storage.profileinv$getHeadSkin()));
        List<String> drawn = Main.renderGrave(pos);
        assertTrue(drawn.get(0).contains("entity_translucent[" + texture + "]"), drawn.toString());

        // One more click wraps from wraith back to Skeleton Head, so this Set Head stores the
        // skeleton type.
        run("click >", "click Set Head");
        assertEquals("skeleton", storage.profileinv$getHeadType());
        assertTrue(Main.renderGrave(pos).get(0).contains("skeleton.png"));
        run("click Clear");
        assertEquals("", storage.profileinv$getHeadType());

        // This packet, built by hand, holds the position, the set action, profile default and head
        // type player, so it asks for a player head from a profile without a skin; the server
        // replies with the refusal message and leaves the grave unchanged.
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(pos);
        buf.writeByte(GraveHeadNetworking.ACTION_SET);
        buf.method_10814("default");
        buf.method_10814("player");
        List<String> out = GameHarness.printed(() ->
                net.fabricmc.loader.api.FabricLoader.runOnClient(() -> ClientPlayNetworking.send(GraveHeadNetworking.CHANNEL, buf)));
        assertPrinted(out, "[hal] Profile 'default' has no custom skin for a player head. Give it one with /inv default"
                + " skin < file>, or use a skeleton head.");
        // At 200,64,200 the player is 180 blocks from the grave along each horizontal axis, about
        // 255 blocks in all, past the 64-block limit, so the next Set Head is ignored.
        p.method_14251(p.method_51469(), 200, 64, 200, 0, 0);
        run("click >", "click Set Head");
        assertEquals("", storage.profileinv$getHeadType(), "more than 64 blocks away");
    }

    @Test
    void lootXpAndHeadAreKeptWithTheGraveAndXpScattersWhenBroken() {
        class_3222 p = op("ivy");
        clientPlayer("ivy");
        // Handler slot 54 is the first hotbar slot (27 loot slots plus 27 main inventory slots),
        // so this click moves the five apples into the first free loot slot, slot 0.
        run("place ivy 30 64 30", "give ivy minecraft:apple 5", "gamemode ivy creative", "use ivy 30 64 30", "click slot 54",
                "click Set Head");
        class_2338 pos = new class_2338(30, 64, 30);
        GraveStorage storage = grave(p, pos);
        int xp = storage.profileinv$getStoredXp();
        // Twelve new graves sample the roll; the check asks only for at least one nonzero roll and
        // for every roll to be at most 20.
        int[] rolled = new int[12];
        for (int i = 0; i < rolled.length; i++) {
            run("place ivy 40 64 " + i);
            rolled[i] = grave(p, new class_2338(40, 64, i)).profileinv$getStoredXp();
        }
        assertTrue(Arrays.stream(rolled).anyMatch(l -> l > 0) && Arrays.stream(rolled).allMatch(l -> l <= 20),
                "placing rolls 0..20 levels: " + Arrays.toString(rolled));
        assertEquals("5 minecraft:apple", storage.profileinv$getLootInventory().method_5438(0).toString());
        assertTrue(p.method_31548().method_5438(0).method_7960());
        // A loot stack fills the player slots from the end, so handler slot 62, hotbar index 8,
        // receives the apples.
        run("click slot 0");
        assertEquals("5 minecraft:apple", p.method_31548().method_5438(8).toString(), "loot goes to the hotbar's end");
        // Moves the apples back into loot slot 0, so the grave holds them again for the check
        // after the restart.
        run("click slot 62");
        p.method_14251(p.method_51469(), 30.5, 64, 39.5, 0, 0);
        // The tick lets the distance check close the grave screen, after which the player's open
        // handler is their own inventory handler again.
        run("tick");
        assertTrue(p.field_7512 == p.field_7498, "walking away closes the grave's handler");

        // A dedicated restart saves and reloads the world, so the loot, XP and head type must come
        // back from the grave's saved data.
        GameHarness.restart(true);
        p = GameHarness.player("ivy");
        storage = grave(p, pos);
        assertEquals("5 minecraft:apple", storage.profileinv$getLootInventory().method_5438(0).toString());
        assertEquals(xp, storage.profileinv$getStoredXp());
        assertEquals("skeleton", storage.profileinv$getHeadType());

        storage.profileinv$setStoredXp(20);
        // Twenty levels come to 550 points (2.5·20² − 40.5·20 + 360 = 1000 − 810 + 360), printed
        // as 6 orbs at the centre of the block.
        assertPrinted(run("break ivy 30 64 30"), "[ivy] experience: 550 points in 6 orbs at 30.5, 64.5, 30.5");
        run("place ivy 31 64 31");
        grave(p, new class_2338(31, 64, 31)).profileinv$setStoredXp(0);
        // With zero stored levels no orbs spawn, so nothing about experience is printed.
        assertTrue(run("break ivy 31 64 31").stream().noneMatch(l -> l.contains("experience")));
    }
}
