/*
 * Tests the AP Agricultural Complex on a formed greenhouse. formedFarm places the controller,
 * tills the inner floor, builds the layout and fills its energy; the other helpers read back
 * planted wheat and output counts. The tests check planting, boosting and harvesting with their FE
 * costs, the power-component discount, a full output, a broken wall, upgrade-slot limits with the
 * expansion footprint, and chunk forcing by the dimension upgrade. The helpers are static, so
 * other tests in the package can call them.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.ApControllerBlock;
import com.ixratro.machine.ApStructure;
import com.ixratro.machine.ApUpgrades;
import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

/** The AP Agricultural Complex placed from its item, and the upgrade rules it rests on. */
class ApAgricultureTest {
    static final BlockPos GROUND = new BlockPos(20, 63, 20);
    /**
     * The controller stands one above GROUND, so its block state is read here.
     */
    static final BlockPos CONTROLLER = GROUND.above();

    /** A controller placed by the player on stone, its greenhouse built over tilled soil, 500,000 FE in it. */
    static ApAgricultureBlockEntity formedFarm(TestWorld world) {
        ApAgricultureBlockEntity farm = world.placeOnStone(ModItems.AP_AGRICULTURE_CONTROLLER.get(), GROUND);
        ApStructure.Layout layout = farm.layout();
        // u and v run from 1 to size minus 2, which tills only the floor inside the outer ring,
        // one layer below the crop layer.
        for (int u = 1; u < layout.width() - 1; u++) {
            for (int v = 1; v < layout.depth() - 1; v++) {
                world.level.setBlock(layout.pos(u, -1, v), Blocks.FARMLAND.defaultBlockState(), 3);
            }
        }
        world.build(layout);
        // Filling to capacity lets the tests read energy used as ENERGY_CAPACITY minus what is
        // stored.
        TestWorld.charge(farm.getEnergyStorage(null), ApAgricultureBlockEntity.ENERGY_CAPACITY);
        return farm;
    }

    /**
     * Scans the crop layer, offset 0, over the whole footprint including the edges, and returns
     * each cell that holds wheat.
     */
    static List<BlockPos> wheat(TestWorld world, ApStructure.Layout layout) {
        List<BlockPos> cells = new ArrayList<>();
        for (int u = 0; u < layout.width(); u++) {
            for (int v = 0; v < layout.depth(); v++) {
                if (world.level.getBlockState(layout.pos(u, 0, v)).is(Blocks.WHEAT)) {
                    cells.add(layout.pos(u, 0, v));
                }
            }
        }
        return cells;
    }

    static int outputCount(ItemStackHandler inventory, Item item) {
        int count = 0;
        // Counting starts at SEED_SLOTS, past the seed slots, so only output slots up to SLOTS are
        // summed.
        for (int slot = ApAgricultureBlockEntity.SEED_SLOTS; slot < ApAgricultureBlockEntity.SLOTS; slot++) {
            if (inventory.getStackInSlot(slot).is(item)) {
                count += inventory.getStackInSlot(slot).getCount();
            }
        }
        return count;
    }

    @Test
    void plantsTheSeedsBoostsThemAndHarvestsRipeWheat() {
        TestWorld world = new TestWorld();
        ApAgricultureBlockEntity farm = formedFarm(world);
        assertEquals(Direction.NORTH, world.level.getBlockState(CONTROLLER).getValue(ApControllerBlock.FACING));
        // Nine seeds are enough for the nine cells planted in the next 40 ticks.
        farm.getInventory().setStackInSlot(0, new ItemStack(Items.WHEAT_SEEDS, 9));

        world.tick(40);
        assertTrue(farm.getInventory().getStackInSlot(0).isEmpty());
        List<BlockPos> wheat = wheat(world, farm.layout());
        assertEquals(9, wheat.size());
        // The saved tag exposes the Harvested and Boosted counters. Data index 6 counts plantings.
        CompoundTag saved = farm.saveWithoutMetadata(world.level.registryAccess());
        // a crop the boost happened to ripen is harvested and its kept seed planted again
        assertEquals(9 + saved.getInt("Harvested"), farm.getData().get(6));
        assertTrue(saved.getLong("Boosted") > 0);
        // The costs are 4 FE per planting, 6 per boost and 8 per harvest. For example, 9
        // plantings, 5 boosts and no harvest use 36 + 30 = 66 FE.
        assertEquals(4 * farm.getData().get(6) + 6 * saved.getLong("Boosted") + 8 * saved.getInt("Harvested"),
                ApAgricultureBlockEntity.ENERGY_CAPACITY - farm.getEnergyStorage(null).getEnergyStored());
        assertTrue(world.level.getBlockState(CONTROLLER).getValue(ApControllerBlock.ACTIVE));

        // Age 7 is fully grown wheat, so a harvest within the next 20 ticks does not depend on
        // random boosting.
        world.level.setBlock(wheat.getFirst(), ((CropBlock) Blocks.WHEAT).getStateForAge(7), 3);
        world.tick(20);
        assertTrue(outputCount(farm.getInventory(), Items.WHEAT) >= 1);
    }

    @Test
    void powerComponentsHalveTheHarvestCost() {
        TestWorld world = new TestWorld();
        ApAgricultureBlockEntity farm = formedFarm(world);
        // Lowering the boost by its maximum stops boost spending, so the cost checked below is
        // exact.
        farm.changeBoost(-ApAgricultureBlockEntity.MAX_BOOST);
        // Against the first test's 8 FE per harvest and 4 FE per planting, two power components
        // bring both costs to half.
        farm.getUpgradeSlots().setStackInSlot(0, new ItemStack(ModItems.POWER_COMPONENT.get()));
        farm.getUpgradeSlots().setStackInSlot(1, new ItemStack(ModItems.POWER_COMPONENT.get()));
        world.level.setBlock(farm.layout().pos(4, 0, 4), ((CropBlock) Blocks.WHEAT).getStateForAge(7), 3);

        world.tick(20);
        // Data index 10 counts harvests, and the one ripe crop gives 1.
        assertEquals(1, farm.getData().get(10));
        // the harvest (4 FE) keeps a seed, which is planted again (2 FE)
        assertEquals(4 + 2 * farm.getData().get(6),
                ApAgricultureBlockEntity.ENERGY_CAPACITY - farm.getEnergyStorage(null).getEnergyStored());
    }

    @Test
    void aFullOutputLeavesTheRipeCropStandingAndSeedSlotsTakeOnlySeeds() {
        TestWorld world = new TestWorld();
        ApAgricultureBlockEntity farm = formedFarm(world);
        // Seed slot 0 refuses a stick and returns the whole one-item stack.
        assertEquals(1, farm.getInventory().insertItem(0, new ItemStack(Items.STICK), false).getCount());
        // Every output slot holds a full stack of sticks, so the harvest has nowhere to go.
        for (int slot = ApAgricultureBlockEntity.SEED_SLOTS; slot < ApAgricultureBlockEntity.SLOTS; slot++) {
            farm.getInventory().setStackInSlot(slot, new ItemStack(Items.STICK, 64));
        }
        farm.changeBoost(-ApAgricultureBlockEntity.MAX_BOOST);
        BlockPos crop = farm.layout().pos(4, 0, 4);
        world.level.setBlock(crop, ((CropBlock) Blocks.WHEAT).getStateForAge(7), 3);

        world.tick(20);
        // The ripe crop stays at age 7 because its harvest could not be stored. Data index 4
        // reports why.
        assertEquals(((CropBlock) Blocks.WHEAT).getStateForAge(7), world.level.getBlockState(crop));
        assertEquals(ApAgricultureBlockEntity.STATUS_OUTPUT_FULL, farm.getData().get(4));
    }

    @Test
    void anIncompleteGreenhouseDoesNoWork() {
        TestWorld world = new TestWorld();
        ApAgricultureBlockEntity farm = formedFarm(world);
        // pos(0, 1, 3) lies on the edge, one above the crop layer. Removing it leaves the walls
        // category incomplete.
        world.level.removeBlock(farm.layout().pos(0, 1, 3), false);
        farm.getInventory().setStackInSlot(0, new ItemStack(Items.WHEAT_SEEDS, 9));

        world.tick(40);
        assertEquals(9, farm.getInventory().getStackInSlot(0).getCount());
        assertEquals(ApAgricultureBlockEntity.STATUS_STRUCTURE, farm.getData().get(4));
        assertFalse(farm.structureStatus().complete(ApStructure.Category.WALLS));
        // All nine seeds remain and energy is still full, so the broken structure spent nothing.
        assertEquals(ApAgricultureBlockEntity.ENERGY_CAPACITY, farm.getEnergyStorage(null).getEnergyStored());
    }

    @Test
    void upgradeSlotsTakeOneUpgradeEachAndTheExpansionGrowsTheFootprint() {
        TestWorld world = new TestWorld();
        ApAgricultureBlockEntity farm = formedFarm(world);
        // One tick lets the controller check its structure before formed is read.
        world.tick(1);
        assertTrue(farm.structureStatus().formed());
        ItemStackHandler slots = farm.getUpgradeSlots();
        // Upgrade slot 0 refuses a stick. It takes one of the two expansion components and returns
        // the other.
        assertEquals(1, slots.insertItem(0, new ItemStack(Items.STICK), false).getCount());
        assertEquals(1, slots.insertItem(0, new ItemStack(ModItems.AP_EXPANSION_COMPONENT_1.get(), 2), false).getCount());

        // One expansion component resizes the layout to 32 by 16. The greenhouse built for the
        // smaller size no longer forms, and tier reports 1.
        assertEquals(32, farm.layout().width());
        assertEquals(16, farm.layout().depth());
        world.tick(1);
        assertFalse(farm.structureStatus().formed());
        assertEquals(1, farm.structureStatus().tier());
    }

    @Test
    void theDimensionUpgradeHoldsTheFootprintChunksUntilTheControllerIsBroken() {
        TestWorld world = new TestWorld();
        ApAgricultureBlockEntity farm = formedFarm(world);
        // setStackInSlot bypasses the insert checks. The next tick applies the upgrade and forces
        // the chunks that footprintChunks gives for the layout bounds.
        farm.getUpgradeSlots().setStackInSlot(0, new ItemStack(ModItems.DIMENSION_UPGRADE_COMPONENT.get()));
        world.tick(1);
        assertEquals(ApUpgrades.footprintChunks(farm.layout().bounds()), world.level.getForcedChunks());

        // Removing the controller releases those chunks and drops the upgrade as an item entity.
        world.level.removeBlock(CONTROLLER, false);
        assertTrue(world.level.getForcedChunks().isEmpty());
        assertTrue(world.all(ItemEntity.class).stream()
                .anyMatch(item -> item.getItem().is(ModItems.DIMENSION_UPGRADE_COMPONENT.get())));
    }
}
