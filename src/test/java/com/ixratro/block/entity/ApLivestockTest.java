/*
 * Tests the AP Livestock Ranch on a formed structure. formedRanch places, builds and charges it.
 * cows spawns adults in rows of five inside the fence. cullOverEight sets the ranch to cull down
 * to a cap of 8. The tests cover breeding with feed, culling above the cap while a named cow is
 * spared, no culling while the output is full, and the screen's toggle and cap buttons.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.machine.ApStructure;
import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The AP Livestock Ranch placed from its item, with cows inside its fence ring. */
class ApLivestockTest {
    static final BlockPos GROUND = new BlockPos(20, 63, 20);

    static ApLivestockBlockEntity formedRanch(TestWorld world) {
        ApLivestockBlockEntity ranch = world.placeOnStone(ModItems.AP_LIVESTOCK_CONTROLLER.get(), GROUND);
        world.build(ranch.layout());
        TestWorld.charge(ranch.getEnergyStorage(null), ApLivestockBlockEntity.ENERGY_CAPACITY);
        return ranch;
    }

    static List<Cow> cows(TestWorld world, ApStructure.Layout layout, int count) {
        List<Cow> cows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Cows fill columns 2 to 6 and then move one row on. Index 6, for example, goes to (3,
            // 0, 3) and spawns at the block's center.
            BlockPos at = layout.pos(2 + i % 5, 0, 2 + i / 5);
            cows.add(world.spawn(EntityType.COW, at.getX() + 0.5D, at.getZ() + 0.5D));
        }
        return cows;
    }

    /** Breeding off, culling on, the cap cycled from 16 round to 8. */
    static void cullOverEight(ApLivestockBlockEntity ranch) {
        ranch.toggle(ApLivestockBlockEntity.FLAG_BREED);
        ranch.toggle(ApLivestockBlockEntity.FLAG_CULL);
        for (int i = 0; i < 3; i++) {
            ranch.cycleCap();
        }
    }

    /**
     * Only living cows are counted, because a killed cow can still be listed among the world's
     * entities.
     */
    static long alive(TestWorld world) {
        return world.all(Cow.class).stream().filter(Cow::isAlive).count();
    }

    @Test
    void twoFedCowsHaveACalf() {
        TestWorld world = new TestWorld();
        ApLivestockBlockEntity ranch = formedRanch(world);
        cows(world, ranch.layout(), 2);
        ranch.getInventory().setStackInSlot(0, new ItemStack(Items.WHEAT, 2));

        world.tick(60);
        List<Cow> all = world.all(Cow.class);
        assertEquals(3, all.size());
        // The calf has to be inside workBounds, the ranch's working area.
        assertTrue(all.stream().anyMatch(cow -> cow.isBaby() && ranch.layout().workBounds().contains(cow.position())));
        assertTrue(ranch.getInventory().getStackInSlot(0).isEmpty());
        // Data index 7 is 1 after the two wheat fed both parents once.
        assertEquals(1, ranch.getData().get(7));
        // Only a lower bound on the energy used is checked.
        assertTrue(ApLivestockBlockEntity.ENERGY_CAPACITY - ranch.getEnergyStorage(null).getEnergyStored() >= 80);
    }

    @Test
    void cullingKillsOnlyTheAdultsOverTheCapAndCollectsTheirLoot() {
        TestWorld world = new TestWorld();
        ApLivestockBlockEntity ranch = formedRanch(world);
        List<Cow> cows = cows(world, ranch.layout(), 11);
        // The named cow is left out of culling. Ten unnamed adults over a cap of 8 lose 2, leaving
        // 9 alive, and data index 9 records 2.
        cows.getLast().setCustomName(Component.literal("Daisy"));
        cullOverEight(ranch);

        world.tick(60);
        assertEquals(9, alive(world));
        assertTrue(cows.getLast().isAlive());
        assertEquals(2, ranch.getData().get(9));

        // A further 60 ticks lets the loot be gathered. The count stays at 9, so nothing more is
        // killed.
        world.tick(60);
        int beef = 0;
        // Output slots run from FEED_SLOTS up to SLOTS.
        for (int slot = ApLivestockBlockEntity.FEED_SLOTS; slot < ApLivestockBlockEntity.SLOTS; slot++) {
            if (ranch.getInventory().getStackInSlot(slot).is(Items.BEEF)) {
                beef += ranch.getInventory().getStackInSlot(slot).getCount();
            }
        }
        assertTrue(beef >= 2);
        assertEquals(9, alive(world));
    }

    @Test
    void nothingIsCulledWhileEveryOutputSlotIsFull() {
        TestWorld world = new TestWorld();
        ApLivestockBlockEntity ranch = formedRanch(world);
        cows(world, ranch.layout(), 10);
        // With every output slot full, no cow is culled, and status index 5 reads STATUS_FULL.
        for (int slot = ApLivestockBlockEntity.FEED_SLOTS; slot < ApLivestockBlockEntity.SLOTS; slot++) {
            ranch.getInventory().setStackInSlot(slot, new ItemStack(Items.STICK, 64));
        }
        cullOverEight(ranch);

        world.tick(60);
        assertEquals(10, alive(world));
        assertEquals(ApLivestockBlockEntity.STATUS_FULL, ranch.getData().get(5));
    }

    @Test
    void theScreenTogglesTheTasksAndCyclesTheCap() {
        TestWorld world = new TestWorld();
        ApLivestockBlockEntity ranch = formedRanch(world);
        // The player is moved to just north of the controller, within reach, before using it at
        // GROUND.above().
        world.player.setPos(GROUND.getX() + 0.5D, GROUND.getY() + 1.0D, GROUND.getZ() - 1.5D);
        world.use(GROUND.above());
        var screen = Minecraft.getInstance().screen;
        // The 230 by 234 background is centered. Both clicks land in its column at x 130.
        int left = (screen.width - 230) / 2;
        int top = (screen.height - 234) / 2;
        screen.mouseClicked(left + 130, top + 64, 0);
        screen.mouseClicked(left + 130, top + 80, 0);
        // Data index 3 is the flag bitmask, and the expected value ORs four flags.
        assertEquals(ApLivestockBlockEntity.FLAG_BREED | ApLivestockBlockEntity.FLAG_SHEAR | ApLivestockBlockEntity.FLAG_CULL
                | ApLivestockBlockEntity.FLAG_GROW, ranch.getData().get(3));
        // The cap label is read after a screen tick.
        screen.tick();
        assertTrue(TestWorld.screenText(0, 0).contains("Cap: 32"));
    }
}
