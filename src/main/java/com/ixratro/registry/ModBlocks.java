package com.ixratro.registry;

import com.ixratro.block.DeviceBlock;
import com.ixratro.block.IntegratedSmeltingFurnaceBlock;
import com.ixratro.block.entity.ExpandableStorageBlockEntity;
import com.ixratro.block.entity.TerrainProcessorBlockEntity;
import com.ixratro.block.entity.WirelessEnergyTransmitterBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("ixratro");

    public static final DeferredBlock<IntegratedSmeltingFurnaceBlock> INTEGRATED_SMELTING_FURNACE = BLOCKS.register(
            "integrated_smelting_furnace",
            () -> new IntegratedSmeltingFurnaceBlock(BlockBehaviour.Properties.of().strength(3.5F)));

    public static final DeferredBlock<Block> WIRELESS_ENERGY_TRANSMITTER = BLOCKS.register("wireless_energy_transfer_device",
            () -> new DeviceBlock<>(BlockBehaviour.Properties.of().strength(3.5F), ModBlockEntities.WIRELESS_ENERGY_TRANSMITTER,
                    WirelessEnergyTransmitterBlockEntity::tick));
    public static final DeferredBlock<Block> TERRAIN_PROCESSOR = BLOCKS.register("terrain_processing_device",
            () -> new DeviceBlock<>(BlockBehaviour.Properties.of().strength(3.5F), ModBlockEntities.TERRAIN_PROCESSOR,
                    TerrainProcessorBlockEntity::tick));
    public static final DeferredBlock<Block> EXPANDABLE_STORAGE_DEVICE = BLOCKS.register("expandable_storage_device",
            () -> new DeviceBlock<ExpandableStorageBlockEntity>(BlockBehaviour.Properties.of().strength(3.5F),
                    ModBlockEntities.EXPANDABLE_STORAGE_DEVICE, null));

    private ModBlocks() {
    }
}
