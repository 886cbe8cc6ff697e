/*
 * Binds the client side of the mod's menus, entities and block entities, and runs only on the
 * physical client through the mod event bus. registerScreens pairs each menu type from ModMenus
 * with a screen constructor. The game later calls that constructor with the menu, the player
 * inventory and the title whenever a menu of that type opens. registerRenderers pairs each entity
 * or block entity type with a renderer constructor in the same way. The `.get()` calls read the
 * registered types while the event is handled, so both methods depend on those types already being
 * registered.
 */
package com.ixratro.client;

import com.ixratro.client.gui.AdvancedIndustrialStorageScreen;
import com.ixratro.client.gui.AnimalBreederScreen;
import com.ixratro.client.gui.ApAgricultureScreen;
import com.ixratro.client.gui.ApLivestockScreen;
import com.ixratro.client.gui.ApSlimeFarmScreen;
import com.ixratro.client.gui.CraftingProcessorScreen;
import com.ixratro.client.gui.CrystalLogisticsScreen;
import com.ixratro.client.gui.CrystalSteelWorkbenchScreen;
import com.ixratro.client.gui.ElectricFurnaceScreen;
import com.ixratro.client.gui.IntegratedSmeltingFurnaceScreen;
import com.ixratro.client.gui.IronMixerScreen;
import com.ixratro.client.gui.LaunchSiteScreen;
import com.ixratro.client.gui.OreVeinDataCollectorScreen;
import com.ixratro.client.gui.SatelliteControlScreen;
import com.ixratro.client.gui.SatelliteReceiverScreen;
import com.ixratro.client.gui.StructureBuilderScreen;
import com.ixratro.client.gui.SuperCompressorScreen;
import com.ixratro.client.gui.SuperCropCultivatorScreen;
import com.ixratro.client.gui.TerrainProcessorScreen;
import com.ixratro.client.gui.UltraHighPressureInvForgeScreen;
import com.ixratro.client.gui.WirelessEnergyTransmitterScreen;
import com.ixratro.client.renderer.ApHologramRenderer;
import com.ixratro.client.renderer.FluxSlimeRenderer;
import com.ixratro.client.renderer.SatelliteReceiverRenderer;
import com.ixratro.client.renderer.SatelliteRocketRenderer;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModEntities;
import com.ixratro.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Client setup: binds each menu type to its screen and each entity type to its renderer. */
@EventBusSubscriber(modid = "ixratro", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class IxraTroClient {
    /**
     * The class holds only static event handlers, so no instance is ever needed.
     */
    private IxraTroClient() {
    }

    /**
     * The annotation, the static modifier and the single event parameter together let the
     * class-level subscriber find this handler.
     */
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Each line pairs one menu type with one screen. A menu type opened without a screen
        // pairing here has no screen to show on the client.
        event.register(ModMenus.INTEGRATED_SMELTING_FURNACE.get(), IntegratedSmeltingFurnaceScreen::new);
        event.register(ModMenus.AP_AGRICULTURE.get(), ApAgricultureScreen::new);
        event.register(ModMenus.AP_LIVESTOCK.get(), ApLivestockScreen::new);
        event.register(ModMenus.AP_SLIME_FARM.get(), ApSlimeFarmScreen::new);
        event.register(ModMenus.IRON_MIXER.get(), IronMixerScreen::new);
        event.register(ModMenus.LAUNCH_SITE.get(), LaunchSiteScreen::new);
        event.register(ModMenus.SATELLITE_RECEIVER.get(), SatelliteReceiverScreen::new);
        event.register(ModMenus.SATELLITE_CONTROL_DEVICE.get(), SatelliteControlScreen::new);
        event.register(ModMenus.ELECTRIC_FURNACE.get(), ElectricFurnaceScreen::new);
        event.register(ModMenus.SUPER_COMPRESSOR.get(), SuperCompressorScreen::new);
        event.register(ModMenus.ULTRA_HIGH_PRESSURE_INV_FORGE.get(), UltraHighPressureInvForgeScreen::new);
        event.register(ModMenus.ORE_VEIN_DATA_COLLECTOR.get(), OreVeinDataCollectorScreen::new);
        event.register(ModMenus.SUPER_CROP_CULTIVATOR.get(), SuperCropCultivatorScreen::new);
        event.register(ModMenus.STRUCTURE_BUILDER.get(), StructureBuilderScreen::new);
        event.register(ModMenus.ANIMAL_BREEDER.get(), AnimalBreederScreen::new);
        event.register(ModMenus.TERRAIN_PROCESSOR.get(), TerrainProcessorScreen::new);
        event.register(ModMenus.CRYSTAL_LOGISTICS.get(), CrystalLogisticsScreen::new);
        event.register(ModMenus.CRAFTING_PROCESSOR.get(), CraftingProcessorScreen::new);
        event.register(ModMenus.CRYSTAL_STEEL_WORKBENCH.get(), CrystalSteelWorkbenchScreen::new);
        event.register(ModMenus.WIRELESS_ENERGY_TRANSMITTER.get(), WirelessEnergyTransmitterScreen::new);
        event.register(ModMenus.ADVANCED_INDUSTRIAL_STORAGE.get(), AdvancedIndustrialStorageScreen::new);
    }

    /**
     * Entity renderers and block entity renderers go through separate methods of the same event.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The satellite rocket and the flux slime are entities, so they use
        // registerEntityRenderer. The satellite receiver is a block entity.
        event.registerEntityRenderer(ModEntities.SATELLITE_ROCKET.get(), SatelliteRocketRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.SATELLITE_RECEIVER.get(), SatelliteReceiverRenderer::new);
        event.registerEntityRenderer(ModEntities.FLUX_SLIME.get(), FluxSlimeRenderer::new);
        // The three farm block entities share one renderer class. Each registration gets its own
        // factory, so each type builds its own renderer instance.
        event.registerBlockEntityRenderer(ModBlockEntities.AP_AGRICULTURE.get(), ApHologramRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.AP_LIVESTOCK.get(), ApHologramRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.AP_SLIME_FARM.get(), ApHologramRenderer::new);
    }
}
