/*
 * Checks the electric furnace's first lane through its automation handler, its energy storage and
 * the client menu. Raw iron in lane 0 with 250,000 FE should become an ingot after 100 ticks, with
 * progress reset and the energy drop shown on the screen. With too little energy, the lane must
 * draw nothing.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModBlocks;
import com.ixratro.screen.ElectricFurnaceMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The electric furnace smelts in three lanes on gold power. */
class ElectricFurnaceTest {
    private final TestWorld world = new TestWorld();
    /**
     * By default JUnit makes a new test instance for each test method, so each test gets its own
     * world and a newly placed furnace.
     */
    private final ElectricFurnaceBlockEntity furnace = world.place(TestWorld.FURNACE_POS, ModBlocks.ELECTRIC_FURNACE.get());

    @Test
    void rawIronInLaneZeroBecomesAnIronIngot() {
        furnace.getAutomationHandler().insertItem(0, new ItemStack(Items.RAW_IRON), false);
        TestWorld.charge(furnace.getEnergyStorage(null), 250_000);
        world.use(TestWorld.FURNACE_POS);
        ElectricFurnaceMenu client = (ElectricFurnaceMenu) Minecraft.getInstance().player.containerMenu;

        world.tick(99);
        // Progress rises by one each tick: after 99 ticks it reads 99, and the 100th tick finishes
        // the ingot.
        assertEquals(99, client.progress(0));
        world.tick(1);

        assertTrue(ItemStack.matches(new ItemStack(Items.IRON_INGOT), furnace.getInventory().getStackInSlot(3)));
        assertEquals(0, client.progress(0));
        // 2,000 FE over 100 ticks is 20 FE a tick.
        assertEquals(250_000 - 2_000, client.energy());
        // the screen's energy meter at (178, 20) beside the 176 x 192 window
        int left = (480 - 176) / 2;
        int top = (270 - 192) / 2;
        // left = (480 - 176) / 2 = 152 and top = (270 - 192) / 2 = 39 centre the window on a 480 x
        // 270 screen, and the probe point sits inside the meter.
        assertTrue(TestWorld.screenText(left + 180, top + 30).containsAll(List.of("Electric Furnace", "Energy: 248000 / 250000 FE")));
    }

    @Test
    void tooLittleEnergyStopsTheLane() {
        furnace.getAutomationHandler().insertItem(0, new ItemStack(Items.RAW_IRON), false);
        // 19 FE is one below the 20 FE a tick the first test drew, so no tick can run and the
        // stored amount must stay as it is.
        TestWorld.charge(furnace.getEnergyStorage(null), 19);
        world.tick(5);
        assertEquals(19, furnace.getEnergyStorage(null).getEnergyStored());
    }
}
