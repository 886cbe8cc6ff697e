/*
 * Drives the Automatic Animal Breeder through its block entity, its server menu and its client
 * screen. The constructor places a fresh breeder and has the player open it, so the menu field and
 * the current screen belong to that open container. Cows are spawned beside the breeder, and the
 * world is ticked before they are counted.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModBlocks;
import com.ixratro.screen.AnimalBreederMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The Automatic Animal Breeder breeds the animals around it up to its limit. */
class AnimalBreederTest {
    private static final BlockPos POS = new BlockPos(4, 64, 0);
    private final TestWorld world = new TestWorld();
    private final AnimalBreederBlockEntity breeder;
    private final AnimalBreederMenu menu;

    AnimalBreederTest() {
        breeder = world.place(POS, ModBlocks.ANIMAL_BREEDER.get());
        world.use(POS);
        menu = (AnimalBreederMenu) world.player.containerMenu;
    }

    private List<Cow> cows() {
        return world.all(Cow.class);
    }

    private void addCows(int count) {
        for (int i = 0; i < count; i++) {
            world.spawn(EntityType.COW, 5 + i, 2);
        }
    }

    /** The player types limit 3 into the breeder's screen and presses Apply. */
    @Test
    void limitThreeTypedIntoTheScreenStopsBreedingAtThreeCows() {
        Screen screen = Minecraft.getInstance().screen;
        // The 228 by 320 background is centered, and clicks are measured from its corner. The
        // limit field is at (31, 37) and Apply is at (117, 35).
        int left = (screen.width - 228) / 2;
        int top = (screen.height - 320) / 2;
        screen.mouseClicked(left + 31, top + 37, 0);
        TestWorld.type("3");
        screen.mouseClicked(left + 117, top + 35, 0);
        breeder.inventory().insertItem(0, new ItemStack(Items.WHEAT, 10), false);
        addCows(2);

        world.tick(20);
        assertEquals(3, cows().size());
        // Two adult cows fed wheat make one calf within 20 ticks, which reaches the limit of 3.
        assertEquals(1, cows().stream().filter(Cow::isBaby).count());

        // past the parents' breeding cooldown
        world.tick(6_020);
        assertEquals(3, cows().size());
        // Ten wheat became eight, so only the one breeding was fed. No pair was fed once the limit
        // was reached.
        assertEquals(8, breeder.inventory().getStackInSlot(0).getCount());
        assertTrue(TestWorld.screenText(0, 0).contains("Animals: 3 / 3"));
    }

    @Test
    void slaughterKillsAnAdultAboveTheLimitAndHarvestGathersItsDrops() {
        // With a limit of 2 and three cows, one adult is over the limit and is killed. Its beef
        // lands in slot 9, one of the output slots.
        menu.configure(world.player, 2, false, true, true, true);
        addCows(3);
        world.tick(40);
        assertEquals(2, cows().size());
        assertTrue(breeder.inventory().getStackInSlot(9).is(Items.BEEF));
    }

    @Test
    void limitOutsideTwoTo4096IsIgnored() {
        menu.configure(world.player, 1, false, true, false, false);
        menu.configure(world.player, 4097, false, true, false, false);
        // Data index 0 holds the limit. Neither out-of-range call changed it from 16.
        assertEquals(16, breeder.data().get(0));
        // 4096 is the top of the range and is accepted.
        menu.configure(world.player, 4096, false, true, false, false);
        assertEquals(4096, breeder.data().get(0));
    }

    @Test
    void outputSlotsRefuseInserts() {
        ItemStack wheat = new ItemStack(Items.WHEAT);
        // A refused insert returns the whole stack. Slot 0 accepts wheat and returns an empty
        // stack.
        assertEquals(wheat, breeder.itemCapability().insertItem(9, wheat, false));
        assertFalse(menu.getSlot(9).mayPlace(wheat));
        assertTrue(breeder.itemCapability().insertItem(0, wheat, false).isEmpty());
    }
}
