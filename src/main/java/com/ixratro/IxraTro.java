/*
 * Mod constructor that ties the mod's deferred registers, listeners and config to the host's event
 * buses when the mod loads.
 */
package com.ixratro;

import com.ixratro.effect.CropCombatEvents;
import com.ixratro.network.payload.UniversalReplicaSyncPayload;
import com.ixratro.registry.CarroteBlockEntities;
import com.ixratro.registry.CarroteBlocks;
import com.ixratro.registry.CarroteItems;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModEffects;
import com.ixratro.registry.ModEntities;
import com.ixratro.registry.ModFluids;
import com.ixratro.registry.ModItems;
import com.ixratro.registry.ModMenus;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Mod entry point: hands the deferred registers and the config to the host. */
@Mod("ixratro")
public final class IxraTro {
    /**
     * The host passes in the mod's own event bus, which carries registration events, and the
     * container that owns the config.
     */
    public IxraTro(IEventBus modBus, ModContainer container) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        // Entity attributes come through a mod-bus event, so they are registered by a listener,
        // not by a deferred register.
        modBus.addListener(ModEntities::registerAttributes);
        ModEffects.EFFECTS.register(modBus);
        // Registers the class itself on the game event bus, so its static event handlers receive
        // game events, not mod loading events.
        NeoForge.EVENT_BUS.register(CropCombatEvents.class);
        CarroteBlocks.BLOCKS.register(modBus);
        CarroteBlockEntities.BLOCK_ENTITY_TYPES.register(modBus);
        ModFluids.FLUID_TYPES.register(modBus);
        ModFluids.FLUIDS.register(modBus);
        CarroteItems.ITEMS.register(modBus);
        // Network payloads are registered when the host fires this event on the mod bus.
        modBus.addListener(RegisterPayloadHandlersEvent.class, UniversalReplicaSyncPayload::register);
        // Common config, loaded on both client and server from the spec that IxraTroConfig
        // defines.
        container.registerConfig(ModConfig.Type.COMMON, IxraTroConfig.SPEC);
    }
}
