/*
 * Takes the satellite rocket from item to block and back. Durability set on the stack shows in its
 * tooltip. Placing it on a launch pad builds two segment states above the pad and moves the
 * durability into the base's block entity. Removing any segment clears both and drops one rocket
 * with the same durability. A second test covers refused placements and the tier's default
 * durability when none was set.
 */
package com.ixratro.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.SatelliteRocketBlockEntity;
import com.ixratro.item.SatelliteRocketItem;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** A rocket item shows its durability and reach; placed, it builds a stack of cells; breaking any cell removes them all, giving back one rocket with its durability. */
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
        // This sets current durability 3 of maximum 10. The pair 3 / 10 is then checked in the
        // tooltip, in the block entity and on the dropped item.
        SatelliteRocketItem.setDurability(rocket, 3, 10);
        List<Component> tooltip = new ArrayList<>();
        rocket.getItem().appendHoverText(rocket, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Satellite durability: 3 / 10", "Reaches mining area 1"), tooltip.stream().map(Component::getString).toList());
        // The rocket goes onto the pad's top, so its base cell is PAD.above().
        world.useItemOn(rocket, PAD);

        BlockPos base = PAD.above();
        // assertSame needs the very same BlockState object. segment(0) is the base and segment(1)
        // is the cell above it.
        assertSame(ModBlocks.SMALL_SATELLITE_ROCKET.get().segment(0), world.level.getBlockState(base));
        assertSame(ModBlocks.SMALL_SATELLITE_ROCKET.get().segment(1), world.level.getBlockState(base.above()));
        SatelliteRocketBlockEntity entity = (SatelliteRocketBlockEntity) world.level.getBlockEntity(base);
        assertEquals(3, entity.durability());
        assertEquals(10, entity.maxDurability());
        // Placing uses up the single rocket item.
        assertTrue(rocket.isEmpty());

        // The top cell is cleared with a plain setBlock, not a player break, yet the base goes
        // too. The removal therefore spreads from the block itself.
        world.level.setBlock(base.above(), Blocks.AIR.defaultBlockState(), 3);
        assertTrue(world.level.getBlockState(base).isAir());
        assertTrue(world.level.getBlockState(base.above()).isAir());
        assertTrue(entity.isRemoved());
        assertEquals(List.of("1 ixratro:small_satellite_rocket"), world.all(ItemEntity.class).stream().map(item -> item.getItem().toString()).toList());
        // getFirst takes the only item entity, which the previous assertion proves exists.
        ItemStack drop = world.all(ItemEntity.class).getFirst().getItem();
        assertEquals(List.of(3, 10), List.of(SatelliteRocketItem.durability(drop), SatelliteRocketItem.maxDurability(drop)));
    }

    @Test
    void refusedAtTheBuildLimitOrUnderABlockAndDefaultsToTheTierDurability() {
        // With stone at y 318, the two cells would need y 319 and 320. The test expects this
        // placement to be refused.
        BlockPos high = new BlockPos(0, 318, 0);
        world.level.setBlock(high, Blocks.STONE.defaultBlockState(), 3);
        ItemStack rocket = smallRocket();
        world.useItemOn(rocket, high);
        assertTrue(world.level.getBlockState(high.above()).isAir());

        world.level.setBlock(PAD, Blocks.STONE.defaultBlockState(), 3);
        // The stone two above the pad fills the place of the second segment. Placing is refused,
        // and the stack keeps its one item.
        world.level.setBlock(PAD.above(2), Blocks.STONE.defaultBlockState(), 3);
        world.useItemOn(rocket, PAD);
        assertTrue(world.level.getBlockState(PAD.above()).isAir());
        assertEquals(1, rocket.getCount());

        world.level.setBlock(PAD.above(2), Blocks.AIR.defaultBlockState(), 3);
        world.useItemOn(rocket, PAD);
        // No durability was set on this stack, so the block entity receives the small tier's
        // default of 1811.
        assertEquals(1811, ((SatelliteRocketBlockEntity) world.level.getBlockEntity(PAD.above())).durability());
    }
}
