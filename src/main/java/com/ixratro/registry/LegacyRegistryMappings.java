package com.ixratro.registry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Mod bus. Saved data may hold ids that are no longer registered; RegisterEvent offers each
 * registry once, and the old ids become aliases of current entries there.
 */
@EventBusSubscriber(modid = "ixratro", bus = EventBusSubscriber.Bus.MOD)
public final class LegacyRegistryMappings {
    private LegacyRegistryMappings() {}

    @SubscribeEvent
    public static void missingMappings(RegisterEvent event) {
        // The old id "infinite_logistics_transfer_device" is pointed at current entries in all
        // four registries, "gourd_modification_device" at the item, so saved blocks, items, block
        // entities and menus keep loading. Only ids of this namespace are aliased. Unlisted ids get
        // the host's default handling.
        Registry<Block> blocks = event.getRegistry(Registries.BLOCK);
        if (blocks != null) {
            blocks.addAlias(old("infinite_logistics_transfer_device"), ModBlocks.CRYSTAL_LOGISTICS.getId());
        }
        Registry<Item> items = event.getRegistry(Registries.ITEM);
        if (items != null) {
            items.addAlias(old("infinite_logistics_transfer_device"), ModItems.CRYSTAL_LOGISTICS.getId());
            items.addAlias(old("gourd_modification_device"), ModItems.MELON_MODIFICATION_DEVICE.getId());
        }
        Registry<BlockEntityType<?>> blockEntityTypes = event.getRegistry(Registries.BLOCK_ENTITY_TYPE);
        if (blockEntityTypes != null) {
            blockEntityTypes.addAlias(old("infinite_logistics_transfer_device"), ModBlockEntities.CRYSTAL_LOGISTICS.getId());
        }
        Registry<MenuType<?>> menus = event.getRegistry(Registries.MENU);
        if (menus != null) {
            menus.addAlias(old("infinite_logistics_transfer_device"), ModMenus.CRYSTAL_LOGISTICS.getId());
        }
    }

    private static ResourceLocation old(String path) {
        return ResourceLocation.fromNamespaceAndPath("ixratro", path);
    }
}
