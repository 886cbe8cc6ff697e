// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public class EmptyFluid extends Fluid {
    private static final FluidType EMPTY_TYPE = new FluidType(FluidType.Properties.create());

    @Override
    public Item getBucket() {
        return Items.AIR;
    }

    @Override
    public FluidType getFluidType() {
        return EMPTY_TYPE;
    }

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        return Blocks.AIR.defaultBlockState();
    }
}
