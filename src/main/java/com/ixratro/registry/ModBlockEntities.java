/*
 * Declares the block entity types of the "ixratro" namespace, each pairing a block entity
 * constructor with the ModBlocks block or blocks that carry it. Every entry is a DeferredHolder
 * whose supplier runs only when BLOCK_ENTITY_TYPES has been registered and the registry fires. The
 * ModBlocks lookups inside therefore happen then, not when this class loads, and calling get() on
 * a holder before that point fails. The string given to register, not the field name, becomes the
 * saved id, and several of them differ from their fields.
 */
package com.ixratro.registry;

import com.ixratro.block.entity.AdvancedIndustrialStorageBlockEntity;
import com.ixratro.block.entity.AnimalBreederBlockEntity;
import com.ixratro.block.entity.ApAgricultureBlockEntity;
import com.ixratro.block.entity.ApLivestockBlockEntity;
import com.ixratro.block.entity.ApSlimeFarmBlockEntity;
import com.ixratro.block.entity.CraftingProcessorBlockEntity;
import com.ixratro.block.entity.CrystalLogisticsBlockEntity;
import com.ixratro.block.entity.CrystalSteelWorkbenchBlockEntity;
import com.ixratro.block.entity.ElectricFurnaceBlockEntity;
import com.ixratro.block.entity.ExpandableStorageBlockEntity;
import com.ixratro.block.entity.IntegratedSmeltingFurnaceBlockEntity;
import com.ixratro.block.entity.ItemNetworkTerminalBlockEntity;
import com.ixratro.block.entity.LaunchSiteBlockEntity;
import com.ixratro.block.entity.MixerBlockEntity;
import com.ixratro.block.entity.OreVeinDataCollectorBlockEntity;
import com.ixratro.block.entity.SatelliteControlDeviceBlockEntity;
import com.ixratro.block.entity.SatelliteReceiverBlockEntity;
import com.ixratro.block.entity.SatelliteRocketBlockEntity;
import com.ixratro.block.entity.StructureBuilderBlockEntity;
import com.ixratro.block.entity.SuperCompressorBlockEntity;
import com.ixratro.block.entity.SuperCropCultivatorBlockEntity;
import com.ixratro.block.entity.TerrainProcessorBlockEntity;
import com.ixratro.block.entity.UltraHighPressureInvForgeBlockEntity;
import com.ixratro.block.entity.WirelessEnergyTransmitterBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    /**
     * Each id below resolves as ixratro:<name>, so "mixer" becomes ixratro:mixer. This register
     * must be added to the mod event bus for any holder here to be filled.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "ixratro");

    /**
     * build(null) gives the type no data-fixer type, and every entry below does the same.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<IntegratedSmeltingFurnaceBlockEntity>> INTEGRATED_SMELTING_FURNACE =
            BLOCK_ENTITY_TYPES.register("integrated_smelting_furnace", () -> BlockEntityType.Builder
                    .of(IntegratedSmeltingFurnaceBlockEntity::new, ModBlocks.INTEGRATED_SMELTING_FURNACE.get()).build(null));
    /**
     * The names differ here: MIXER has id "mixer", and only the IRON_MIXER block hosts it.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MixerBlockEntity>> MIXER =
            BLOCK_ENTITY_TYPES.register("mixer", () -> BlockEntityType.Builder
                    .of(MixerBlockEntity::new, ModBlocks.IRON_MIXER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CraftingProcessorBlockEntity>> CRAFTING_PROCESSOR =
            BLOCK_ENTITY_TYPES.register("crafting_processor", () -> BlockEntityType.Builder
                    .of(CraftingProcessorBlockEntity::new, ModBlocks.CRAFTING_PROCESSOR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CrystalSteelWorkbenchBlockEntity>> CRYSTAL_STEEL_WORKBENCH =
            BLOCK_ENTITY_TYPES.register("crystal_steel_workbench", () -> BlockEntityType.Builder
                    .of(CrystalSteelWorkbenchBlockEntity::new, ModBlocks.CRYSTAL_STEEL_WORKBENCH.get()).build(null));

    /**
     * One type serves three rocket blocks, so small, medium and large rockets all create
     * SatelliteRocketBlockEntity and share ixratro:satellite_rocket as their saved id. Telling
     * them apart takes the block state, not the type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SatelliteRocketBlockEntity>> SATELLITE_ROCKET =
            BLOCK_ENTITY_TYPES.register("satellite_rocket", () -> BlockEntityType.Builder.of(SatelliteRocketBlockEntity::new,
                    ModBlocks.SMALL_SATELLITE_ROCKET.get(), ModBlocks.MEDIUM_SATELLITE_ROCKET.get(), ModBlocks.LARGE_SATELLITE_ROCKET.get()).build(null));
    /**
     * Field and id match here, and the one terminal block is its only host.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ItemNetworkTerminalBlockEntity>> ITEM_NETWORK_MANAGEMENT_TERMINAL =
            BLOCK_ENTITY_TYPES.register("item_network_management_terminal", () -> BlockEntityType.Builder
                    .of(ItemNetworkTerminalBlockEntity::new, ModBlocks.ITEM_NETWORK_MANAGEMENT_TERMINAL.get()).build(null));
    /**
     * The id "rocket_launch_site" differs from the field LAUNCH_SITE. Saved chunks record the
     * string, so changing it leaves existing launch site block entities without a matching type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LaunchSiteBlockEntity>> LAUNCH_SITE =
            BLOCK_ENTITY_TYPES.register("rocket_launch_site", () -> BlockEntityType.Builder
                    .of(LaunchSiteBlockEntity::new, ModBlocks.LAUNCH_SITE.get()).build(null));
    /**
     * The three AP entries each attach to a single controller or farm block. The ids
     * "ap_agricultural_complex" and "ap_livestock_ranch" differ from their field names.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ApAgricultureBlockEntity>> AP_AGRICULTURE =
            BLOCK_ENTITY_TYPES.register("ap_agricultural_complex", () -> BlockEntityType.Builder
                    .of(ApAgricultureBlockEntity::new, ModBlocks.AP_AGRICULTURE_CONTROLLER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ApLivestockBlockEntity>> AP_LIVESTOCK =
            BLOCK_ENTITY_TYPES.register("ap_livestock_ranch", () -> BlockEntityType.Builder
                    .of(ApLivestockBlockEntity::new, ModBlocks.AP_LIVESTOCK_CONTROLLER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ApSlimeFarmBlockEntity>> AP_SLIME_FARM =
            BLOCK_ENTITY_TYPES.register("ap_slime_farm", () -> BlockEntityType.Builder
                    .of(ApSlimeFarmBlockEntity::new, ModBlocks.AP_SLIME_FARM.get()).build(null));

    /**
     * The receiver and the control device each get their own type, bound to a single block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SatelliteReceiverBlockEntity>> SATELLITE_RECEIVER =
            BLOCK_ENTITY_TYPES.register("satellite_receiver", () -> BlockEntityType.Builder
                    .of(SatelliteReceiverBlockEntity::new, ModBlocks.SATELLITE_RECEIVER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SatelliteControlDeviceBlockEntity>> SATELLITE_CONTROL_DEVICE =
            BLOCK_ENTITY_TYPES.register("satellite_control_device", () -> BlockEntityType.Builder
                    .of(SatelliteControlDeviceBlockEntity::new, ModBlocks.SATELLITE_CONTROL_DEVICE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ElectricFurnaceBlockEntity>> ELECTRIC_FURNACE =
            BLOCK_ENTITY_TYPES.register("electric_furnace", () -> BlockEntityType.Builder
                    .of(ElectricFurnaceBlockEntity::new, ModBlocks.ELECTRIC_FURNACE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UltraHighPressureInvForgeBlockEntity>> ULTRA_HIGH_PRESSURE_INV_FORGE =
            BLOCK_ENTITY_TYPES.register("ultra_high_pressure_inv_forge", () -> BlockEntityType.Builder
                    .of(UltraHighPressureInvForgeBlockEntity::new, ModBlocks.ULTRA_HIGH_PRESSURE_INV_FORGE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SuperCompressorBlockEntity>> SUPER_COMPRESSOR =
            BLOCK_ENTITY_TYPES.register("super_compressor", () -> BlockEntityType.Builder
                    .of(SuperCompressorBlockEntity::new, ModBlocks.SUPER_COMPRESSOR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SuperCropCultivatorBlockEntity>> SUPER_CROP_CULTIVATOR =
            BLOCK_ENTITY_TYPES.register("super_crop_cultivator", () -> BlockEntityType.Builder
                    .of(SuperCropCultivatorBlockEntity::new, ModBlocks.SUPER_CROP_CULTIVATOR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OreVeinDataCollectorBlockEntity>> ORE_VEIN_DATA_COLLECTOR =
            BLOCK_ENTITY_TYPES.register("ore_vein_data_collector", () -> BlockEntityType.Builder
                    .of(OreVeinDataCollectorBlockEntity::new, ModBlocks.ORE_VEIN_DATA_COLLECTOR.get()).build(null));

    /**
     * Saved as ixratro:wireless_energy_transfer_device, a name that differs from the field.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WirelessEnergyTransmitterBlockEntity>> WIRELESS_ENERGY_TRANSMITTER =
            BLOCK_ENTITY_TYPES.register("wireless_energy_transfer_device", () -> BlockEntityType.Builder
                    .of(WirelessEnergyTransmitterBlockEntity::new, ModBlocks.WIRELESS_ENERGY_TRANSMITTER.get()).build(null));
    /**
     * Saved as ixratro:terrain_processing_device, not as terrain_processor.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TerrainProcessorBlockEntity>> TERRAIN_PROCESSOR =
            BLOCK_ENTITY_TYPES.register("terrain_processing_device", () -> BlockEntityType.Builder
                    .of(TerrainProcessorBlockEntity::new, ModBlocks.TERRAIN_PROCESSOR.get()).build(null));
    /**
     * Expandable storage uses a plain constructor reference, while the advanced storage below
     * needs its type passed in.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ExpandableStorageBlockEntity>> EXPANDABLE_STORAGE_DEVICE =
            BLOCK_ENTITY_TYPES.register("expandable_storage_device", () -> BlockEntityType.Builder
                    .of(ExpandableStorageBlockEntity::new, ModBlocks.EXPANDABLE_STORAGE_DEVICE.get()).build(null));
    /**
     * CRYSTAL_LOGISTICS is saved as ixratro:wireless_logistics_transfer_device, so renaming that
     * string would orphan devices already placed.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CrystalLogisticsBlockEntity>> CRYSTAL_LOGISTICS =
            BLOCK_ENTITY_TYPES.register("wireless_logistics_transfer_device", () -> BlockEntityType.Builder
                    .of(CrystalLogisticsBlockEntity::new, ModBlocks.CRYSTAL_LOGISTICS.get()).build(null));
    /**
     * ANIMAL_BREEDER and STRUCTURE_BUILDER carry an "automatic_" prefix in their ids that the
     * fields lack.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AnimalBreederBlockEntity>> ANIMAL_BREEDER =
            BLOCK_ENTITY_TYPES.register("automatic_animal_breeder", () -> BlockEntityType.Builder
                    .of(AnimalBreederBlockEntity::new, ModBlocks.ANIMAL_BREEDER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StructureBuilderBlockEntity>> STRUCTURE_BUILDER =
            BLOCK_ENTITY_TYPES.register("automatic_structure_builder", () -> BlockEntityType.Builder
                    .of(StructureBuilderBlockEntity::new, ModBlocks.STRUCTURE_BUILDER.get()).build(null));
    /**
     * Unlike the others, this factory is a lambda that hands the block entity its own type, read
     * back from this same holder, as the constructor's first argument. The self-reference works
     * because the lambda runs only when a block entity is created, after registration has filled
     * the holder.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AdvancedIndustrialStorageBlockEntity>> ADVANCED_INDUSTRIAL_STORAGE_DEVICE =
            BLOCK_ENTITY_TYPES.register("advanced_industrial_storage_device", () -> BlockEntityType.Builder
                    .of((pos, state) -> new AdvancedIndustrialStorageBlockEntity(ModBlockEntities.ADVANCED_INDUSTRIAL_STORAGE_DEVICE.get(), pos, state),
                            ModBlocks.ADVANCED_INDUSTRIAL_STORAGE_DEVICE.get()).build(null));

    /**
     * The class holds only static registry entries and is never instantiated.
     */
    private ModBlockEntities() {
    }
}
