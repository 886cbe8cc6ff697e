// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class WaterFluid extends FlowingFluid {
    /**
     * A fluid type with default properties, unlike NeoForge, whose water returns its registered
     * water type.
     */
    private static final FluidType TYPE = new FluidType(FluidType.Properties.create());

    @Override
    public Fluid getFlowing() {
        return Fluids.FLOWING_WATER;
    }

    @Override
    public Fluid getSource() {
        return Fluids.WATER;
    }

    @Override
    public Item getBucket() {
        return Items.WATER_BUCKET;
    }

    @Override
    public FluidType getFluidType() {
        return TYPE;
    }

    public static class Source extends WaterFluid {
    }

    public static class Flowing extends WaterFluid {
    }

    /**
     * Ignores the state's amount, unlike Minecraft, which sets the water block's level from it.
     */
    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        return Blocks.WATER.defaultBlockState();
    }
}
