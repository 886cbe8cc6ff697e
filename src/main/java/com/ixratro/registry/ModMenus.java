/*
 * Registers the mod's menu types under the ixratro namespace through a NeoForge DeferredRegister.
 * Each holder is a lazy handle that menu constructors resolve with get(), so a menu can be built
 * only after the register has fired. All entries except the iron mixer use
 * IMenuTypeExtension.create, whose factory receives the extra buffer the server wrote when opening
 * the menu. The storage and electric furnace client constructors read a block position from that
 * buffer first, so the opening code must write that position before anything else.
 */
package com.ixratro.registry;

import com.ixratro.screen.AdvancedIndustrialStorageMenu;
import com.ixratro.screen.AnimalBreederMenu;
import com.ixratro.screen.ApAgricultureMenu;
import com.ixratro.screen.ApLivestockMenu;
import com.ixratro.screen.ApSlimeFarmMenu;
import com.ixratro.screen.CraftingProcessorMenu;
import com.ixratro.screen.CrystalLogisticsMenu;
import com.ixratro.screen.CrystalSteelWorkbenchMenu;
import com.ixratro.screen.ElectricFurnaceMenu;
import com.ixratro.screen.IntegratedSmeltingFurnaceMenu;
import com.ixratro.screen.IronMixerMenu;
import com.ixratro.screen.LaunchSiteMenu;
import com.ixratro.screen.OreVeinDataCollectorMenu;
import com.ixratro.screen.SatelliteControlMenu;
import com.ixratro.screen.SatelliteReceiverMenu;
import com.ixratro.screen.StructureBuilderMenu;
import com.ixratro.screen.SuperCompressorMenu;
import com.ixratro.screen.SuperCropCultivatorMenu;
import com.ixratro.screen.TerrainProcessorMenu;
import com.ixratro.screen.UltraHighPressureInvForgeMenu;
import com.ixratro.screen.WirelessEnergyTransmitterMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    /**
     * Each menu type is keyed by this namespace plus its register string. The holders below
     * resolve only once MENUS has been registered on the mod event bus, and calling get() on one
     * earlier fails.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "ixratro");

    /**
     * IMenuTypeExtension.create wraps a factory that takes the container id, the player inventory
     * and the RegistryFriendlyByteBuf sent with the open request. This lets the client rebuild the
     * menu around the same block.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<IntegratedSmeltingFurnaceMenu>> INTEGRATED_SMELTING_FURNACE =
            MENUS.register("integrated_smelting_furnace", () -> IMenuTypeExtension.create(IntegratedSmeltingFurnaceMenu::new));
    /**
     * Unlike the others, the iron mixer uses the vanilla MenuType constructor. Its supplier
     * receives only the container id and player inventory, so no extra buffer reaches its client
     * constructor. DEFAULT_FLAGS keeps the menu enabled under the default feature flags.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<IronMixerMenu>> IRON_MIXER =
            MENUS.register("iron_mixer", () -> new MenuType<>(IronMixerMenu::new, FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<MenuType<?>, MenuType<CraftingProcessorMenu>> CRAFTING_PROCESSOR =
            MENUS.register("crafting_processor", () -> IMenuTypeExtension.create(CraftingProcessorMenu::new));
    /**
     * The string, not the field name, is the registry path, so LAUNCH_SITE is known to the game as
     * rocket_launch_site. Changing the string changes the id that client and server must agree on.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<LaunchSiteMenu>> LAUNCH_SITE =
            MENUS.register("rocket_launch_site", () -> IMenuTypeExtension.create(LaunchSiteMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<CrystalSteelWorkbenchMenu>> CRYSTAL_STEEL_WORKBENCH =
            MENUS.register("crystal_steel_workbench", () -> IMenuTypeExtension.create(CrystalSteelWorkbenchMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<SatelliteReceiverMenu>> SATELLITE_RECEIVER =
            MENUS.register("satellite_receiver", () -> IMenuTypeExtension.create(SatelliteReceiverMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<SatelliteControlMenu>> SATELLITE_CONTROL_DEVICE =
            MENUS.register("satellite_control_device", () -> IMenuTypeExtension.create(SatelliteControlMenu::new));

    /**
     * ElectricFurnaceMenu's client constructor declares a FriendlyByteBuf parameter. The method
     * reference still fits because RegistryFriendlyByteBuf extends FriendlyByteBuf.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ElectricFurnaceMenu>> ELECTRIC_FURNACE =
            MENUS.register("electric_furnace", () -> IMenuTypeExtension.create(ElectricFurnaceMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<UltraHighPressureInvForgeMenu>> ULTRA_HIGH_PRESSURE_INV_FORGE =
            MENUS.register("ultra_high_pressure_inv_forge", () -> IMenuTypeExtension.create(UltraHighPressureInvForgeMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<SuperCompressorMenu>> SUPER_COMPRESSOR =
            MENUS.register("super_compressor", () -> IMenuTypeExtension.create(SuperCompressorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<SuperCropCultivatorMenu>> SUPER_CROP_CULTIVATOR =
            MENUS.register("super_crop_cultivator", () -> IMenuTypeExtension.create(SuperCropCultivatorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<AnimalBreederMenu>> ANIMAL_BREEDER =
            MENUS.register("automatic_animal_breeder", () -> IMenuTypeExtension.create(AnimalBreederMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<ApAgricultureMenu>> AP_AGRICULTURE =
            MENUS.register("ap_agricultural_complex", () -> IMenuTypeExtension.create(ApAgricultureMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<ApLivestockMenu>> AP_LIVESTOCK =
            MENUS.register("ap_livestock_ranch", () -> IMenuTypeExtension.create(ApLivestockMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<ApSlimeFarmMenu>> AP_SLIME_FARM =
            MENUS.register("ap_slime_farm", () -> IMenuTypeExtension.create(ApSlimeFarmMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<OreVeinDataCollectorMenu>> ORE_VEIN_DATA_COLLECTOR =
            MENUS.register("ore_vein_data_collector", () -> IMenuTypeExtension.create(OreVeinDataCollectorMenu::new));

    /**
     * Several paths differ from their fields: this one is wireless_energy_transfer_device, the
     * terrain processor is terrain_processing_device and crystal logistics is
     * wireless_logistics_transfer_device.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<WirelessEnergyTransmitterMenu>> WIRELESS_ENERGY_TRANSMITTER =
            MENUS.register("wireless_energy_transfer_device", () -> IMenuTypeExtension.create(WirelessEnergyTransmitterMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<TerrainProcessorMenu>> TERRAIN_PROCESSOR =
            MENUS.register("terrain_processing_device", () -> IMenuTypeExtension.create(TerrainProcessorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<CrystalLogisticsMenu>> CRYSTAL_LOGISTICS =
            MENUS.register("wireless_logistics_transfer_device", () -> IMenuTypeExtension.create(CrystalLogisticsMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<StructureBuilderMenu>> STRUCTURE_BUILDER =
            MENUS.register("automatic_structure_builder", () -> IMenuTypeExtension.create(StructureBuilderMenu::new));
    /**
     * AdvancedIndustrialStorageMenu calls get() on this holder in its constructor. Its client
     * constructor casts whatever block entity sits at the position read from the buffer.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AdvancedIndustrialStorageMenu>> ADVANCED_INDUSTRIAL_STORAGE =
            MENUS.register("advanced_industrial_storage_device", () -> IMenuTypeExtension.create(AdvancedIndustrialStorageMenu::new));

    /**
     * Only static holders live here; the private constructor prevents instances.
     */
    private ModMenus() {
    }
}
