package com.ixratro.registry;

import com.ixratro.screen.IntegratedSmeltingFurnaceMenu;
import com.ixratro.screen.TerrainProcessorMenu;
import com.ixratro.screen.WirelessEnergyTransmitterMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "ixratro");

    public static final DeferredHolder<MenuType<?>, MenuType<IntegratedSmeltingFurnaceMenu>> INTEGRATED_SMELTING_FURNACE =
            MENUS.register("integrated_smelting_furnace", () -> IMenuTypeExtension.create(IntegratedSmeltingFurnaceMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<WirelessEnergyTransmitterMenu>> WIRELESS_ENERGY_TRANSMITTER =
            MENUS.register("wireless_energy_transfer_device", () -> IMenuTypeExtension.create(WirelessEnergyTransmitterMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<TerrainProcessorMenu>> TERRAIN_PROCESSOR =
            MENUS.register("terrain_processing_device", () -> IMenuTypeExtension.create(TerrainProcessorMenu::new));

    private ModMenus() {
    }
}
