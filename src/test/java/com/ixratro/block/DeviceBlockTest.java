/*
 * Places a logistics device from its item onto stone, loads its item slot and upgrade slot, and
 * has the player destroy it. It then checks three things in turn: the block is gone, the
 * forced-chunk set is empty, and the dropped item entities are as expected.
 */
package com.ixratro.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.CrystalLogisticsBlockEntity;
import com.ixratro.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** A device broken by a player in survival drops what it holds and itself (its loot table), and lets its chunk go. */
class DeviceBlockTest {
    private static final BlockPos GROUND = new BlockPos(0, 63, 3);
    private final TestWorld world = new TestWorld();

    @Test
    void aBrokenLogisticsDeviceDropsItsContentsAndItselfAndItsChunkIsNoLongerForced() {
        // placeOnStone returns the device's block entity. The device stands at GROUND.above(),
        // which is the position the player destroys below.
        CrystalLogisticsBlockEntity device = world.placeOnStone(ModItems.CRYSTAL_LOGISTICS.get(), GROUND);
        device.inventory().insertItem(0, new ItemStack(Items.STONE, 8), false);
        device.upgrade().insertItem(0, new ItemStack(ModItems.DIMENSION_UPGRADE_COMPONENT.get()), false);
        // With the dimension upgrade fitted, exactly one chunk is forced. This is the baseline
        // that the empty set after breaking is compared against.
        assertEquals(1, world.level.getForcedChunks().size());

        world.player.gameMode.destroyBlock(GROUND.above());

        assertTrue(world.level.getBlockState(GROUND.above()).isAir());
        assertTrue(world.level.getForcedChunks().isEmpty());
        // The list keeps the order in which world.all returns the entities: contents, then
        // upgrade, then the device's own loot-table drop. A change in that order fails this check.
        assertEquals(List.of("8 minecraft:stone", "1 ixratro:dimension_upgrade_component", "1 ixratro:wireless_logistics_transfer_device"),
                world.all(ItemEntity.class).stream().map(item -> item.getItem().toString()).toList());
    }
}
