/*
 * Opens the integrated smelting furnace's screen and uses its side tab to open the drawer of
 * upgrade slots. It then moves items with mouse clicks to check that the drawer refuses a stick
 * but takes a speed component. All clicks are offsets from the screen's centred 176 by 178 area.
 */
package com.ixratro.client.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The tab beside the furnace screen opens the drawer of speed-upgrade slots. */
class UpgradeDrawerTest {
    /**
     * Menu indices: the four upgrade slots start at 54, and inventory slot 0 appears in the menu
     * as slot 86.
     */
    private static final int FIRST_UPGRADE_SLOT = 54;
    private static final int FIRST_HOTBAR_SLOT = 86;

    @Test
    void drawerShowsSlotsThatTakeSpeedComponentsOnly() {
        TestWorld world = new TestWorld();
        world.placeFurnace();
        world.use(TestWorld.FURNACE_POS);
        IntegratedSmeltingFurnaceScreen screen = (IntegratedSmeltingFurnaceScreen) Minecraft.getInstance().screen;
        AbstractContainerMenu menu = screen.getMenu();
        int left = (screen.width - 176) / 2;
        int top = (screen.height - 178) / 2;
        // The drawer starts closed, so its slots stay inactive until the tab left of the screen is
        // clicked.
        assertFalse(menu.getSlot(FIRST_UPGRADE_SLOT).isActive());

        screen.mouseClicked(left - 10, top + 30, 0);
        for (int i = 0; i < 4; i++) {
            assertTrue(menu.getSlot(FIRST_UPGRADE_SLOT + i).isActive());
        }

        world.player.getInventory().setItem(0, new ItemStack(Items.STICK));
        world.player.getInventory().setItem(1, new ItemStack(ModItems.SPEED_COMPONENT_2.get()));
        // broadcastChanges syncs the inventory edits into the open menu, so the clicks below act
        // on them.
        world.player.containerMenu.broadcastChanges();
        // hotbar slot 0 sits at (8, 154), the first upgrade slot at (-58, 24)
        screen.mouseClicked(left + 9, top + 155, 0);
        // Clicking the carried stick onto the first upgrade slot must leave that slot empty and
        // the stick still on the cursor.
        screen.mouseClicked(left - 57, top + 25, 0);
        assertFalse(menu.getSlot(FIRST_UPGRADE_SLOT).hasItem());
        assertTrue(menu.getCarried().is(Items.STICK));

        // The first click puts the stick back in hotbar slot 0. The second picks up the speed
        // component from slot 1, 18 pixels further right. The third places it in the upgrade slot,
        // leaving the stick at menu slot 86.
        screen.mouseClicked(left + 9, top + 155, 0);
        screen.mouseClicked(left + 27, top + 155, 0);
        screen.mouseClicked(left - 57, top + 25, 0);
        assertTrue(menu.getSlot(FIRST_UPGRADE_SLOT).getItem().is(ModItems.SPEED_COMPONENT_2.get()));
        assertTrue(menu.getSlot(FIRST_HOTBAR_SLOT).getItem().is(Items.STICK));
    }
}
