/*
 * Registers one fluid as a type, a still source and a flowing form, plus its bucket, which goes
 * into the shared ModItems register. The source, the flowing form and the bucket are bound through
 * one properties builder that points back at the holders, so each can find the others once
 * registered. The bucket is added from this class's static initialiser, so ModFluids must load
 * before item registration fires.
 */
package com.ixratro.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Concentrated plasma juice: the launch fuel and the crystal steel workbench's recipe fluid. */
public final class ModFluids {
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "ixratro");
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, "ixratro");

    /**
     * FluidType.Properties.create() leaves the fluid type's settings at their defaults.
     */
    public static final DeferredHolder<FluidType, FluidType> CONCENTRATED_PLASMA_JUICE_TYPE =
            FLUID_TYPES.register("concentrated_plasma_juice", () -> new FluidType(FluidType.Properties.create()));
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> CONCENTRATED_PLASMA_JUICE =
            FLUIDS.register("concentrated_plasma_juice", () -> new BaseFlowingFluid.Source(properties()));
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_CONCENTRATED_PLASMA_JUICE =
            FLUIDS.register("flowing_concentrated_plasma_juice", () -> new BaseFlowingFluid.Flowing(properties()));
    /**
     * get() runs only inside the supplier, so the source fluid must already be registered when the
     * item registry fires; stacksTo(1) keeps buckets unstackable.
     */
    public static final DeferredItem<BucketItem> PLASMA_JUICE_BUCKET = ModItems.ITEMS.register("plasma_juice_bucket",
            () -> new BucketItem(CONCENTRATED_PLASMA_JUICE.get(), new Item.Properties().stacksTo(1)));

    private ModFluids() {
    }

    /**
     * Builds a new Properties on each call from the holders rather than their values, which lets
     * it run while the fluids themselves are still being constructed.
     */
    private static BaseFlowingFluid.Properties properties() {
        return new BaseFlowingFluid.Properties(CONCENTRATED_PLASMA_JUICE_TYPE, CONCENTRATED_PLASMA_JUICE, FLOWING_CONCENTRATED_PLASMA_JUICE)
                .bucket(PLASMA_JUICE_BUCKET);
    }
}
