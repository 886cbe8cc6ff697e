package com.ixratro.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.SatelliteRocketBlockEntity;
import com.ixratro.item.SatelliteRocketItem;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J34: a rocket item placed builds a stack of cells; breaking any cell removes them all. */
class SatelliteRocketBlockTest {
    private static final BlockPos PAD = new BlockPos(0, 64, 4);
    private final TestWorld world = new TestWorld();

    private ItemStack smallRocket() {
        return new ItemStack(ModItems.SMALL_SATELLITE_ROCKET.get());
    }

    @Test
    void placedOnAPadStandsAsAStackAndBreakingTheTopRemovesAll() {
        world.level.setBlock(PAD, ModBlocks.LAUNCH_PAD.get().defaultBlockState(), 3);
        ItemStack rocket = smallRocket();
        SatelliteRocketItem.setDurability(rocket, 900, 1811);
        world.useItemOn(rocket, PAD);

        BlockPos base = PAD.above();
        assertSame(ModBlocks.SMALL_SATELLITE_ROCKET.get().segment(0), world.level.getBlockState(base));
        assertSame(ModBlocks.SMALL_SATELLITE_ROCKET.get().segment(1), world.level.getBlockState(base.above()));
        SatelliteRocketBlockEntity entity = (SatelliteRocketBlockEntity) world.level.getBlockEntity(base);
        assertEquals(900, entity.durability());
        assertEquals(1811, entity.maxDurability());
        assertTrue(rocket.isEmpty());

        world.level.setBlock(base.above(), Blocks.AIR.defaultBlockState(), 3);
        assertTrue(world.level.getBlockState(base).isAir());
        assertTrue(world.level.getBlockState(base.above()).isAir());
        assertTrue(entity.isRemoved());
    }

    @Test
    void refusedAtTheBuildLimitOrUnderABlockAndDefaultsToTheTierDurability() {
        BlockPos high = new BlockPos(0, 318, 0);
        world.level.setBlock(high, Blocks.STONE.defaultBlockState(), 3);
        ItemStack rocket = smallRocket();
        world.useItemOn(rocket, high);
        assertTrue(world.level.getBlockState(high.above()).isAir());

        world.level.setBlock(PAD, Blocks.STONE.defaultBlockState(), 3);
        world.level.setBlock(PAD.above(2), Blocks.STONE.defaultBlockState(), 3);
        world.useItemOn(rocket, PAD);
        assertTrue(world.level.getBlockState(PAD.above()).isAir());
        assertEquals(1, rocket.getCount());

        world.level.setBlock(PAD.above(2), Blocks.AIR.defaultBlockState(), 3);
        world.useItemOn(rocket, PAD);
        assertEquals(1811, ((SatelliteRocketBlockEntity) world.level.getBlockEntity(PAD.above())).durability());
    }
}
