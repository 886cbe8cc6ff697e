// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.server.level;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/** The overworld's generator: one plains biome whose ore step places iron (stone and deepslate) and gold veins. */
public class ServerChunkCache {
    private final ChunkGenerator generator = new ChunkGenerator(new BiomeSource(Set.of(Holder.direct(new Biome(
            new BiomeGenerationSettings(List.of(HolderSet.direct(
                    ore(OreConfiguration.target(Blocks.IRON_ORE.defaultBlockState()),
                            OreConfiguration.target(Blocks.DEEPSLATE_IRON_ORE.defaultBlockState())),
                    ore(OreConfiguration.target(Blocks.GOLD_ORE.defaultBlockState()))))))))));

    private static Holder<PlacedFeature> ore(OreConfiguration.TargetBlockState... targets) {
        return Holder.direct(new PlacedFeature(Holder.direct(new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(List.of(targets), 9)))));
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }
}
