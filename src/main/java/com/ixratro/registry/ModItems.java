package com.ixratro.registry;

import com.ixratro.item.FluxOreGelItem;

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

    public static final DeferredItem<FluxOreGelItem> FLUX_ORE_GEL = ITEMS.register("flux_ore_gel",
            () -> new FluxOreGelItem(new Item.Properties().stacksTo(16)));

    private ModItems() {
    }
}
