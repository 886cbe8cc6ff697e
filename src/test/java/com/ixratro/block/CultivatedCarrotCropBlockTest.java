/*
 * Breaks omni carrot crops at chosen ages and sums the item entities dropped at each position. It
 * checks ripe and young yields and the crop's seed item, and that three items always render with
 * enchantment glint.
 */
package com.ixratro.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The omni carrot crop drops 2-4 omni carrots ripe and exactly 1 younger; the glinting items. */
class CultivatedCarrotCropBlockTest {
    /**
     * JUnit makes a new instance for each test, so each test starts in its own TestWorld.
     */
    private final TestWorld world = new TestWorld();
    private final CultivatedCarrotCropBlock crop = ModBlocks.OMNI_CARROTS.get();

    private int breakAtAge(BlockPos pos, int age) {
        // Flag 3 updates neighbours and sends the change to clients; destroyBlock with true then
        // spawns the drops.
        world.level.setBlock(pos, crop.getStateForAge(age), 3);
        world.level.destroyBlock(pos, true);
        // Only drops at this position count, so items from earlier breaks in the same world are
        // not added.
        List<ItemEntity> drops = world.all(ItemEntity.class).stream().filter(item -> item.blockPosition().equals(pos)).toList();
        drops.forEach(item -> assertSame(ModItems.OMNI_CARROT.get(), item.getItem().getItem()));
        return drops.stream().mapToInt(item -> item.getItem().getCount()).sum();
    }

    @Test
    void ripeCropDropsTwoToFourYoungerOne() {
        // Age 7 is the ripe state; the yield is random, so only its range is checked.
        int ripe = breakAtAge(new BlockPos(3, 64, 0), 7);
        assertTrue(ripe >= 2 && ripe <= 4, "ripe crop dropped " + ripe);
        assertEquals(1, breakAtAge(new BlockPos(4, 64, 0), 3));
        assertEquals(1, breakAtAge(new BlockPos(5, 64, 0), 0));
        // The crop's base seed is the omni carrot itself rather than a separate seed item.
        assertSame(ModItems.OMNI_CARROT.get(), crop.getBaseSeedId().asItem());
    }

    @Test
    void glintingItemsAlwaysGlint() {
        assertTrue(new ItemStack(ModItems.SHIMMERING_SHARD.get()).isFoil());
        assertTrue(new ItemStack(ModItems.SHIMMERING_CARROT.get(), 5).isFoil());
        assertTrue(new ItemStack(ModItems.OMNI_CARROT.get()).isFoil());
    }
}
