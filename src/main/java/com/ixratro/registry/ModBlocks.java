/*
 * Declares the mod's blocks as deferred entries in one register under the ixratro namespace, so
 * each constructor runs only when NeoForge fires block registration, not when the class loads.
 * Blocks take three shapes: plain blocks from registerSimpleBlock or new Block, dedicated block
 * classes, and the shared DeviceBlock, which pairs a block with a block entity type holder from
 * ModBlockEntities and an optional per-tick callback. ModItems reads these holders to build
 * matching block items, and crop blocks in turn receive item holders from ModItems. That two-way
 * link works because neither side resolves the other until registration runs.
 */
package com.ixratro.registry;

import com.ixratro.block.ApControllerBlock;
import com.ixratro.block.CultivatedCarrotCropBlock;
import com.ixratro.block.DeviceBlock;
import com.ixratro.block.ElectricFurnaceBlock;
import com.ixratro.block.IntegratedSmeltingFurnaceBlock;
import com.ixratro.block.ItemNetworkTerminalBlock;
import com.ixratro.block.LaunchSiteBlock;
import com.ixratro.block.OreVeinDataCollectorBlock;
import com.ixratro.block.SatelliteControlDeviceBlock;
import com.ixratro.block.SatelliteReceiverBlock;
import com.ixratro.block.SatelliteRocketBlock;
import com.ixratro.block.StructureBuilderBlock;
import com.ixratro.block.SuperCropCultivatorBlock;
import com.ixratro.block.UltraHighPressureInvForgeBlock;
import com.ixratro.block.entity.AdvancedIndustrialStorageBlockEntity;
import com.ixratro.block.entity.AnimalBreederBlockEntity;
import com.ixratro.block.entity.CraftingProcessorBlockEntity;
import com.ixratro.block.entity.CrystalLogisticsBlockEntity;
import com.ixratro.block.entity.CrystalSteelWorkbenchBlockEntity;
import com.ixratro.block.entity.ExpandableStorageBlockEntity;
import com.ixratro.block.entity.MixerBlockEntity;
import com.ixratro.block.entity.SuperCompressorBlockEntity;
import com.ixratro.block.entity.TerrainProcessorBlockEntity;
import com.ixratro.block.entity.WirelessEnergyTransmitterBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * The namespace string applies to every id below. Saved worlds, recipes, models and loot
     * tables refer to the id string, not the field name, so renaming a field changes nothing on
     * disk while changing an id string orphans existing data. Fields hold DeferredBlock handles
     * whose get() only works after the block registry has fired.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("ixratro");

    /**
     * strength(3.5F) sets destroy time and explosion resistance to the same value, 3.5; the other
     * blocks here use the same one-argument form.
     */
    public static final DeferredBlock<IntegratedSmeltingFurnaceBlock> INTEGRATED_SMELTING_FURNACE = BLOCKS.register(
            "integrated_smelting_furnace",
            () -> new IntegratedSmeltingFurnaceBlock(BlockBehaviour.Properties.of().strength(3.5F)));

    /**
     * One SatelliteRocketBlock class backs all three rocket sizes, and only the two leading
     * integers differ, each rising by one per step: 1 and 2 for small, 2 and 3 for medium, 3 and 4
     * for large.
     */
    public static final DeferredBlock<SatelliteRocketBlock> SMALL_SATELLITE_ROCKET = BLOCKS.register(
            "small_satellite_rocket", () -> new SatelliteRocketBlock(1, 2, BlockBehaviour.Properties.of().strength(2.0F)));
    public static final DeferredBlock<SatelliteRocketBlock> MEDIUM_SATELLITE_ROCKET = BLOCKS.register(
            "medium_satellite_rocket", () -> new SatelliteRocketBlock(2, 3, BlockBehaviour.Properties.of().strength(2.0F)));
    public static final DeferredBlock<SatelliteRocketBlock> LARGE_SATELLITE_ROCKET = BLOCKS.register(
            "large_satellite_rocket", () -> new SatelliteRocketBlock(3, 4, BlockBehaviour.Properties.of().strength(2.0F)));
    /**
     * registerSimpleBlock builds a plain Block from the given properties with nothing beyond
     * hardness and resistance. The pad and gantry frame here, and the slime incubator, AP steel
     * frame and automatic planter further down, are made this way.
     */
    public static final DeferredBlock<Block> LAUNCH_PAD = BLOCKS.registerSimpleBlock("launch_pad", BlockBehaviour.Properties.of().strength(3.0F));
    public static final DeferredBlock<Block> LAUNCH_GANTRY_FRAME = BLOCKS.registerSimpleBlock(
            "launch_gantry_frame", BlockBehaviour.Properties.of().strength(3.0F));
    public static final DeferredBlock<ItemNetworkTerminalBlock> ITEM_NETWORK_MANAGEMENT_TERMINAL = BLOCKS.register(
            "item_network_management_terminal", () -> new ItemNetworkTerminalBlock(BlockBehaviour.Properties.of().strength(3.0F)));
    /**
     * Field name and id differ here (rocket_launch_site), so keep the id string when renaming the
     * field.
     */
    public static final DeferredBlock<LaunchSiteBlock> LAUNCH_SITE = BLOCKS.register(
            "rocket_launch_site", () -> new LaunchSiteBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final DeferredBlock<Block> SLIME_INCUBATOR = BLOCKS.registerSimpleBlock("slime_incubator",
            BlockBehaviour.Properties.of().strength(3.5F));
    /**
     * The callback receives level, position, state and block entity, in that order. The other
     * ticking devices pass a four-argument tick method reference, but this one adapts the
     * breeder's own no-argument tick() with a lambda, and the written-out type argument gives that
     * lambda its breeder type.
     */
    public static final DeferredBlock<Block> ANIMAL_BREEDER = BLOCKS.register("automatic_animal_breeder",
            () -> new DeviceBlock<AnimalBreederBlockEntity>(BlockBehaviour.Properties.of().strength(3.5F),
                    ModBlockEntities.ANIMAL_BREEDER, (level, pos, state, breeder) -> breeder.tick()));
    /**
     * The three AP controllers share ApControllerBlock and differ only in the Kind constant passed
     * first. They use strength 5.0, which is higher than the 3.5 of most machines.
     */
    public static final DeferredBlock<ApControllerBlock> AP_AGRICULTURE_CONTROLLER = BLOCKS.register("ap_agricultural_complex",
            () -> new ApControllerBlock(ApControllerBlock.Kind.AGRICULTURE, BlockBehaviour.Properties.of().strength(5.0F)));
    public static final DeferredBlock<ApControllerBlock> AP_LIVESTOCK_CONTROLLER = BLOCKS.register("ap_livestock_ranch",
            () -> new ApControllerBlock(ApControllerBlock.Kind.LIVESTOCK, BlockBehaviour.Properties.of().strength(5.0F)));
    public static final DeferredBlock<ApControllerBlock> AP_SLIME_FARM = BLOCKS.register("ap_slime_farm",
            () -> new ApControllerBlock(ApControllerBlock.Kind.SLIME_FARM, BlockBehaviour.Properties.of().strength(5.0F)));
    /**
     * The diamond takes its block entity type from the MixerBlockEntity::tick reference. The id is
     * plain mixer even though the field says IRON_MIXER.
     */
    public static final DeferredBlock<Block> IRON_MIXER = BLOCKS.register("mixer",
            () -> new DeviceBlock<>(BlockBehaviour.Properties.of().strength(3.5F), ModBlockEntities.MIXER, MixerBlockEntity::tick));
    /**
     * A null callback is passed where the ticking devices hand in a tick method. The same is done
     * for the workbench and both storage devices below, so these four device blocks give
     * DeviceBlock no tick method.
     */
    public static final DeferredBlock<Block> CRAFTING_PROCESSOR = BLOCKS.register("crafting_processing_device",
            () -> new DeviceBlock<CraftingProcessorBlockEntity>(BlockBehaviour.Properties.of().strength(3.5F),
                    ModBlockEntities.CRAFTING_PROCESSOR, null));
    /**
     * The three industrial crop storage blocks are plain Block instances at strength 0.8, much
     * softer than the machines.
     */
    public static final DeferredBlock<Block> INDUSTRIAL_CARROT_BLOCK = BLOCKS.register(
            "industrial_carrot_block", () -> new Block(BlockBehaviour.Properties.of().strength(0.8F)));
    public static final DeferredBlock<Block> INDUSTRIAL_POTATO_BLOCK = BLOCKS.register(
            "industrial_potato_block", () -> new Block(BlockBehaviour.Properties.of().strength(0.8F)));
    public static final DeferredBlock<Block> INDUSTRIAL_WHEAT_BLOCK = BLOCKS.register(
            "industrial_wheat_block", () -> new Block(BlockBehaviour.Properties.of().strength(0.8F)));
    public static final DeferredBlock<Block> CRYSTAL_STEEL_WORKBENCH = BLOCKS.register("crystal_steel_workbench",
            () -> new DeviceBlock<CrystalSteelWorkbenchBlockEntity>(BlockBehaviour.Properties.of().strength(3.5F),
                    ModBlockEntities.CRYSTAL_STEEL_WORKBENCH, null));
    public static final DeferredBlock<SatelliteReceiverBlock> SATELLITE_RECEIVER = BLOCKS.register(
            "satellite_receiver", () -> new SatelliteReceiverBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final DeferredBlock<SatelliteControlDeviceBlock> SATELLITE_CONTROL_DEVICE = BLOCKS.register(
            "satellite_control_device", () -> new SatelliteControlDeviceBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    /**
     * This is a plain block at 5.0, the same strength as the AP controllers it sits beside in the
     * item list.
     */
    public static final DeferredBlock<Block> AP_STEEL_FRAME = BLOCKS.registerSimpleBlock("ap_steel_frame",
            BlockBehaviour.Properties.of().strength(5.0F));
    public static final DeferredBlock<Block> AUTOMATIC_PLANTER = BLOCKS.registerSimpleBlock("automatic_planter",
            BlockBehaviour.Properties.of().strength(3.5F));
    public static final DeferredBlock<ElectricFurnaceBlock> ELECTRIC_FURNACE = BLOCKS.register(
            "electric_furnace", () -> new ElectricFurnaceBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final DeferredBlock<UltraHighPressureInvForgeBlock> ULTRA_HIGH_PRESSURE_INV_FORGE = BLOCKS.register(
            "ultra_high_pressure_inv_forge", () -> new UltraHighPressureInvForgeBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    /**
     * Like the mixer, this device and the energy transmitter, terrain processor and logistics
     * device below pass a static tick method reference and let the diamond infer the type.
     */
    public static final DeferredBlock<Block> SUPER_COMPRESSOR = BLOCKS.register("super_compressor",
            () -> new DeviceBlock<>(BlockBehaviour.Properties.of().strength(3.5F), ModBlockEntities.SUPER_COMPRESSOR,
                    SuperCompressorBlockEntity::tick));
    public static final DeferredBlock<SuperCropCultivatorBlock> SUPER_CROP_CULTIVATOR = BLOCKS.register(
            "super_crop_cultivator",
            () -> new SuperCropCultivatorBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final DeferredBlock<OreVeinDataCollectorBlock> ORE_VEIN_DATA_COLLECTOR = BLOCKS.register(
            "ore_vein_data_collector", () -> new OreVeinDataCollectorBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    /**
     * The registered id is wireless_energy_transfer_device, not the field name; the id string is
     * the one to keep stable.
     */
    public static final DeferredBlock<Block> WIRELESS_ENERGY_TRANSMITTER = BLOCKS.register("wireless_energy_transfer_device",
            () -> new DeviceBlock<>(BlockBehaviour.Properties.of().strength(3.5F), ModBlockEntities.WIRELESS_ENERGY_TRANSMITTER,
                    WirelessEnergyTransmitterBlockEntity::tick));
    /**
     * Stored under the id terrain_processing_device.
     */
    public static final DeferredBlock<Block> TERRAIN_PROCESSOR = BLOCKS.register("terrain_processing_device",
            () -> new DeviceBlock<>(BlockBehaviour.Properties.of().strength(3.5F), ModBlockEntities.TERRAIN_PROCESSOR,
                    TerrainProcessorBlockEntity::tick));
    public static final DeferredBlock<Block> EXPANDABLE_STORAGE_DEVICE = BLOCKS.register("expandable_storage_device",
            () -> new DeviceBlock<ExpandableStorageBlockEntity>(BlockBehaviour.Properties.of().strength(3.5F),
                    ModBlockEntities.EXPANDABLE_STORAGE_DEVICE, null));
    /**
     * The field says CRYSTAL_LOGISTICS, but the registered id is
     * wireless_logistics_transfer_device.
     */
    public static final DeferredBlock<Block> CRYSTAL_LOGISTICS = BLOCKS.register("wireless_logistics_transfer_device",
            () -> new DeviceBlock<>(BlockBehaviour.Properties.of().strength(3.5F), ModBlockEntities.CRYSTAL_LOGISTICS,
                    CrystalLogisticsBlockEntity::tick));

    /**
     * Crop blocks get a bare Properties.of() with no strength call, so destroy time stays at the
     * default zero and they break instantly. The item is passed as its DeferredItem holder rather
     * than a get() value, so building the block never needs the item to exist yet. Because
     * ModItems is named only inside the lambda, loading ModBlocks does not force ModItems to load.
     */
    public static final DeferredBlock<CultivatedCarrotCropBlock> OMNI_CARROTS = BLOCKS.register("omni_carrots",
            () -> new CultivatedCarrotCropBlock(BlockBehaviour.Properties.of(), ModItems.OMNI_CARROT));
    public static final DeferredBlock<CultivatedCarrotCropBlock> SHIMMERING_CARROTS = BLOCKS.register("shimmering_carrots",
            () -> new CultivatedCarrotCropBlock(BlockBehaviour.Properties.of(), ModItems.SHIMMERING_CARROT));
    /**
     * Registered as automatic_structure_builder.
     */
    public static final DeferredBlock<StructureBuilderBlock> STRUCTURE_BUILDER = BLOCKS.register("automatic_structure_builder",
            () -> new StructureBuilderBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    /**
     * Both industrial crops reuse CultivatedCarrotCropBlock, the potato one included; they differ
     * only in the item holder each receives.
     */
    public static final DeferredBlock<CultivatedCarrotCropBlock> INDUSTRIAL_CARROTS = BLOCKS.register("industrial_carrots",
            () -> new CultivatedCarrotCropBlock(BlockBehaviour.Properties.of(), ModItems.INDUSTRIAL_CARROT));
    public static final DeferredBlock<CultivatedCarrotCropBlock> INDUSTRIAL_POTATOES = BLOCKS.register("industrial_potatoes",
            () -> new CultivatedCarrotCropBlock(BlockBehaviour.Properties.of(), ModItems.INDUSTRIAL_POTATO));
    /**
     * This is the last of the four null-callback device blocks; ModItems registers its block item
     * under this same id.
     */
    public static final DeferredBlock<Block> ADVANCED_INDUSTRIAL_STORAGE_DEVICE = BLOCKS.register("advanced_industrial_storage_device",
            () -> new DeviceBlock<AdvancedIndustrialStorageBlockEntity>(BlockBehaviour.Properties.of().strength(3.5F),
                    ModBlockEntities.ADVANCED_INDUSTRIAL_STORAGE_DEVICE, null));

    /**
     * The private constructor keeps the class as a holder of static registry handles only.
     */
    private ModBlocks() {
    }
}
