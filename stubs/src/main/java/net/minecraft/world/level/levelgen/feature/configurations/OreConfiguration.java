// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

/** An ore vein: the states it places and its size. */
public class OreConfiguration implements FeatureConfiguration {
    public final List<TargetBlockState> targetStates;
    public final int size;

    public OreConfiguration(List<TargetBlockState> targetStates, int size) {
        this.targetStates = targetStates;
        this.size = size;
    }

    public static TargetBlockState target(BlockState state) {
        return new TargetBlockState(state);
    }

    public static class TargetBlockState {
        public final BlockState state;

        TargetBlockState(BlockState state) {
            this.state = state;
        }
    }
}
