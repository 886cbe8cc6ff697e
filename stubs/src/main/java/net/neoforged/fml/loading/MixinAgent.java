// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Java agent of the stand-in's loader (named in the stand-in jar's manifest; the tests and the
 * example start the JVM with -javaagent): it starts Mixin and MixinExtras, adds each mixin config
 * that a mod's META-INF/neoforge.mods.toml lists under [[mixins]], as NeoForge does, and then runs
 * Mixin's transformer on every class the JVM loads, so the mixins change the host's classes.
 */
public final class MixinAgent {
    private static List<String> mixinPackages = List.of();

    private MixinAgent() {
    }

    /** Whether the class is a mixin, which Mixin reads and no one may load. */
    public static boolean isMixinClass(String className) {
        return mixinPackages.stream().anyMatch(className::startsWith);
    }

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        MixinExtrasBootstrap.init();
        for (URL metadata : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            List<Config> mixins = new TomlParser().parse(metadata).get("mixins");
            if (mixins != null) {
                mixins.forEach(mixin -> Mixins.addConfiguration(mixin.get("config")));
            }
        }
        mixinPackages = Mixins.getConfigs().stream().map(config -> config.getConfig().getMixinPackage()).toList();
        // The stand-in is a client that runs its own server, so the client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || redefined != null || name == null) {
                    return null;
                }
                String className = name.replace('/', '.');
                try {
                    byte[] transformed = StandInMixinService.transformer().transformClassBytes(className, className, bytes);
                    return transformed == bytes ? null : transformed;
                } catch (Throwable e) {
                    // The JVM drops what a transformer throws and loads the class unchanged: say why.
                    new IllegalStateException("Mixins failed on " + className, e).printStackTrace();
                    return null;
                }
            }
        });
    }
}
