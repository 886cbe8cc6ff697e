package com.ixratro.registry;

import com.ixratro.item.SatelliteRocketItem;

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

    public static final DeferredItem<Item> GREEN_IRON_ORE = ITEMS.registerSimpleItem("green_iron_ore");
    public static final DeferredItem<Item> INV_ORE = ITEMS.registerSimpleItem("inv_ore");
    public static final DeferredItem<Item> TYCON_ORE = ITEMS.registerSimpleItem("tycon_ore");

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

    private ModItems() {
    }
}
