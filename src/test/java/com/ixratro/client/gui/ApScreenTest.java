/*
 * Drives the farm controller's screen through a placed and fully built farm. It reads the
 * structure checklist, then breaks one block to see the count drop and the failing category. Next
 * it opens the side upgrade panel to read the effects of installed components, and finally it
 * clicks the boost button. Every click is an offset from the centred screen area derived from W
 * and H, so the offsets hold at any window size.
 */
package com.ixratro.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.ApAgricultureBlockEntity;
import com.ixratro.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The farm's screen: the structure checklist, the upgrade panel and the boost buttons. */
class ApScreenTest {
    private static final BlockPos GROUND = new BlockPos(20, 63, 20);

    /**
     * Places the controller on stone at GROUND, builds its whole layout and stands the player 1.5
     * blocks toward negative z of it. Using the block above GROUND then opens the screen, which
     * callers read from Minecraft.getInstance().screen.
     */
    private static ApAgricultureBlockEntity openFarm(TestWorld world) {
        ApAgricultureBlockEntity farm = world.placeOnStone(ModItems.AP_AGRICULTURE_CONTROLLER.get(), GROUND);
        world.build(farm.layout());
        world.player.setPos(GROUND.getX() + 0.5D, GROUND.getY() + 1.0D, GROUND.getZ() - 1.5D);
        world.use(GROUND.above());
        return farm;
    }

    @Test
    void theChecklistTheUpgradePanelAndTheBoostButtons() {
        TestWorld world = new TestWorld();
        ApAgricultureBlockEntity farm = openFarm(world);
        ApAgricultureScreen screen = (ApAgricultureScreen) Minecraft.getInstance().screen;
        // The screen is centred, so its top-left corner is half the spare width and height; all
        // clicks below are offsets from this corner.
        int left = (screen.width - ApAgricultureScreen.W) / 2;
        int top = (screen.height - ApAgricultureScreen.H) / 2;
        assertTrue(TestWorld.screenText(0, 0).contains("9/9 OK"));

        // Taking away the block at layout position (2, 0, 13) and ticking 20 times must drop the
        // checklist to 8/9, with Facilities failing while Walls still pass.
        world.level.removeBlock(farm.layout().pos(2, 0, 13), false);
        world.tick(20);
        List<String> help = TestWorld.screenText(left + 20, top + 30);
        assertTrue(help.contains("8/9 OK"));
        assertTrue(help.contains("✖ Facilities"));
        assertTrue(help.contains("✔ Walls"));

        // A click just left of the screen at (left - 10, top + 30) opens the upgrade panel. The
        // same click later closes it, which deactivates menu slot 18.
        screen.mouseClicked(left - 10, top + 30, 0);
        farm.getUpgradeSlots().setStackInSlot(0, new ItemStack(ModItems.POWER_COMPONENT.get()));
        farm.getUpgradeSlots().setStackInSlot(1, new ItemStack(ModItems.POWER_COMPONENT.get()));
        farm.getUpgradeSlots().setStackInSlot(2, new ItemStack(ModItems.SPEED_COMPONENT_3.get()));
        // One tick lets the components just placed in the upgrade slots reach the panel before its
        // text is read.
        world.tick(1);
        List<String> panel = TestWorld.screenText(0, 0);
        assertTrue(panel.contains("● Power -50%"));
        assertTrue(panel.contains("● Speed III"));
        assertTrue(panel.contains("16x16"));
        assertTrue(screen.getMenu().getSlot(18).isActive());
        screen.mouseClicked(left - 10, top + 30, 0);
        assertFalse(screen.getMenu().getSlot(18).isActive());

        // Three clicks on the boost button must leave data index 3 at 4. screen.tick() then
        // refreshes the label to read Boost 4: 36/t.
        screen.mouseClicked(left + 210, top + 60, 0);
        screen.mouseClicked(left + 210, top + 60, 0);
        screen.mouseClicked(left + 210, top + 60, 0);
        assertEquals(4, farm.getData().get(3));
        screen.tick();
        assertTrue(TestWorld.screenText(0, 0).contains("Boost 4: 36/t"));
    }
}
