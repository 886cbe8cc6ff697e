// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla fluids the mod names. */
public final class Fluids {
    public static final Fluid EMPTY = Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace("empty"), new EmptyFluid());
    public static final FlowingFluid FLOWING_WATER = Registry.register(BuiltInRegistries.FLUID,
            ResourceLocation.withDefaultNamespace("flowing_water"), new WaterFluid.Flowing());
    public static final FlowingFluid WATER = Registry.register(BuiltInRegistries.FLUID,
            ResourceLocation.withDefaultNamespace("water"), new WaterFluid.Source());

    private Fluids() {
    }
}
