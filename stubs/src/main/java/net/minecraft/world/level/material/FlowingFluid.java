// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.material;

/** A fluid with a source and a flowing form. */
public abstract class FlowingFluid extends Fluid {
    public abstract Fluid getFlowing();

    public abstract Fluid getSource();

    /** The state of a full source block of this fluid. */
    public FluidState getSource(boolean falling) {
        return getSource().defaultFluidState();
    }
}
