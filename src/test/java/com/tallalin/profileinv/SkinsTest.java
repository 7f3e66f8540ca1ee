/*
 * Covers per-profile skins and capes uploaded from the client's aeskins folder and the client-side
 * checks that refuse bad uploads. It also covers the skin sync that runs a few ticks after a join,
 * chat lines drawn with the sender's head, and the mirroring of server config files into the
 * client config folder. The png helper gives each test images of exactly the size it needs.
 * tabLine and uuid read back the tab-list entry and the dashless UUID that the mod's texture ids
 * use. The mirror test also calls ClientConfigSync.receiveFile directly to reach the client's own
 * path and size rules.
 */
package com.tallalin.profileinv;

import static com.tallalin.profileinv.GameHarness.assertPrinted;
import static com.tallalin.profileinv.GameHarness.clientDir;
import static com.tallalin.profileinv.GameHarness.clientPlayer;
import static com.tallalin.profileinv.GameHarness.op;
import static com.tallalin.profileinv.GameHarness.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SkinsTest {

    /**
     * Writes an all-transparent PNG of the given size into the client's aeskins folder, creating
     * the folder first. Only the dimensions matter to the checks below.
     */
    static void png(String name, int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", out);
        Path dir = clientDir().resolve("aeskins");
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), out.toByteArray());
    }

    private static String tabLine(String name) {
        // The trailing space in the prefix keeps "skye" from matching a longer name. If no line
        // matches, orElseThrow fails the test with NoSuchElementException.
        return class_310.method_1551().tabList().stream().filter(l -> l.startsWith(name + " ")).findFirst().orElseThrow();
    }

    private static String uuid(class_3222 p) {
        // This yields the 32-hex-digit form that appears after profileinv:skins/ and
        // profileinv:capes/.
        return p.method_5667().toString().replace("-", "");
    }

    @Test
    void skinsAndCapesAreUploadedStoredShownAndClearedPerProfile() throws Exception {
        class_3222 p = op("skye");
        clientPlayer("skye");
        png("face.png", 64, 64);
        png("cloak.png", 64, 32);
        run("skye: /inv pirate");
        // Saving the skin also sends the apply_skin payload to the client right away.
        List<String> out = run("skye: /inv pirate skin face.png");
        assertPrinted(out, "[skye] Skin saved to profile 'pirate'.");
        assertPrinted(out, "[client] payload profileinv:apply_skin");
        assertPrinted(run("skye: /inv pirate cape cloak.png"), "[skye] Cape saved to profile 'pirate'.");
        // The tab entry now points at the mod's skin and cape textures, each keyed by the player's
        // dashless UUID.
        assertEquals("skye skin=profileinv:skins/" + uuid(p) + " cape=profileinv:capes/" + uuid(p), tabLine("skye"));
        // The profile's Skin byte array holds exactly the uploaded file's bytes.
        assertArrayEquals(Files.readAllBytes(clientDir().resolve("aeskins/face.png")),
                ProfileManager.peekProfiles(p).method_10562("pirate").method_10547("Skin"));
        // The default profile refuses a skin binding.
        assertPrinted(run("skye: /inv default skin face.png"),
                "[skye] The default profile always uses your Minecraft account skin; bind skins to a named profile instead.");
        run("skye: /inv default");
        // Switching to default returns the vanilla wide Steve skin with no cape.
        assertEquals("skye skin=minecraft:textures/entity/player/wide/steve.png cape=none", tabLine("skye"));
        run("skye: /inv pirate");
        // Switching back to the named profile brings the stored skin back.
        assertTrue(tabLine("skye").contains("skin=profileinv:skins/"));
    }

    @Test
    void theClientRefusesBadUploads() throws Exception {
        op("vera");
        clientPlayer("vera");
        png("small.png", 30, 30);
        png("hd.png", 128, 128);
        png("wide.png", 128, 64);
        Path dir = clientDir().resolve("aeskins");
        Files.write(dir.resolve("text.png"), "definitely not an image file".getBytes());
        Files.write(dir.resolve("none.png"), new byte[0]);
        // This file is 65537 bytes, one byte over the 64 KB limit, with no PNG content.
        Files.write(dir.resolve("big.png"), new byte[64 * 1024 + 1]);
        String prefix = "[client] chat: ";
        // Each refusal in this block comes back as client chat, so these checks run on the client
        // before anything reaches the server.
        assertPrinted(run("vera: /inv elf skin ..png"), prefix, "Invalid file name.");
        assertPrinted(run("vera: /inv elf skin missing.png"), prefix, "File 'missing.png' not found in the aeskins folder.");
        assertPrinted(run("vera: /inv elf skin none.png"), prefix, "That file is empty.");
        assertPrinted(run("vera: /inv elf skin big.png"), prefix, "That file is too large (max 64 KB).");
        assertPrinted(run("vera: /inv elf skin text.png"), prefix, "That file isn't a valid PNG image.");
        // A skin may be 64x64 or 64x32, but a cape only 64x32, so the same 30x30 file gets two
        // different messages.
        assertPrinted(run("vera: /inv elf skin small.png"),
                prefix, "That image isn't a skin texture (expected 64x64 or 64x32). Got 30x30.");
        assertPrinted(run("vera: /inv elf cape small.png"), prefix, "That image isn't a cape texture (expected 64x32). Got 30x30.");
        // A 128x128 skin and a 128x64 cape are accepted, even though the messages name only
        // 64-pixel sizes.
        assertPrinted(run("vera: /inv elf skin hd.png"), "[vera] Skin saved to profile 'elf'.");
        assertPrinted(run("vera: /inv elf cape wide.png"), "[vera] Cape saved to profile 'elf'.");
    }

    @Test
    void joinSyncRunsFiveTicksLaterAndSkipsPlayersWhoLeft() throws Exception {
        op("jay");
        clientPlayer("jay");
        png("jay.png", 64, 64);
        // The first "tick 5" flushes jay's own skin sync before kim joins, so the payload counts
        // below start from kim's join.
        run("jay: /inv bard", "jay: /inv bard skin jay.png", "tick 5", "join kim");
        List<String> early = run("tick 4");
        // During the four ticks after the join, no payload of any kind goes out.
        assertTrue(early.stream().noneMatch(l -> l.contains("payload")), early::toString);
        List<String> out = run("tick");
        // On the fifth tick kim is sent an apply_skin payload and the client is sent a clear_skin
        // payload.
        assertPrinted(out, "[kim] payload profileinv:apply_skin");
        assertPrinted(out, "[client] payload profileinv:clear_skin");
        run("join lou", "leave lou");
        // A player who leaves before the delay runs out is skipped, so no payload appears at all.
        assertTrue(run("tick 5").stream().noneMatch(l -> l.contains("payload")));
    }

    @Test
    void chatLinesCarryTheSendersHeadAndSystemLinesNone() throws Exception {
        class_3222 p = op("cora");
        clientPlayer("cora");
        png("cora.png", 64, 64);
        run("cora: /inv witch", "cora: /inv witch skin cora.png", "join dan");
        run("dan: hi all", "cora: hello");
        List<String> draws = class_310.method_1551().renderChat();
        String skin = "profileinv:skins/" + uuid(p);
        // The newest chat line sits at y -8, and its text starts at x 10 to leave room for the 8x8
        // head drawn at x 0.
        assertEquals("text \"<cora> hello\" at 10,-8 #ffffffff shadow", draws.get(0));
        // The head is drawn twice from the uploaded 64x64 skin, from uv 8,8 and 40,8, the face and
        // hat-layer regions of the standard skin layout.
        assertEquals("texture " + skin + " at 0,-9 size 8x8 uv 8,8 [64x64]", draws.get(1));
        assertEquals("texture " + skin + " at 0,-9 size 8x8 uv 40,8 [64x64]", draws.get(2));
        assertEquals("text \"<dan> hi all\" at 10,-17 #ffffffff shadow", draws.get(3));
        // A player without a profile skin gets Steve's face from uv 8,8, with no skin-size suffix.
        assertEquals("texture minecraft:textures/entity/player/wide/steve.png at 0,-18 size 8x8 uv 8,8", draws.get(4));
        // A system line starts at x 0 because it has no head.
        assertTrue(draws.get(6).startsWith("text \"Skin saved to profile 'witch'.\" at 0,"), draws.get(6));
        run("tick 190");
        draws = class_310.method_1551().renderChat();
        // After 190 ticks the text alpha is 0x3f, which is 63 of 255, and the head's shader alpha
        // is 0.25. That is roughly the same fraction, so the head fades with its line.
        assertEquals("text \"<cora> hello\" at 10,-8 #3fffffff shadow", draws.get(0));
        assertEquals("texture " + skin + " at 0,-9 size 8x8 uv 40,8 [64x64] shader color 1.00,1.00,1.00,0.25", draws.get(2), "the head fades with its line");
        for (int i = 0; i < 10; i++) run("dan: line " + i, "cora: line " + i);
        run("scroll 1");
        // The draws are captured while scrolled up by one line. Scrolling back afterwards does not
        // change the captured list.
        draws = class_310.method_1551().renderChat();
        run("scroll -1");
        // Scrolled one line up, the bottom line is dan's last message, not cora's newer one, and
        // it carries dan's Steve head.
        assertEquals("text \"<dan> line 9\" at 10,-8 #ffffffff shadow", draws.get(0));
        assertEquals("texture minecraft:textures/entity/player/wide/steve.png at 0,-9 size 8x8 uv 8,8", draws.get(1), "scrolled back, each line keeps its own head");
    }

    @Test
    void serverConfigFilesAreMirroredToTheClientWithinItsRules() throws Exception {
        Path serverConfig = FabricLoader.getInstance().getConfigDir();
        Files.writeString(serverConfig.resolve("othermod.json"), "{\"speed\": 3}");
        Files.createDirectories(serverConfig.resolve("profileinv/exports"));
        Files.writeString(serverConfig.resolve("profileinv/exports/secret.json"), "{}");
        Files.writeString(serverConfig.resolve("ProfileInv.JSON"), "{}");
        // This 1 MiB file is too large to fit into one packet.
        Files.write(serverConfig.resolve("huge.bin"), new byte[1 << 20]);
        clientPlayer("mira");
        // Leaving and joining again sets off the mirror of the server's config folder.
        run("leave mira", "join mira");
        Path clientConfig = clientDir().resolve("config");
        assertEquals("{\"speed\": 3}", Files.readString(clientConfig.resolve("othermod.json")));
        assertFalse(Files.exists(clientConfig.resolve("profileinv.json")));
        assertFalse(Files.exists(clientConfig.resolve("profileinv/exports/secret.json")));
        // The exclusions ignore case, so ProfileInv.JSON is held back as well.
        assertFalse(Files.exists(clientConfig.resolve("ProfileInv.JSON")), "exclusions ignore case");
        assertFalse(Files.exists(clientConfig.resolve("huge.bin")), "a file that doesn't fit one packet is skipped");
        Files.delete(serverConfig.resolve("huge.bin"));

        FabricLoader.runOnClient(() -> {
            // The client must refuse a path with a parent step and a drive-rooted path, since both
            // point outside its config folder.
            ClientConfigSync.receiveFile("../escape.json", new byte[1]);
            ClientConfigSync.receiveFile("C:/x.json", new byte[1]);
            // These two aim at the client's own mirror settings file: one through different letter
            // case, the other through a "./" segment. Neither may overwrite it.
            ClientConfigSync.receiveFile("PROFILEINV/Config_Mirror_Client.json", new byte[1]);
            ClientConfigSync.receiveFile("profileinv/./config_mirror_client.json", new byte[1]);
            // 4 << 20 is 4194304 bytes, so this file is one byte over the client's 4 MiB limit and
            // is dropped.
            ClientConfigSync.receiveFile("big.json", new byte[(4 << 20) + 1]);
            // A backslash counts as a path separator, so this file lands in sub/ok.json.
            ClientConfigSync.receiveFile("sub\\ok.json", new byte[]{1});
        });
        assertFalse(Files.exists(clientConfig.resolve("../escape.json")));
        assertFalse(Files.exists(clientConfig.resolve("big.json")));
        // The settings file still holds its acceptMirrored setting, which shows that both
        // overwrite attempts were refused.
        assertTrue(Files.readString(clientConfig.resolve("profileinv/config_mirror_client.json")).contains("acceptMirrored"));
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(clientConfig.resolve("sub/ok.json")));
        ClientConfigSync.get().acceptMirrored = false;
        // With acceptMirrored off, an otherwise valid file is not written. The flag is turned on
        // again before the assertion runs.
        FabricLoader.runOnClient(() -> ClientConfigSync.receiveFile("off.json", new byte[]{2}));
        ClientConfigSync.get().acceptMirrored = true;
        assertFalse(Files.exists(clientConfig.resolve("off.json")));
    }
}
