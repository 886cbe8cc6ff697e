package com.ixratro.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.MissingMappingsEvent;

/**
 * Default bus. MissingMappingsEvent fires when saved data holds ids that are no longer registered.
 */
@Mod.EventBusSubscriber(modid = "ixratro")
public final class LegacyRegistryMappings {
    private LegacyRegistryMappings() {}

    @SubscribeEvent
    public static void missingMappings(MissingMappingsEvent event) {
        // The old ids "infinite_logistics_transfer_device" and "gourd_modification_device" are
        // pointed at current entries in all four registries, so saved blocks, items, block
        // entities and menus keep loading. Only this namespace is scanned. Unlisted ids get
        // Forge's default handling. Branch order does not matter because the names differ.
        for (MissingMappingsEvent.Mapping<Block> mapping : event.getMappings(Registries.f_256747_, "ixratro")) {
            if (mapping.getKey().m_135815_().equals("infinite_logistics_transfer_device")) {
                mapping.remap(ModBlocks.CRYSTAL_LOGISTICS.get());
            } else if (mapping.getKey().m_135815_().equals("gourd_modification_device")) {
                mapping.remap(ModBlocks.MELON_MODIFICATION_DEVICE.get());
            }
        }
        for (MissingMappingsEvent.Mapping<Item> mapping : event.getMappings(Registries.f_256913_, "ixratro")) {
            if (mapping.getKey().m_135815_().equals("infinite_logistics_transfer_device")) {
                mapping.remap(ModItems.CRYSTAL_LOGISTICS.get());
            } else if (mapping.getKey().m_135815_().equals("gourd_modification_device")) {
                mapping.remap(ModItems.MELON_MODIFICATION_DEVICE.get());
            }
        }
        for (MissingMappingsEvent.Mapping<BlockEntityType<?>> mapping : event.getMappings(Registries.f_256922_, "ixratro")) {
            if (mapping.getKey().m_135815_().equals("gourd_modification_device")) {
                mapping.remap(ModBlockEntities.MELON_MODIFICATION_DEVICE.get());
            } else if (mapping.getKey().m_135815_().equals("infinite_logistics_transfer_device")) {
                mapping.remap(ModBlockEntities.CRYSTAL_LOGISTICS.get());
            }
        }
        for (MissingMappingsEvent.Mapping<MenuType<?>> mapping : event.getMappings(Registries.f_256798_, "ixratro")) {
            if (mapping.getKey().m_135815_().equals("gourd_modification_device")) {
                mapping.remap(ModMenus.MELON_MODIFICATION_DEVICE.get());
            } else if (mapping.getKey().m_135815_().equals("infinite_logistics_transfer_device")) {
                mapping.remap(ModMenus.CRYSTAL_LOGISTICS.get());
            }
        }
    }
}
