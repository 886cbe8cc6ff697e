// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.biome;

import java.util.Set;

import net.minecraft.core.Holder;

public class BiomeSource {
    private final Set<Holder<Biome>> possibleBiomes;

    public BiomeSource(Set<Holder<Biome>> possibleBiomes) {
        this.possibleBiomes = possibleBiomes;
    }

    public Set<Holder<Biome>> possibleBiomes() {
        return possibleBiomes;
    }
}
