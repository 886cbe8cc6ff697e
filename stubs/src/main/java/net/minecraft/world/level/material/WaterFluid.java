// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.fluids.FluidType;

/** Water, one fluid for its source and flowing forms. */
public class WaterFluid extends FlowingFluid {
    private static final FluidType WATER_TYPE = new FluidType(FluidType.Properties.create());

    @Override
    public Fluid getFlowing() {
        return this;
    }

    @Override
    public Fluid getSource() {
        return this;
    }

    @Override
    public Item getBucket() {
        return Items.WATER_BUCKET;
    }

    @Override
    public FluidType getFluidType() {
        return WATER_TYPE;
    }
}
