/*
 * Declares the mod's items in one deferred register under the ixratro namespace, with each
 * constructor running only when the item registry fires. Most entries are featureless items from
 * registerSimpleItem, or block items from registerSimpleBlockItem, which takes a ModBlocks holder
 * and reuses that block's id, so ModBlocks loads as soon as this class initialises. A handful use
 * dedicated item classes that receive a block through ModBlocks get() inside their supplier, which
 * relies on blocks being registered before items. One anonymous item opens the client-side field
 * guide, and ModFluids also adds its bucket to this same register.
 */
package com.ixratro.registry;

import com.ixratro.client.FieldGuideClient;
import com.ixratro.item.BaggedCropItem;
import com.ixratro.item.ExpandableStorageComponentItem;
import com.ixratro.item.FertilizerBagItem;
import com.ixratro.item.FluxOreGelItem;
import com.ixratro.item.OmniCarrotItem;
import com.ixratro.item.SatelliteRocketItem;
import com.ixratro.item.ShimmeringCarrotBlockItem;
import com.ixratro.item.ShimmeringItem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.food.FoodProperties;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    /**
     * ModFluids shares this register and adds the bucket to it. Registering an entry after the
     * item registry has fired throws, so each class that contributes entries must load before
     * then.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("ixratro");

    /**
     * registerSimpleBlockItem registers a plain BlockItem under the block's own id, so an item and
     * its block share one id. Reading the ModBlocks holder here during class initialisation is
     * what loads ModBlocks first.
     */
    public static final DeferredItem<BlockItem> INTEGRATED_SMELTING_FURNACE =
            ITEMS.registerSimpleBlockItem(ModBlocks.INTEGRATED_SMELTING_FURNACE);

    /**
     * The four-tier speed and storage components carry no behaviour of their own, and the numeral
     * suffix exists only in the id.
     */
    public static final DeferredItem<Item> SPEED_COMPONENT_1 = ITEMS.registerSimpleItem("speed_component_1");
    public static final DeferredItem<Item> SPEED_COMPONENT_2 = ITEMS.registerSimpleItem("speed_component_2");
    public static final DeferredItem<Item> SPEED_COMPONENT_3 = ITEMS.registerSimpleItem("speed_component_3");
    public static final DeferredItem<Item> SPEED_COMPONENT_4 = ITEMS.registerSimpleItem("speed_component_4");
    public static final DeferredItem<Item> INDUSTRIAL_STORAGE_COMPONENT_1 = ITEMS.registerSimpleItem("industrial_storage_component_1");
    public static final DeferredItem<Item> INDUSTRIAL_STORAGE_COMPONENT_2 = ITEMS.registerSimpleItem("industrial_storage_component_2");
    public static final DeferredItem<Item> INDUSTRIAL_STORAGE_COMPONENT_3 = ITEMS.registerSimpleItem("industrial_storage_component_3");
    public static final DeferredItem<Item> INDUSTRIAL_STORAGE_COMPONENT_4 = ITEMS.registerSimpleItem("industrial_storage_component_4");

    /**
     * These block items take their block's id, so, for example, ANIMAL_BREEDER becomes
     * automatic_animal_breeder rather than animal_breeder.
     */
    public static final DeferredItem<BlockItem> AP_STEEL_FRAME = ITEMS.registerSimpleBlockItem(ModBlocks.AP_STEEL_FRAME);
    public static final DeferredItem<BlockItem> ANIMAL_BREEDER = ITEMS.registerSimpleBlockItem(ModBlocks.ANIMAL_BREEDER);
    public static final DeferredItem<BlockItem> AP_AGRICULTURE_CONTROLLER = ITEMS.registerSimpleBlockItem(ModBlocks.AP_AGRICULTURE_CONTROLLER);
    public static final DeferredItem<BlockItem> AP_LIVESTOCK_CONTROLLER = ITEMS.registerSimpleBlockItem(ModBlocks.AP_LIVESTOCK_CONTROLLER);
    public static final DeferredItem<BlockItem> AP_SLIME_FARM = ITEMS.registerSimpleBlockItem(ModBlocks.AP_SLIME_FARM);
    /**
     * Like the ores below, the upgrade and expansion components are featureless items from
     * registerSimpleItem.
     */
    public static final DeferredItem<Item> POWER_COMPONENT = ITEMS.registerSimpleItem("power_component");
    public static final DeferredItem<Item> AUTOMATIC_COMPONENT = ITEMS.registerSimpleItem("automatic_component");
    public static final DeferredItem<Item> DIMENSION_UPGRADE_COMPONENT = ITEMS.registerSimpleItem("dimension_upgrade_component");
    public static final DeferredItem<Item> INFINITE_DIMENSION_UPGRADE_COMPONENT =
            ITEMS.registerSimpleItem("infinite_dimension_upgrade_component");
    public static final DeferredItem<Item> AP_EXPANSION_COMPONENT_1 = ITEMS.registerSimpleItem("ap_expansion_component_1");
    public static final DeferredItem<Item> AP_EXPANSION_COMPONENT_2 = ITEMS.registerSimpleItem("ap_expansion_component_2");
    public static final DeferredItem<Item> AP_EXPANSION_COMPONENT_3 = ITEMS.registerSimpleItem("ap_expansion_component_3");
    public static final DeferredItem<Item> GREEN_IRON_ORE = ITEMS.registerSimpleItem("green_iron_ore");
    public static final DeferredItem<Item> INV_ORE = ITEMS.registerSimpleItem("inv_ore");
    public static final DeferredItem<Item> TYCON_ORE = ITEMS.registerSimpleItem("tycon_ore");

    /**
     * Each rocket item wraps the matching rocket block instance from ModBlocks get(), which
     * resolves only because the supplier runs at item registration, after blocks exist. These use
     * SatelliteRocketItem instead of registerSimpleBlockItem but keep the block's id string.
     */
    public static final DeferredItem<SatelliteRocketItem> SMALL_SATELLITE_ROCKET = ITEMS.register("small_satellite_rocket",
            () -> new SatelliteRocketItem(ModBlocks.SMALL_SATELLITE_ROCKET.get(), new Item.Properties()));
    public static final DeferredItem<SatelliteRocketItem> MEDIUM_SATELLITE_ROCKET = ITEMS.register("medium_satellite_rocket",
            () -> new SatelliteRocketItem(ModBlocks.MEDIUM_SATELLITE_ROCKET.get(), new Item.Properties()));
    public static final DeferredItem<SatelliteRocketItem> LARGE_SATELLITE_ROCKET = ITEMS.register("large_satellite_rocket",
            () -> new SatelliteRocketItem(ModBlocks.LARGE_SATELLITE_ROCKET.get(), new Item.Properties()));
    public static final DeferredItem<BlockItem> LAUNCH_PAD = ITEMS.registerSimpleBlockItem(ModBlocks.LAUNCH_PAD);
    public static final DeferredItem<BlockItem> LAUNCH_GANTRY_FRAME = ITEMS.registerSimpleBlockItem(ModBlocks.LAUNCH_GANTRY_FRAME);
    public static final DeferredItem<BlockItem> ITEM_NETWORK_MANAGEMENT_TERMINAL =
            ITEMS.registerSimpleBlockItem(ModBlocks.ITEM_NETWORK_MANAGEMENT_TERMINAL);
    public static final DeferredItem<BlockItem> LAUNCH_SITE = ITEMS.registerSimpleBlockItem(ModBlocks.LAUNCH_SITE);
    public static final DeferredItem<BlockItem> SATELLITE_RECEIVER = ITEMS.registerSimpleBlockItem(ModBlocks.SATELLITE_RECEIVER);
    public static final DeferredItem<BlockItem> SATELLITE_CONTROL_DEVICE = ITEMS.registerSimpleBlockItem(ModBlocks.SATELLITE_CONTROL_DEVICE);
    /**
     * IRON_MIXER's item is registered as mixer, following its block id.
     */
    public static final DeferredItem<BlockItem> IRON_MIXER = ITEMS.registerSimpleBlockItem(ModBlocks.IRON_MIXER);
    public static final DeferredItem<BlockItem> CRAFTING_PROCESSOR = ITEMS.registerSimpleBlockItem(ModBlocks.CRAFTING_PROCESSOR);
    public static final DeferredItem<BlockItem> INDUSTRIAL_CARROT_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.INDUSTRIAL_CARROT_BLOCK);
    public static final DeferredItem<BlockItem> INDUSTRIAL_POTATO_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.INDUSTRIAL_POTATO_BLOCK);
    public static final DeferredItem<BlockItem> INDUSTRIAL_WHEAT_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.INDUSTRIAL_WHEAT_BLOCK);
    /**
     * The industrial wheat, carrot and potato are plain items; the carrot and potato are the
     * holders that the industrial crop blocks in ModBlocks receive.
     */
    public static final DeferredItem<Item> INDUSTRIAL_WHEAT = ITEMS.registerSimpleItem("industrial_wheat");
    public static final DeferredItem<Item> INDUSTRIAL_CARROT = ITEMS.registerSimpleItem("industrial_carrot");
    public static final DeferredItem<Item> INDUSTRIAL_POTATO = ITEMS.registerSimpleItem("industrial_potato");
    public static final DeferredItem<BlockItem> CRYSTAL_STEEL_WORKBENCH = ITEMS.registerSimpleBlockItem(ModBlocks.CRYSTAL_STEEL_WORKBENCH);
    public static final DeferredItem<Item> INDUSTRIAL_MELON = ITEMS.registerSimpleItem("industrial_melon");
    public static final DeferredItem<Item> INDUSTRIAL_PUMPKIN = ITEMS.registerSimpleItem("industrial_pumpkin");
    public static final DeferredItem<Item> REDSTONE_BONEMEAL = ITEMS.registerSimpleItem("redstone_bonemeal");
    public static final DeferredItem<Item> EMPTY_BAG = ITEMS.registerSimpleItem("empty_bag");
    /**
     * Ids and field names diverge in this group: FEED_BAG_BASIC is normal_feed_bag,
     * FEED_BAG_FAST_BREEDING is rapid_breeding_feed_bag and FEED_BAG_RESISTANCE is
     * resistance_boost_feed_bag, while growth and healing keep the feed_bag_ prefix.
     */
    public static final DeferredItem<Item> FEED_BAG_BASIC = ITEMS.registerSimpleItem("normal_feed_bag");
    public static final DeferredItem<Item> FEED_BAG_FAST_BREEDING = ITEMS.registerSimpleItem("rapid_breeding_feed_bag");
    public static final DeferredItem<Item> FEED_BAG_GROWTH = ITEMS.registerSimpleItem("feed_bag_growth");
    public static final DeferredItem<Item> FEED_BAG_HEALING = ITEMS.registerSimpleItem("feed_bag_healing");
    public static final DeferredItem<Item> FEED_BAG_RESISTANCE = ITEMS.registerSimpleItem("resistance_boost_feed_bag");
    public static final DeferredItem<Item> PRISM_POD = ITEMS.registerSimpleItem("prism_pod");
    public static final DeferredItem<Item> EMBERCOIL = ITEMS.registerSimpleItem("embercoil");
    public static final DeferredItem<Item> STARBLOOM = ITEMS.registerSimpleItem("starbloom");
    public static final DeferredItem<Item> NEONBULB = ITEMS.registerSimpleItem("neonbulb");
    public static final DeferredItem<Item> FLUXSTALK = ITEMS.registerSimpleItem("fluxstalk");
    public static final DeferredItem<Item> REMOTE_ACCESS_DEVICE = ITEMS.registerSimpleItem("remote_access_device");
    public static final DeferredItem<Item> COMPONENT_SUBSTRATE = ITEMS.registerSimpleItem("component_substrate");
    public static final DeferredItem<Item> UPGRADE_KIT_SUBSTRATE = ITEMS.registerSimpleItem("upgrade_kit_substrate");
    public static final DeferredItem<Item> GOLD_UPGRADE_KIT = ITEMS.registerSimpleItem("gold_upgrade_kit");
    public static final DeferredItem<Item> CRYSTAL_STEEL_UPGRADE_KIT = ITEMS.registerSimpleItem("crystal_steel_upgrade_kit");
    /**
     * The two storage arrays register as basic_storage_component and reinforced_storage_component,
     * not under their field names.
     */
    public static final DeferredItem<Item> INDUSTRIAL_CROP_STORAGE_ARRAY = ITEMS.registerSimpleItem("basic_storage_component");
    public static final DeferredItem<Item> REINFORCED_INDUSTRIAL_STORAGE_ARRAY = ITEMS.registerSimpleItem("reinforced_storage_component");
    public static final DeferredItem<Item> COPPER_DEVICE_CASING = ITEMS.registerSimpleItem("copper_device_casing");
    public static final DeferredItem<Item> IRON_DEVICE_CASING = ITEMS.registerSimpleItem("iron_device_casing");
    public static final DeferredItem<Item> GUIDANCE_COMPONENT = ITEMS.registerSimpleItem("guidance_component");
    public static final DeferredItem<Item> RAPID_FIRE_COMPONENT = ITEMS.registerSimpleItem("rapid_fire_component");
    public static final DeferredItem<Item> AP_STEEL_CASING = ITEMS.registerSimpleItem("ap_steel_casing");
    public static final DeferredItem<Item> CROP_COMPRESSOR = ITEMS.registerSimpleItem("crop_compressor");
    /**
     * Registered as crystal_steel_casing, without the word device that the field name carries.
     */
    public static final DeferredItem<Item> CRYSTAL_STEEL_DEVICE_CASING = ITEMS.registerSimpleItem("crystal_steel_casing");
    public static final DeferredItem<Item> ENERGY_CRYSTAL = ITEMS.registerSimpleItem("energy_crystal");
    public static final DeferredItem<Item> FERTILE_FARMLAND = ITEMS.registerSimpleItem("fertile_farmland");
    public static final DeferredItem<Item> FUSION_INGOT_PICKAXE = ITEMS.registerSimpleItem("fusion_ingot_pickaxe");
    public static final DeferredItem<Item> MELON_MODIFICATION_DEVICE = ITEMS.registerSimpleItem("melon_modification_device");
    public static final DeferredItem<Item> OMNI_BUCKET = ITEMS.registerSimpleItem("omni_bucket");
    /**
     * The bagged carrot and potato hold the industrial crop blocks from ModBlocks, resolved with
     * get() at item registration. The wheat, melon and pumpkin seed bags below stay plain items.
     */
    public static final DeferredItem<BaggedCropItem> BAGGED_INDUSTRIAL_CARROT = ITEMS.register("bagged_industrial_carrot", () -> new BaggedCropItem(ModBlocks.INDUSTRIAL_CARROTS.get(), new Item.Properties()));
    public static final DeferredItem<BaggedCropItem> BAGGED_INDUSTRIAL_POTATO = ITEMS.register("bagged_industrial_potato", () -> new BaggedCropItem(ModBlocks.INDUSTRIAL_POTATOES.get(), new Item.Properties()));
    public static final DeferredItem<Item> BAGGED_INDUSTRIAL_WHEAT_SEEDS = ITEMS.registerSimpleItem("bagged_industrial_wheat_seeds");
    public static final DeferredItem<Item> BAGGED_INDUSTRIAL_MELON_SEEDS = ITEMS.registerSimpleItem("bagged_industrial_melon_seeds");
    public static final DeferredItem<Item> BAGGED_INDUSTRIAL_PUMPKIN_SEEDS = ITEMS.registerSimpleItem("bagged_industrial_pumpkin_seeds");
    /**
     * The three fertiliser bags share FertilizerBagItem with default properties, so within this
     * file they differ only by id; fast growth is registered as rapid_growth_fertilizer_bag.
     */
    public static final DeferredItem<FertilizerBagItem> FERTILIZER_FAST_GROWTH = ITEMS.register("rapid_growth_fertilizer_bag", () -> new FertilizerBagItem(new Item.Properties()));
    public static final DeferredItem<FertilizerBagItem> FERTILIZER_FERTILE_SOIL = ITEMS.register("fertile_soil_fertilizer_bag", () -> new FertilizerBagItem(new Item.Properties()));
    public static final DeferredItem<FertilizerBagItem> STRANGE_FERTILIZER = ITEMS.register("strange_fertilizer_bag", () -> new FertilizerBagItem(new Item.Properties()));

    /**
     * Block items for the second batch of machines, each registered under its block's id.
     */
    public static final DeferredItem<BlockItem> ELECTRIC_FURNACE = ITEMS.registerSimpleBlockItem(ModBlocks.ELECTRIC_FURNACE);
    public static final DeferredItem<BlockItem> ULTRA_HIGH_PRESSURE_INV_FORGE =
            ITEMS.registerSimpleBlockItem(ModBlocks.ULTRA_HIGH_PRESSURE_INV_FORGE);
    public static final DeferredItem<BlockItem> SUPER_COMPRESSOR = ITEMS.registerSimpleBlockItem(ModBlocks.SUPER_COMPRESSOR);
    public static final DeferredItem<Item> TYCON_INGOT = ITEMS.registerSimpleItem("tycon_ingot");
    public static final DeferredItem<Item> INV_INGOT = ITEMS.registerSimpleItem("inv_ingot");
    public static final DeferredItem<Item> GREEN_IRON_INGOT = ITEMS.registerSimpleItem("green_iron_ingot");
    public static final DeferredItem<Item> CRYSTAL_INGOT = ITEMS.registerSimpleItem("crystal_ingot");
    public static final DeferredItem<Item> TYCON_PRESSURIZED_INGOT = ITEMS.registerSimpleItem("tycon_pressurized_ingot");
    public static final DeferredItem<Item> AP_STRUCTURAL_STEEL_PLATE = ITEMS.registerSimpleItem("ap_structural_steel_plate");
    /**
     * The compressed crops are plain items; 10k appears only in their ids.
     */
    public static final DeferredItem<Item> COMPRESSED_POTATO_10K = ITEMS.registerSimpleItem("compressed_potato_10k");
    public static final DeferredItem<Item> COMPRESSED_CARROT_10K = ITEMS.registerSimpleItem("compressed_carrot_10k");
    public static final DeferredItem<Item> COMPRESSED_WHEAT_10K = ITEMS.registerSimpleItem("compressed_wheat_10k");
    /**
     * These block items are registered as wireless_energy_transfer_device and
     * terrain_processing_device, following their blocks.
     */
    public static final DeferredItem<BlockItem> WIRELESS_ENERGY_TRANSMITTER = ITEMS.registerSimpleBlockItem(ModBlocks.WIRELESS_ENERGY_TRANSMITTER);
    public static final DeferredItem<BlockItem> TERRAIN_PROCESSOR = ITEMS.registerSimpleBlockItem(ModBlocks.TERRAIN_PROCESSOR);
    public static final DeferredItem<Item> MINING_UPGRADE_COMPONENT = ITEMS.registerSimpleItem("mining_upgrade_component");
    /**
     * The storage device and its component are separate items: the block item places the device,
     * while the 10k component uses its own item class.
     */
    public static final DeferredItem<BlockItem> EXPANDABLE_STORAGE_DEVICE = ITEMS.registerSimpleBlockItem(ModBlocks.EXPANDABLE_STORAGE_DEVICE);
    /**
     * ExpandableStorageComponentItem receives 63 and 10_000 as its two integer arguments. The
     * underscore is only Java digit grouping, so the second value is ten thousand, matching the
     * 10k in the id.
     */
    public static final DeferredItem<ExpandableStorageComponentItem> STORAGE_COMPONENT_10K = ITEMS.register("storage_component_10k",
            () -> new ExpandableStorageComponentItem(new Item.Properties(), 63, 10_000));
    public static final DeferredItem<BlockItem> SUPER_CROP_CULTIVATOR = ITEMS.registerSimpleBlockItem(ModBlocks.SUPER_CROP_CULTIVATOR);
    /**
     * COMET_FRUIT registers as comet_essence, so keep that id if the field is renamed.
     */
    public static final DeferredItem<Item> COMET_FRUIT = ITEMS.registerSimpleItem("comet_essence");
    public static final DeferredItem<Item> OMNI_POTION = ITEMS.registerSimpleItem("omni_potion");
    public static final DeferredItem<Item> BLACK_NEBULA_CARROT = ITEMS.registerSimpleItem("black_nebula_carrot");
    public static final DeferredItem<Item> PURPLE_DRAGON_CARROT = ITEMS.registerSimpleItem("purple_dragon_carrot");
    /**
     * The omni carrot takes the OMNI_CARROTS block and is also food. Nutrition 6 with a saturation
     * modifier of 1.2 gives 6 × 1.2 × 2 = 14.4 saturation, and alwaysEdible lets it be eaten with
     * a full hunger bar.
     */
    public static final DeferredItem<OmniCarrotItem> OMNI_CARROT = ITEMS.register("omni_carrot",
            () -> new OmniCarrotItem(ModBlocks.OMNI_CARROTS.get(), new Item.Properties()
                    .food(new FoodProperties.Builder().nutrition(6).saturationModifier(1.2F).alwaysEdible().build())));
    /**
     * Like the black nebula and purple dragon carrots above, these carrots are plain items with no
     * crop block behind them.
     */
    public static final DeferredItem<Item> TIDEGLASS_CARROT = ITEMS.registerSimpleItem("tideglass_carrot");
    public static final DeferredItem<Item> DEEPVEIN_CARROT = ITEMS.registerSimpleItem("deepvein_carrot");
    public static final DeferredItem<Item> CINDERHEART_CARROT = ITEMS.registerSimpleItem("cinderheart_carrot");
    public static final DeferredItem<Item> CLOUDSTEP_CARROT = ITEMS.registerSimpleItem("cloudstep_carrot");
    /**
     * Stacks to 16 rather than the default 64.
     */
    public static final DeferredItem<FluxOreGelItem> FLUX_ORE_GEL = ITEMS.register("flux_ore_gel",
            () -> new FluxOreGelItem(new Item.Properties().stacksTo(16)));
    public static final DeferredItem<BlockItem> ORE_VEIN_DATA_COLLECTOR = ITEMS.registerSimpleBlockItem(ModBlocks.ORE_VEIN_DATA_COLLECTOR);
    /**
     * This item takes the wireless_logistics_transfer_device id from its block, not the field
     * name.
     */
    public static final DeferredItem<BlockItem> CRYSTAL_LOGISTICS = ITEMS.registerSimpleBlockItem(ModBlocks.CRYSTAL_LOGISTICS);

    /** Opens the field guide when used on the client. */
    public static final DeferredItem<Item> FIELD_GUIDE = ITEMS.register("field_guide", () -> new Item(new Item.Properties().stacksTo(1)) {
        // use runs when the player right-clicks with the item, on both logical sides.
        @Override
        public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
            // Only the client opens the screen; the server runs the same method and just returns.
            if (level.isClientSide()) {
                FieldGuideClient.open();
            }
            // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
            // server. The held stack is returned unchanged, so the guide is not used up.
            return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
        }
    });
    // Items the field guide's pages name that no machine registers.
    public static final DeferredItem<Item> ADVANCED_PIPE = ITEMS.registerSimpleItem("advanced_pipe");
    public static final DeferredItem<Item> BASIC_CONTROL_DEVICE = ITEMS.registerSimpleItem("basic_control_device");
    public static final DeferredItem<Item> BASIC_PIPE = ITEMS.registerSimpleItem("basic_pipe");
    public static final DeferredItem<Item> FUSION_MELON = ITEMS.registerSimpleItem("fusion_melon");
    public static final DeferredItem<Item> GOLD_FLUID_PIPE = ITEMS.registerSimpleItem("gold_fluid_pipe");
    public static final DeferredItem<Item> REINFORCED_CONTROL_DEVICE = ITEMS.registerSimpleItem("reinforced_control_device");
    public static final DeferredItem<Item> REINFORCED_PIPE = ITEMS.registerSimpleItem("reinforced_pipe");
    /**
     * The shimmering carrot item takes the SHIMMERING_CARROTS block, and that block holds this
     * item's holder in turn: the same two-way link as the omni carrot.
     */
    public static final DeferredItem<ShimmeringCarrotBlockItem> SHIMMERING_CARROT = ITEMS.register("shimmering_carrot",
            () -> new ShimmeringCarrotBlockItem(ModBlocks.SHIMMERING_CARROTS.get(), new Item.Properties()));
    /**
     * The shard uses ShimmeringItem with default properties and no block.
     */
    public static final DeferredItem<ShimmeringItem> SHIMMERING_SHARD = ITEMS.register("shimmering_shard",
            () -> new ShimmeringItem(new Item.Properties()));
    /**
     * Block items for the structure builder and the advanced storage device take their block ids,
     * so the builder's item is automatic_structure_builder.
     */
    public static final DeferredItem<BlockItem> STRUCTURE_BUILDER = ITEMS.registerSimpleBlockItem(ModBlocks.STRUCTURE_BUILDER);
    public static final DeferredItem<BlockItem> ADVANCED_INDUSTRIAL_STORAGE_DEVICE =
            ITEMS.registerSimpleBlockItem(ModBlocks.ADVANCED_INDUSTRIAL_STORAGE_DEVICE);

    /**
     * The private constructor keeps the class as a holder of static handles only.
     */
    private ModItems() {
    }
}
