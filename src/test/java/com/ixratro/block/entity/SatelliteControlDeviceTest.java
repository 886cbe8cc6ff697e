/*
 * Tests the Satellite Control Device, which mines through a satellite from the shared satellite
 * network data and delivers the ore to an item network terminal. It also needs a powered satellite
 * receiver. Device, receiver and terminal sit in one row, three blocks apart. placeDevice also
 * opens the device's menu and sets the device field, so it must run before anything that reads
 * device.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.client.gui.SatelliteControlScreen;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.SatelliteControlMenu;
import com.ixratro.world.SatelliteNetworkData;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.RenderShape;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

/** The Satellite Control Device mines an area through a satellite and sends the ore to the terminal. */
class SatelliteControlDeviceTest {
    private static final BlockPos DEVICE = new BlockPos(0, 64, 3);
    private static final BlockPos RECEIVER = new BlockPos(3, 64, 3);
    private static final BlockPos TERMINAL = new BlockPos(-3, 64, 3);
    private final TestWorld world = new TestWorld();
    private final SatelliteNetworkData fleet = SatelliteNetworkData.get(world.server);
    private SatelliteControlDeviceBlockEntity device;

    /**
     * Loops until the target is reached, because one call may accept less than asked.
     */
    private static void charge(IEnergyStorage storage, int energy) {
        while (storage.getEnergyStored() < energy) storage.receiveEnergy(energy - storage.getEnergyStored(), false);
    }

    private SatelliteControlMenu placeDevice() {
        world.level.setBlock(DEVICE, ModBlocks.SATELLITE_CONTROL_DEVICE.get().defaultBlockState(), 3);
        device = (SatelliteControlDeviceBlockEntity) world.level.getBlockEntity(DEVICE);
        world.use(DEVICE);
        return assertInstanceOf(SatelliteControlMenu.class, world.player.containerMenu);
    }

    private SatelliteReceiverBlockEntity placeReceiver() {
        world.level.setBlock(RECEIVER, ModBlocks.SATELLITE_RECEIVER.get().defaultBlockState(), 3);
        return (SatelliteReceiverBlockEntity) world.level.getBlockEntity(RECEIVER);
    }

    private ItemNetworkTerminalBlockEntity placeTerminal() {
        world.level.setBlock(TERMINAL, ModBlocks.ITEM_NETWORK_MANAGEMENT_TERMINAL.get().defaultBlockState(), 3);
        return (ItemNetworkTerminalBlockEntity) world.level.getBlockEntity(TERMINAL);
    }

    @Test
    void startedThroughTheMenuItMinesAreaOneIntoTheTerminal() {
        // One satellite goes into the fleet before any machine exists.
        fleet.launch(1, 1811, 1811);
        charge(placeReceiver().getEnergyStorage(null), 2_000_000);
        ItemNetworkTerminalBlockEntity terminal = placeTerminal();
        SatelliteControlMenu menu = placeDevice();
        assertEquals(RenderShape.MODEL, world.level.getBlockState(DEVICE).getRenderShape());
        charge(device.energy(), 1_000_000);
        // The Start click below lands 272 - 84 + 36 = 224 across from the window's left and 210
        // down.
        SatelliteControlScreen screen = assertInstanceOf(SatelliteControlScreen.class, Minecraft.getInstance().screen);
        // The Start button sits at the bottom right of the 272 x 226 window.
        screen.mouseClicked((screen.width - 272) / 2 + 272 - 84 + 36, (screen.height - 226) / 2 + 210, 0);

        world.tick(100);

        // The terminal's contents are read from its saved data: a list under Stored, one compound
        // per item type, each with Item and Count.
        ListTag stored = terminal.saveWithoutMetadata(world.level.registryAccess()).getList("Stored", Tag.TAG_COMPOUND);
        assertEquals(1, stored.size());
        ItemStack ore = ItemStack.parse(world.level.registryAccess(), stored.getCompound(0).getCompound("Item")).orElseThrow();
        // Area 1 yields green iron ore or inv ore, one or two of it in these 100 ticks.
        assertTrue(ore.is(ModItems.GREEN_IRON_ORE.get()) || ore.is(ModItems.INV_ORE.get()));
        assertTrue(stored.getCompound(0).getInt("Count") >= 1 && stored.getCompound(0).getInt("Count") <= 2);
        // Durability ends one below the 1811 passed to launch.
        assertEquals(1810, fleet.satellites().get(0).durability);
        // 20,000 FE is drawn over the 100 ticks.
        assertEquals(980_000, device.energy().getEnergyStored());
        assertEquals(SatelliteControlDeviceBlockEntity.STATUS_MINING, menu.status());
    }

    @Test
    void statusesInOrderAndAnAreaBeyondReachRefused() {
        SatelliteControlMenu menu = placeDevice();
        // Twenty ticks between steps let the status refresh; the device reports the first missing
        // requirement, in this order.
        world.tick(20);
        assertEquals(SatelliteControlDeviceBlockEntity.STATUS_IDLE, menu.status());
        menu.clickMenuButton(world.player, SatelliteControlMenu.BUTTON_TOGGLE);
        world.tick(20);
        assertEquals(SatelliteControlDeviceBlockEntity.STATUS_NO_RECEIVER, menu.status());
        SatelliteReceiverBlockEntity receiver = placeReceiver();
        world.tick(20);
        assertEquals(SatelliteControlDeviceBlockEntity.STATUS_RECEIVER_OFFLINE, menu.status());
        charge(receiver.getEnergyStorage(null), 2_000_000);
        world.tick(20);
        assertEquals(SatelliteControlDeviceBlockEntity.STATUS_NO_TERMINAL, menu.status());
        placeTerminal();
        world.tick(20);
        assertEquals(SatelliteControlDeviceBlockEntity.STATUS_NO_SATELLITE, menu.status());
        fleet.launch(1, 1811, 1811);
        world.tick(1);
        // A single tick is enough here; the device itself was never charged.
        assertEquals(SatelliteControlDeviceBlockEntity.STATUS_NO_ENERGY, menu.status());

        // Button 2 is pressed, yet the area still reads 1 afterwards.
        menu.clickMenuButton(world.player, 2);
        world.tick(1);
        assertEquals(1, menu.area());
    }
}
