package com.ixratro.client;

import com.ixratro.client.gui.IntegratedSmeltingFurnaceScreen;
import com.ixratro.client.gui.IronMixerScreen;
import com.ixratro.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Client setup: binds each menu type to its screen. */
@EventBusSubscriber(modid = "ixratro", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class IxraTroClient {
    private IxraTroClient() {
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenus.INTEGRATED_SMELTING_FURNACE.get(), IntegratedSmeltingFurnaceScreen::new);
        event.register(ModMenus.IRON_MIXER.get(), IronMixerScreen::new);
    }
}
