// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

/** A fluid, registered in the fluid registry; tanks and fluid stacks hold it. */
public abstract class Fluid {
    private final FluidState defaultFluidState = new FluidState(this);

    public abstract Item getBucket();

    public abstract FluidType getFluidType();

    protected abstract BlockState createLegacyBlock(FluidState state);

    public boolean isSame(Fluid fluid) {
        return fluid == this;
    }

    public final FluidState defaultFluidState() {
        return defaultFluidState;
    }
}
