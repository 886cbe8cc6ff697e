// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.fluids.FluidType;

/** A fluid, registered in the fluid registry; tanks and fluid stacks hold it, its states fill blocks. */
public abstract class Fluid {
    private final FluidState defaultFluidState = new FluidState(this, false);

    public final FluidState defaultFluidState() {
        return defaultFluidState;
    }

    public abstract Item getBucket();

    public abstract FluidType getFluidType();

    public boolean isSame(Fluid fluid) {
        return fluid == this;
    }
}
