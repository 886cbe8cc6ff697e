/*
 * Binds the mod's machine block entity types to NeoForge's item, energy and fluid block
 * capabilities while the mod-bus RegisterCapabilitiesEvent is being handled. register is the only
 * entry point, and NeoForge calls it during startup. Each registerBlockEntity call pairs a
 * capability, a block entity type from ModBlockEntities and a lambda that NeoForge runs on each
 * lookup against a block entity of that type. The lambdas keep no state of their own: they ask the
 * block entity for its handler on every query, so a neighbour sees whatever the machine returns at
 * that moment.
 */
package com.ixratro.registry;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * Mod bus. Gives the machines' block entities their item, energy and fluid handlers, so hoppers,
 * pipes and cables find them through the level's capability lookup by side.
 */
@EventBusSubscriber(modid = "ixratro", bus = EventBusSubscriber.Bus.MOD)
public final class ModCapabilities {
	/**
	 * Only static members exist, so the class is never instantiated.
	 */
	private ModCapabilities() {}

	/**
	 * Every capability bound here is one of NeoForge's built-in block capabilities. A provider that
	 * returns null answers as if the type bound nothing; a type with no binding gets nothing.
	 */
	@SubscribeEvent
	public static void register(RegisterCapabilitiesEvent event) {
		// The side argument is ignored here, so every face, and a query with no side, reaches the
		// same automation handler.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.AP_SLIME_FARM.get(),
				(machine, side) -> machine.automation());
		// The side is passed through, so the machine itself decides, face by face, which energy
		// storage to return or whether to return one at all.
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.AP_SLIME_FARM.get(),
				(machine, side) -> machine.getEnergyStorage(side));
		// Which slots pipes may insert into or extract from is decided inside the returned
		// handler, not by this binding.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ORE_VEIN_DATA_COLLECTOR.get(),
				(machine, side) -> machine.getAutomationHandler());
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ORE_VEIN_DATA_COLLECTOR.get(),
				(machine, side) -> machine.getEnergyStorage(side));
		// The animal breeder is the only type given all three capabilities in this method; none of
		// its three providers reads the side.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ANIMAL_BREEDER.get(),
				(machine, side) -> machine.itemCapability());
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ANIMAL_BREEDER.get(),
				(machine, side) -> machine.energy());
		event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.ANIMAL_BREEDER.get(),
				(machine, side) -> machine.tank());
		// Only energy is bound for the transmitter, so item and fluid lookups against it find
		// nothing.
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.WIRELESS_ENERGY_TRANSMITTER.get(),
				(machine, side) -> machine.getEnergyStorage(side));
		// energy() takes no side, so every face shares one storage, unlike machines whose
		// providers call getEnergyStorage(side).
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.LAUNCH_SITE.get(),
				(machine, side) -> machine.energy());
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.SATELLITE_CONTROL_DEVICE.get(),
				(machine, side) -> machine.energy());
		// Bindings for one type need not be adjacent; each registers its own capability.
		event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.LAUNCH_SITE.get(),
				(machine, side) -> machine.tank());
		// The receiver passes the side on, like the transmitter, so the answer can differ by face.
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.SATELLITE_RECEIVER.get(),
				(machine, side) -> machine.getEnergyStorage(side));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.STRUCTURE_BUILDER.get(),
				(machine, side) -> machine.getAutomationHandler());
		// This type's fluid binding sits near the end of the method; both capabilities are still
		// registered.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ADVANCED_INDUSTRIAL_STORAGE_DEVICE.get(),
				(machine, side) -> machine.getPipeItemHandler());
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.TERRAIN_PROCESSOR.get(),
				(machine, side) -> machine.itemCapability());
		// Only the output handler is exposed, on every side, so whatever pipes can insert or pull
		// is limited to what that handler allows.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.CRAFTING_PROCESSOR.get(),
				(machine, side) -> machine.outputCapability());
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.CRYSTAL_LOGISTICS.get(),
				(machine, side) -> machine.itemCapability());
		event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.CRYSTAL_LOGISTICS.get(),
				(machine, side) -> machine.fluidCapability());
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ELECTRIC_FURNACE.get(),
				(machine, side) -> machine.getAutomationHandler());
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ELECTRIC_FURNACE.get(),
				(machine, side) -> machine.getEnergyStorage(side));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.AP_AGRICULTURE.get(),
				(machine, side) -> machine.automation());
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.AP_AGRICULTURE.get(),
				(machine, side) -> machine.getEnergyStorage(side));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.AP_LIVESTOCK.get(),
				(machine, side) -> machine.automation());
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.AP_LIVESTOCK.get(),
				(machine, side) -> machine.getEnergyStorage(side));
		// The forge's energy binding is further down. The two calls register independent
		// capabilities for the same type.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ULTRA_HIGH_PRESSURE_INV_FORGE.get(),
				(machine, side) -> machine.getAutomationHandler());
		// As with the advanced storage device, pipes reach the pipe-specific handler rather than
		// through a general automation handler.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.EXPANDABLE_STORAGE_DEVICE.get(),
				(machine, side) -> machine.getPipeItemHandler());
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.SUPER_COMPRESSOR.get(),
				(machine, side) -> machine.getAutomationHandler());
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.INTEGRATED_SMELTING_FURNACE.get(),
				(machine, side) -> machine.getAutomationHandler());
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.INTEGRATED_SMELTING_FURNACE.get(),
				(machine, side) -> machine.getEnergyStorage(side));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.SUPER_CROP_CULTIVATOR.get(),
				(machine, side) -> machine.getAutomationHandler());
		// Registers the energy capability for the forge whose item handler was bound above.
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ULTRA_HIGH_PRESSURE_INV_FORGE.get(),
				(machine, side) -> machine.getEnergyStorage(side));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.MIXER.get(),
				(machine, side) -> machine.getAutomationHandler());
		// The workbench exposes only a fluid tank, the same one on every face.
		event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.CRYSTAL_STEEL_WORKBENCH.get(),
				(machine, side) -> machine.getTank());
		// Gives the advanced storage device a fluid tank alongside the pipe item handler bound
		// earlier.
		event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.ADVANCED_INDUSTRIAL_STORAGE_DEVICE.get(),
				(machine, side) -> machine.getTank());
	}
}
