// Stand-in for Fabric Loader's Knot launcher (its Mixin part): a Java agent that boots Mixin and MixinExtras,
// adds the mixin configs of every fabric.mod.json, and mixes net/minecraft/ and net/pneumono/ classes as they load.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonObject;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        if (System.getProperty("mixin.service") == null) System.setProperty("mixin.service", StubMixinService.class.getName());
        MixinBootstrap.init();
        for (JsonObject mod : ModJsons.all()) {
            // Each config is added whatever its environment member says, unlike Fabric Loader,
            // which adds client-only configs only on the client.
            for (String config : ModJsons.strings(mod.get("mixins"), "config")) Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (StubMixinService.transformerFactory == null) throw new IllegalStateException("Mixin offered no transformer factory");
        IMixinTransformer transformer = StubMixinService.transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under net/minecraft/ and net/pneumono/ go through Mixin here, and
                // redefinitions are skipped, unlike Knot, which mixes every class it loads.
                if (name == null || redefined != null || !(name.startsWith("net/minecraft/") || name.startsWith("net/pneumono/"))) {
                    return null;
                }
                String dotted = name.replace('/', '.');
                try {
                    byte[] out;
                    synchronized (MixinAgent.class) {
                        out = transformer.transformClassBytes(dotted, dotted, bytes);
                    }
                    return out == null || out == bytes ? null : out;
                } catch (Throwable t) {
                    System.err.println("[MixinAgent] mixing " + dotted + " failed:");
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
