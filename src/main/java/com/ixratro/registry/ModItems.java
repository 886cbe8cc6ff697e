package com.ixratro.registry;

import com.ixratro.item.BaggedCropItem;
import com.ixratro.item.FertilizerBagItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("ixratro");

    public static final DeferredItem<BlockItem> INTEGRATED_SMELTING_FURNACE =
            ITEMS.registerSimpleBlockItem(ModBlocks.INTEGRATED_SMELTING_FURNACE);

    public static final DeferredItem<Item> SPEED_COMPONENT_1 = ITEMS.registerSimpleItem("speed_component_1");
    public static final DeferredItem<Item> SPEED_COMPONENT_2 = ITEMS.registerSimpleItem("speed_component_2");
    public static final DeferredItem<Item> SPEED_COMPONENT_3 = ITEMS.registerSimpleItem("speed_component_3");
    public static final DeferredItem<Item> SPEED_COMPONENT_4 = ITEMS.registerSimpleItem("speed_component_4");
    public static final DeferredItem<Item> INDUSTRIAL_STORAGE_COMPONENT_1 = ITEMS.registerSimpleItem("industrial_storage_component_1");
    public static final DeferredItem<Item> INDUSTRIAL_STORAGE_COMPONENT_2 = ITEMS.registerSimpleItem("industrial_storage_component_2");
    public static final DeferredItem<Item> INDUSTRIAL_STORAGE_COMPONENT_3 = ITEMS.registerSimpleItem("industrial_storage_component_3");
    public static final DeferredItem<Item> INDUSTRIAL_STORAGE_COMPONENT_4 = ITEMS.registerSimpleItem("industrial_storage_component_4");

    public static final DeferredItem<BlockItem> IRON_MIXER = ITEMS.registerSimpleBlockItem(ModBlocks.IRON_MIXER);
    public static final DeferredItem<BlockItem> CRAFTING_PROCESSOR = ITEMS.registerSimpleBlockItem(ModBlocks.CRAFTING_PROCESSOR);
    public static final DeferredItem<BlockItem> INDUSTRIAL_CARROT_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.INDUSTRIAL_CARROT_BLOCK);
    public static final DeferredItem<BlockItem> INDUSTRIAL_POTATO_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.INDUSTRIAL_POTATO_BLOCK);
    public static final DeferredItem<BlockItem> INDUSTRIAL_WHEAT_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.INDUSTRIAL_WHEAT_BLOCK);
    public static final DeferredItem<Item> INDUSTRIAL_WHEAT = ITEMS.registerSimpleItem("industrial_wheat");
    public static final DeferredItem<Item> INDUSTRIAL_CARROT = ITEMS.registerSimpleItem("industrial_carrot");
    public static final DeferredItem<Item> INDUSTRIAL_POTATO = ITEMS.registerSimpleItem("industrial_potato");
    public static final DeferredItem<Item> INDUSTRIAL_MELON = ITEMS.registerSimpleItem("industrial_melon");
    public static final DeferredItem<Item> INDUSTRIAL_PUMPKIN = ITEMS.registerSimpleItem("industrial_pumpkin");
    public static final DeferredItem<Item> REDSTONE_BONEMEAL = ITEMS.registerSimpleItem("redstone_bonemeal");
    public static final DeferredItem<Item> EMPTY_BAG = ITEMS.registerSimpleItem("empty_bag");
    public static final DeferredItem<Item> FEED_BAG_BASIC = ITEMS.registerSimpleItem("feed_bag_basic");
    public static final DeferredItem<Item> FEED_BAG_FAST_BREEDING = ITEMS.registerSimpleItem("feed_bag_fast_breeding");
    public static final DeferredItem<Item> FEED_BAG_GROWTH = ITEMS.registerSimpleItem("feed_bag_growth");
    public static final DeferredItem<Item> FEED_BAG_HEALING = ITEMS.registerSimpleItem("feed_bag_healing");
    public static final DeferredItem<Item> FEED_BAG_RESISTANCE = ITEMS.registerSimpleItem("feed_bag_resistance");
    public static final DeferredItem<Item> PRISM_POD = ITEMS.registerSimpleItem("prism_pod");
    public static final DeferredItem<Item> EMBERCOIL = ITEMS.registerSimpleItem("embercoil");
    public static final DeferredItem<Item> STARBLOOM = ITEMS.registerSimpleItem("starbloom");
    public static final DeferredItem<Item> NEONBULB = ITEMS.registerSimpleItem("neonbulb");
    public static final DeferredItem<Item> FLUXSTALK = ITEMS.registerSimpleItem("fluxstalk");
    public static final DeferredItem<Item> REMOTE_ACCESS_DEVICE = ITEMS.registerSimpleItem("remote_access_device");
    public static final DeferredItem<BaggedCropItem> BAGGED_INDUSTRIAL_CARROT = ITEMS.register("bagged_industrial_carrot", () -> new BaggedCropItem(new Item.Properties()));
    public static final DeferredItem<BaggedCropItem> BAGGED_INDUSTRIAL_POTATO = ITEMS.register("bagged_industrial_potato", () -> new BaggedCropItem(new Item.Properties()));
    public static final DeferredItem<BaggedCropItem> BAGGED_INDUSTRIAL_WHEAT_SEEDS = ITEMS.register("bagged_industrial_wheat_seeds", () -> new BaggedCropItem(new Item.Properties()));
    public static final DeferredItem<BaggedCropItem> BAGGED_INDUSTRIAL_MELON_SEEDS = ITEMS.register("bagged_industrial_melon_seeds", () -> new BaggedCropItem(new Item.Properties()));
    public static final DeferredItem<BaggedCropItem> BAGGED_INDUSTRIAL_PUMPKIN_SEEDS = ITEMS.register("bagged_industrial_pumpkin_seeds", () -> new BaggedCropItem(new Item.Properties()));
    public static final DeferredItem<FertilizerBagItem> FERTILIZER_FAST_GROWTH = ITEMS.register("fertilizer_fast_growth", () -> new FertilizerBagItem(new Item.Properties()));
    public static final DeferredItem<FertilizerBagItem> FERTILIZER_FERTILE_SOIL = ITEMS.register("fertilizer_fertile_soil", () -> new FertilizerBagItem(new Item.Properties()));
    public static final DeferredItem<FertilizerBagItem> STRANGE_FERTILIZER = ITEMS.register("strange_fertilizer", () -> new FertilizerBagItem(new Item.Properties()));

    private ModItems() {
    }
}
