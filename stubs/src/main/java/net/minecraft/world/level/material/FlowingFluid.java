// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.material;

/** A fluid with a source form (a full block of it) beside its flowing one. */
public abstract class FlowingFluid extends Fluid {
    private final FluidState source = new FluidState(this, true);

    public abstract Fluid getFlowing();

    public abstract Fluid getSource();

    public FluidState getSource(boolean falling) {
        return source;
    }
}
