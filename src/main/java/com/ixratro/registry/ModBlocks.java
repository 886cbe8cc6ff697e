package com.ixratro.registry;

import com.ixratro.block.IntegratedSmeltingFurnaceBlock;
import com.ixratro.block.SuperCropCultivatorBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("ixratro");

    public static final DeferredBlock<IntegratedSmeltingFurnaceBlock> INTEGRATED_SMELTING_FURNACE = BLOCKS.register(
            "integrated_smelting_furnace",
            () -> new IntegratedSmeltingFurnaceBlock(BlockBehaviour.Properties.of().strength(3.5F)));

    public static final DeferredBlock<SuperCropCultivatorBlock> SUPER_CROP_CULTIVATOR = BLOCKS.register(
            "super_crop_cultivator",
            () -> new SuperCropCultivatorBlock(BlockBehaviour.Properties.of().strength(3.5F)));

    private ModBlocks() {
    }
}
