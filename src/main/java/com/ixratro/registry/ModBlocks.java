package com.ixratro.registry;

import com.ixratro.block.CraftingProcessorBlock;
import com.ixratro.block.IntegratedSmeltingFurnaceBlock;
import com.ixratro.block.IronMixerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("ixratro");

    public static final DeferredBlock<IntegratedSmeltingFurnaceBlock> INTEGRATED_SMELTING_FURNACE = BLOCKS.register(
            "integrated_smelting_furnace",
            () -> new IntegratedSmeltingFurnaceBlock(BlockBehaviour.Properties.of().strength(3.5F)));

    public static final DeferredBlock<IronMixerBlock> IRON_MIXER = BLOCKS.register(
            "iron_mixer", () -> new IronMixerBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final DeferredBlock<CraftingProcessorBlock> CRAFTING_PROCESSOR = BLOCKS.register(
            "crafting_processor", () -> new CraftingProcessorBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final DeferredBlock<Block> INDUSTRIAL_CARROT_BLOCK = BLOCKS.registerSimpleBlock("industrial_carrot_block", BlockBehaviour.Properties.of());
    public static final DeferredBlock<Block> INDUSTRIAL_POTATO_BLOCK = BLOCKS.registerSimpleBlock("industrial_potato_block", BlockBehaviour.Properties.of());
    public static final DeferredBlock<Block> INDUSTRIAL_WHEAT_BLOCK = BLOCKS.registerSimpleBlock("industrial_wheat_block", BlockBehaviour.Properties.of());

    private ModBlocks() {
    }
}
