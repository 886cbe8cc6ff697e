package com.ixratro.registry;

import com.ixratro.item.ExpandableStorageComponentItem;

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

    public static final DeferredItem<BlockItem> WIRELESS_ENERGY_TRANSMITTER = ITEMS.registerSimpleBlockItem(ModBlocks.WIRELESS_ENERGY_TRANSMITTER);
    public static final DeferredItem<BlockItem> TERRAIN_PROCESSOR = ITEMS.registerSimpleBlockItem(ModBlocks.TERRAIN_PROCESSOR);
    public static final DeferredItem<Item> MINING_UPGRADE_COMPONENT = ITEMS.registerSimpleItem("mining_upgrade_component");
    public static final DeferredItem<BlockItem> EXPANDABLE_STORAGE_DEVICE = ITEMS.registerSimpleBlockItem(ModBlocks.EXPANDABLE_STORAGE_DEVICE);
    public static final DeferredItem<ExpandableStorageComponentItem> STORAGE_COMPONENT_10K = ITEMS.register("storage_component_10k",
            () -> new ExpandableStorageComponentItem(new Item.Properties(), 63, 10_000));

    private ModItems() {
    }
}
