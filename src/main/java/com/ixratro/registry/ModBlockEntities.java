package com.ixratro.registry;

import com.ixratro.block.entity.CraftingProcessorBlockEntity;
import com.ixratro.block.entity.IntegratedSmeltingFurnaceBlockEntity;
import com.ixratro.block.entity.MixerBlockEntity;
import com.ixratro.block.entity.RootOreExtractorBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "ixratro");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<IntegratedSmeltingFurnaceBlockEntity>> INTEGRATED_SMELTING_FURNACE =
            BLOCK_ENTITY_TYPES.register("integrated_smelting_furnace", () -> BlockEntityType.Builder
                    .of(IntegratedSmeltingFurnaceBlockEntity::new, ModBlocks.INTEGRATED_SMELTING_FURNACE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MixerBlockEntity>> MIXER =
            BLOCK_ENTITY_TYPES.register("mixer", () -> BlockEntityType.Builder
                    .of(MixerBlockEntity::new, ModBlocks.IRON_MIXER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CraftingProcessorBlockEntity>> CRAFTING_PROCESSOR =
            BLOCK_ENTITY_TYPES.register("crafting_processor", () -> BlockEntityType.Builder
                    .of(CraftingProcessorBlockEntity::new, ModBlocks.CRAFTING_PROCESSOR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RootOreExtractorBlockEntity>> ROOT_ORE_EXTRACTOR =
            BLOCK_ENTITY_TYPES.register("root_ore_extractor", () -> BlockEntityType.Builder
                    .of(RootOreExtractorBlockEntity::new).build(null));

    private ModBlockEntities() {
    }
}
