// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.levelgen.feature;

import java.util.stream.Stream;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/** A kind of feature; nothing is placed in the stand-in's world. */
public class Feature<FC extends FeatureConfiguration> {
    public static final Feature<OreConfiguration> ORE = new Feature<>();

    public Stream<ConfiguredFeature<?, ?>> getFeatures(FC config) {
        return config.getFeatures();
    }
}
