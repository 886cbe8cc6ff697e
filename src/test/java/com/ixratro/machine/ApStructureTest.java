/*
 * Checks ApStructure layouts. A layout is built from an origin, a facing, a type and a tier, and
 * check reads the level into a Status with a formed flag and a count of completed categories.
 * world.build places a full structure for a layout. The tests cover the empty and built states,
 * the pack and unpack round trip, breaking a single water block, every type, and how facing and
 * tier are normalised.
 */
package com.ixratro.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The structure check of an AP layout. */
class ApStructureTest {
    private static final BlockPos ORIGIN = new BlockPos(100, 64, 100);

    @Test
    void farmIsFormedOnlyOnceEveryPartAndWaterStand() {
        TestWorld world = new TestWorld();
        ApStructure.Layout layout = ApStructure.layout(ORIGIN, Direction.NORTH, ApStructure.Type.FARM, 0);
        ApStructure.Status empty = layout.check(world.level);
        assertFalse(empty.formed());
        assertTrue(empty.completedCategories() < 9);

        world.build(layout);
        ApStructure.Status built = layout.check(world.level);
        assertTrue(built.formed());
        assertEquals(9, built.completedCategories());
        // Packing the status and unpacking it again must give back an equal Status.
        assertEquals(built, ApStructure.Status.unpack(built.pack()));

        // Turning the block at layout offset (2, -1, 2) into stone is enough to leave the WATER
        // category incomplete.
        world.level.setBlock(layout.pos(2, -1, 2), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(layout.check(world.level).complete(ApStructure.Category.WATER));
    }

    @Test
    void everyTypeFormsWhenBuiltAndTheTierSetsTheFootprint() {
        for (ApStructure.Type type : ApStructure.Type.values()) {
            TestWorld world = new TestWorld();
            ApStructure.Layout layout = ApStructure.layout(ORIGIN, Direction.EAST, type, 1);
            world.build(layout);
            assertTrue(layout.check(world.level).formed(), type.name());
        }
        // UP is not a horizontal facing, and the layout is expected to fall back to NORTH. Tier -4
        // is expected to give the smallest footprint, with width times depth equal to 16 times 16.
        ApStructure.Layout small = ApStructure.layout(ORIGIN, Direction.UP, ApStructure.Type.RANCH, -4);
        // Tier 9 is expected to give the largest footprint, with width times depth equal to 48
        // times 48.
        ApStructure.Layout large = ApStructure.layout(ORIGIN, Direction.NORTH, ApStructure.Type.RANCH, 9);
        assertEquals(Direction.NORTH, small.facing());
        assertEquals(16 * 16, small.width() * small.depth());
        assertEquals(48 * 48, large.width() * large.depth());
    }
}
