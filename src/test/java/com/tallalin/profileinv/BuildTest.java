/*
 * Boots the game harness, audits the mixin environment, and then checks that every mixin listed in
 * profileinv.mixins.json was merged into its target. Mixin names come from the config's "mixins"
 * and "client" arrays, prefixed with the mod's mixin package. targetsOf reads each mixin's @Mixin
 * annotation from the class bytes, and the test loads every target before asking Mixin's ClassInfo
 * whether the mixin was recorded as applied. A final check confirms that a joined player carries
 * the persistent-data interface added by a mixin.
 */
package com.tallalin.profileinv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.ClassInfo;

class BuildTest {

    @Test
    void everyMixinInTheConfigAppliesToItsTarget() throws Exception {
        GameHarness.server();
        // audit() loads every class that mixins target, so a mixin whose target was not loaded
        // during boot is still applied, or fails, before the checks below.
        MixinEnvironment.getCurrentEnvironment().audit();
        JsonObject config;
        try (InputStream in = ClassLoader.getSystemResourceAsStream("profileinv.mixins.json")) {
            config = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<String> names = new ArrayList<>();
        for (String list : new String[]{"mixins", "client"}) {
            for (JsonElement e : config.getAsJsonArray(list)) names.add("com.tallalin.profileinv.mixin." + e.getAsString());
        }
        // Pins the config at 18 entries across both arrays, so adding or removing a mixin entry
        // means changing this number too.
        assertEquals(18, names.size());
        for (String mixin : names) {
            // Loading each target by name makes sure the transformer has processed it before its
            // applied mixins are looked up.
            for (String target : targetsOf(mixin)) Class.forName(target);
            // Mixin records a mixin as applied once it has been merged into its target class.
            assertTrue(ClassInfo.forName(mixin).getAppliedMixins().stream().anyMatch(m -> m.getClassName().equals(mixin)),
                    mixin + " was not applied");
        }
        assertInstanceOf(PlayerDataAccess.PersistentDataHolder.class, GameHarness.player("builder"));
    }

    private static List<String> targetsOf(String mixin) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = ClassLoader.getSystemResourceAsStream(mixin.replace('.', '/') + ".class")) {
            // SKIP_CODE reads only class structure and annotations, which is all the target lookup
            // needs.
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<String> targets = new ArrayList<>();
        // @Mixin is kept in the class file but not at runtime, so ASM lists it among the invisible
        // annotations.
        for (AnnotationNode a : node.invisibleAnnotations) {
            if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
            // ASM stores annotation values as alternating name and value entries, so index 1 holds
            // the first element's value, here the list of target class types.
            for (Object t : (List<?>) a.values.get(1)) targets.add(((Type) t).getClassName());
        }
        assertTrue(!targets.isEmpty(), mixin + " names no target");
        return targets;
    }
}
