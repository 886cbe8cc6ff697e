/*
 * Tests planting with a bagged crop. The helper puts a soil block in the server level and uses a
 * stack of five items on its top face. The test then counts what is left of the stack, the empty
 * bags in the player's inventory and the block above. The cases cover a normal plant, items that
 * are not bags, soil the crop won't take, use on the client level, creative mode, and a full
 * inventory where the bag must be dropped as an item entity.
 */
package com.ixratro.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import java.util.stream.IntStream;
import java.util.stream.StreamSupport;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Planting from a bag on a block gives one empty bag back per item used. */
class BagItemHelperTest {
    /**
     * The soil goes here, and the crop is expected one block above it.
     */
    private static final BlockPos GROUND = new BlockPos(0, 63, 2);
    private final TestWorld world = new TestWorld();

    /** Puts soil at ground and uses a stack of 5 of the item on its top. */
    private ItemStack use(Item item, Level level, BlockPos ground, Block soil) {
        // The soil is always set in the server level, even when a different level is passed as the
        // context's level. Flag 3 notifies neighbours and sends the change to clients.
        world.level.setBlock(ground, soil.defaultBlockState(), 3);
        ItemStack stack = new ItemStack(item, 5);
        stack.useOn(new UseOnContext(level, world.player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.atCenterOf(ground), Direction.UP, ground, false)));
        return stack;
    }

    /**
     * Adds up the counts of empty bags over every inventory slot.
     */
    private int emptyBags() {
        return IntStream.range(0, world.player.getInventory().getContainerSize())
                .map(slot -> world.player.getInventory().getItem(slot).is(ModItems.EMPTY_BAG.get()) ? world.player.getInventory().getItem(slot).getCount() : 0)
                .sum();
    }

    @Test
    void usedBagPlantsItsCropAndComesBackEmpty() {
        assertEquals(4, use(ModItems.BAGGED_INDUSTRIAL_CARROT.get(), world.level, GROUND, Blocks.FARMLAND).getCount());
        assertEquals(1, emptyBags());
        assertTrue(world.level.getBlockState(GROUND.above()).is(ModBlocks.INDUSTRIAL_CARROTS.get()));
    }

    @Test
    void otherItemsNothingUsedTheClientAndCreativeGetNoBag() {
        // Stone on farmland is used up (5 to 4), but because stone is not a bag, no empty bag is
        // given.
        assertEquals(4, use(Items.STONE, world.level, GROUND, Blocks.FARMLAND).getCount());
        // Stone under the bag means nothing is planted and the stack keeps all 5.
        assertEquals(5, use(ModItems.BAGGED_INDUSTRIAL_CARROT.get(), world.level, GROUND.relative(Direction.EAST), Blocks.STONE).getCount());
        // On the client level, one item is still used up, but the empty-bag check at the end
        // requires that no bag is given there.
        assertEquals(4, use(ModItems.BAGGED_INDUSTRIAL_CARROT.get(), Minecraft.getInstance().level, GROUND.relative(Direction.WEST), Blocks.FARMLAND).getCount());
        world.player.getAbilities().instabuild = true;
        use(ModItems.BAGGED_INDUSTRIAL_CARROT.get(), world.level, GROUND.relative(Direction.SOUTH), Blocks.FARMLAND);
        // After the stone, the refused plant, the client use and the creative use, the player
        // still has no empty bag.
        assertEquals(0, emptyBags());
    }

    @Test
    void fullInventoryDropsTheBag() {
        // Every slot is filled with 64 sticks, so the returned bag cannot fit anywhere and must
        // appear as a dropped item entity.
        for (int slot = 0; slot < world.player.getInventory().getContainerSize(); slot++) {
            world.player.getInventory().setItem(slot, new ItemStack(Items.STICK, 64));
        }
        use(ModItems.BAGGED_INDUSTRIAL_CARROT.get(), world.level, GROUND, Blocks.FARMLAND);
        assertTrue(StreamSupport.stream(world.level.getAllEntities().spliterator(), false)
                .anyMatch(entity -> entity instanceof ItemEntity item && item.getItem().is(ModItems.EMPTY_BAG.get())));
    }
}
