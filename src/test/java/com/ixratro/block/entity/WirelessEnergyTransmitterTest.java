/*
 * Sends FE from a Wireless Energy Transmitter to the machines within a radius chosen on its
 * screen. The constructor charges 1,000,000 FE and opens the menu. The tests click the radius
 * button, tick the world, and read the target count, total sent and energy through the server
 * menu; one test also checks that unknown button ids and clicks on a client-built menu are
 * refused.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModBlocks;
import com.ixratro.screen.WirelessEnergyTransmitterMenu;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

import org.junit.jupiter.api.Test;

/** The Wireless Energy Transmitter sends FE to the machines within its radius. */
class WirelessEnergyTransmitterTest {
    private static final BlockPos POS = new BlockPos(0, 64, 2);
    private final TestWorld world = new TestWorld();
    /**
     * The initializer uses world, so world must stay declared above it.
     */
    private final WirelessEnergyTransmitterBlockEntity transmitter = world.place(POS, ModBlocks.WIRELESS_ENERGY_TRANSMITTER.get());

    WirelessEnergyTransmitterTest() {
        transmitter.getEnergyStorage(null).receiveEnergy(1_000_000, false);
        world.use(POS);
    }

    /**
     * Casts the server-side menu opened in the constructor.
     */
    private WirelessEnergyTransmitterMenu menu() {
        return (WirelessEnergyTransmitterMenu) world.player.containerMenu;
    }

    @Test
    void radiusSettingOneReachesThreeMachinesAndSendsEachTick() {
        // Beyond 8 blocks, within 16.
        for (BlockPos pos : new BlockPos[] {POS.offset(12, 0, 0), POS.offset(0, 0, 12), POS.offset(-10, 3, -10)}) {
            world.place(pos, ModBlocks.INTEGRATED_SMELTING_FURNACE.get());
        }
        // At the first radius setting, 8 blocks, none of the furnaces counts as a target.
        world.tick(1);
        assertEquals(0, menu().targets());

        // The screen's second button, "16 blocks", sits at (102, 84).
        Screen screen = Minecraft.getInstance().screen;
        // With the 200 × 110 window centred, (110, 90) is 8 px inside the button's corner at (102,
        // 84).
        screen.mouseClicked((screen.width - 200) / 2 + 110, (screen.height - 110) / 2 + 90, 0);
        world.tick(1);
        // Radius index 1 is the 16-block setting, which reaches all three furnaces.
        assertEquals(1, menu().radius());
        assertEquals(3, menu().targets());
        List<String> text = TestWorld.screenText(0, 0);
        assertTrue(text.contains("Radius: 16 blocks") && text.contains("Targets: 3") && text.contains("Active"));
        int sent = menu().sent();
        assertTrue(sent > 0 && menu().active());
        world.tick(1);
        // The sent total keeps growing, so energy goes out every tick.
        assertTrue(menu().sent() > sent);
        // Nothing else draws on the store, so energy is the starting 1,000,000 less the total
        // sent.
        assertEquals(1_000_000 - menu().sent(), menu().energy());
    }

    @Test
    void otherIdsAndClientClicksAreRefused() {
        // Button id 2 is refused and the radius stays at setting 0.
        assertFalse(menu().clickMenuButton(world.player, 2));
        assertEquals(0, menu().radius());
        // The buffer holds only POS, which is what the client-side menu constructor reads.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(POS);
        Inventory clientInventory = Minecraft.getInstance().player.getInventory();
        // A menu built on the client from the buffer refuses button 1, so only the server menu can
        // change the radius.
        assertFalse(new WirelessEnergyTransmitterMenu(1, clientInventory, buffer).clickMenuButton(Minecraft.getInstance().player, 1));
    }
}
