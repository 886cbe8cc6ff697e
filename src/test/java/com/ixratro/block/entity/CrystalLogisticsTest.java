/*
 * Tests wireless item transfer between two crystal logistics devices placed four blocks apart.
 * Channel and mode are set either through the real screen, with clicks and typed keys, or through
 * the menu's configure call. One world tick then moves a sender's items into a receiver on the
 * same channel. Further tests check that configure from a client-side menu does nothing and that
 * shift-clicking sends upgrades only to the upgrade slot.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.CrystalLogisticsMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Crystal logistics devices move items from a sender to the receivers of its channel. */
class CrystalLogisticsTest {
    private static final BlockPos SENDER = new BlockPos(0, 64, 2);
    private static final BlockPos RECEIVER = new BlockPos(0, 64, -2);
    private final TestWorld world = new TestWorld();
    /**
     * Field initializers run in order, so world exists before the devices are placed.
     */
    private final CrystalLogisticsBlockEntity sender = world.place(SENDER, ModBlocks.CRYSTAL_LOGISTICS.get());
    private final CrystalLogisticsBlockEntity receiver = world.place(RECEIVER, ModBlocks.CRYSTAL_LOGISTICS.get());

    private CrystalLogisticsMenu openMenu(BlockPos pos) {
        world.use(pos);
        return (CrystalLogisticsMenu) world.player.containerMenu;
    }

    /**
     * On each device's screen the player types channel "ore-east" key by key, picks sender on device 1, and presses
     * Apply; reopened, the sender's screen shows its channel and mode, and Apply keeps them.
     */
    @Test
    void channelSetOnTheScreensMovesStoneFromSenderToReceiver() {
        setOnScreen(SENDER, true);
        setOnScreen(RECEIVER, false);
        sender.inventory().insertItem(0, new ItemStack(Items.STONE, 8), false);
        // One tick moves the whole stack of eight.
        world.tick(1);

        assertTrue(sender.inventory().getStackInSlot(0).isEmpty());
        assertEquals(8, receiver.inventory().getStackInSlot(0).getCount());

        world.use(SENDER);
        assertTrue(TestWorld.screenText(0, 0).containsAll(List.of("ore-east", "Sender")));
        Screen screen = Minecraft.getInstance().screen;
        // Pressing Apply again on the reopened screen keeps the channel and the sender mode.
        screen.mouseClicked((screen.width - 221) / 2 + 93, (screen.height - 259) / 2 + 57, 0);
        assertEquals("ore-east", sender.channel());
        assertTrue(sender.isOutput());
    }

    /**
     * Opens the device's screen and clicks the channel field at (15, 35), then types the channel.
     * It clicks the mode button at (15, 57) only for a sender, then clicks Apply at (93, 57), all
     * on the centered 221 by 259 background.
     */
    private void setOnScreen(BlockPos pos, boolean sender) {
        world.use(pos);
        Screen screen = Minecraft.getInstance().screen;
        int left = (screen.width - 221) / 2;
        int top = (screen.height - 259) / 2;
        screen.mouseClicked(left + 15, top + 35, 0);
        TestWorld.type("ore-east");
        if (sender) {
            screen.mouseClicked(left + 15, top + 57, 0);
        }
        screen.mouseClicked(left + 93, top + 57, 0);
    }

    @Test
    void configureIsIgnoredOnTheClient() {
        // The receiver is set through the server menu. The sender's configure goes through a menu
        // built on the client.
        openMenu(RECEIVER).configure(world.player, "a", false);
        new CrystalLogisticsMenu(1, Minecraft.getInstance().player.getInventory(), sender)
                .configure(Minecraft.getInstance().player, "a", true);
        sender.inventory().insertItem(0, new ItemStack(Items.STONE, 8), false);
        world.tick(1);

        // The stone stayed put, so the client-side call did not make the sender send on channel a.
        assertEquals(8, sender.inventory().getStackInSlot(0).getCount());
    }

    @Test
    void shiftClickedUpgradesGoOnlyToTheUpgradeSlot() {
        CrystalLogisticsMenu menu = openMenu(SENDER);
        // Hotbar slot 0 is menu slot 37.
        world.player.getInventory().setItem(0, new ItemStack(ModItems.DIMENSION_UPGRADE_COMPONENT.get(), 2));
        // A QUICK_MOVE click on the hotbar slot moves its stack from the player inventory into the
        // device.
        menu.clicked(37, 0, ClickType.QUICK_MOVE, world.player);

        // The upgrade slot takes one of the two components. The other stays in the hotbar and does
        // not go to the item slot.
        assertEquals(1, sender.upgrade().getStackInSlot(0).getCount());
        assertTrue(sender.inventory().getStackInSlot(0).isEmpty());
        assertEquals(1, world.player.getInventory().getItem(0).getCount());
    }
}
