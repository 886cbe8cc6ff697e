package com.ixratro.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModItems;

import java.util.stream.IntStream;
import java.util.stream.StreamSupport;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/**
 * J18: using a bag on a block gives one empty bag back per item used. The bag here plants by
 * using one item up, as placing does (the tree's BaggedCropItem places nothing yet).
 */
class BagItemHelperTest {
    private static final BlockPos GROUND = new BlockPos(0, 63, 2);
    private final TestWorld world = new TestWorld();

    private static Item planting(boolean bag) {
        Item.Properties properties = new Item.Properties();
        return bag ? new BaggedCropItem(properties) {
            @Override
            public InteractionResult useOn(UseOnContext context) {
                context.getItemInHand().shrink(1);
                return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
            }
        } : new Item(properties) {
            @Override
            public InteractionResult useOn(UseOnContext context) {
                context.getItemInHand().shrink(1);
                return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
            }
        };
    }

    private ItemStack use(Item item, Level level) {
        ItemStack stack = new ItemStack(item, 5);
        stack.useOn(new UseOnContext(level, world.player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.atCenterOf(GROUND), Direction.UP, GROUND, false)));
        return stack;
    }

    private int emptyBags() {
        return IntStream.range(0, world.player.getInventory().getContainerSize())
                .map(slot -> world.player.getInventory().getItem(slot).is(ModItems.EMPTY_BAG.get()) ? world.player.getInventory().getItem(slot).getCount() : 0)
                .sum();
    }

    @Test
    void usedBagComesBackEmpty() {
        assertEquals(4, use(planting(true), world.level).getCount());
        assertEquals(1, emptyBags());
    }

    @Test
    void otherItemsNothingUsedTheClientAndCreativeGetNoBag() {
        use(planting(false), world.level);
        use(ModItems.BAGGED_INDUSTRIAL_CARROT.get(), world.level);
        use(planting(true), Minecraft.getInstance().level);
        world.player.getAbilities().instabuild = true;
        use(planting(true), world.level);
        assertEquals(0, emptyBags());
    }

    @Test
    void fullInventoryDropsTheBag() {
        for (int slot = 0; slot < world.player.getInventory().getContainerSize(); slot++) {
            world.player.getInventory().setItem(slot, new ItemStack(Items.STICK, 64));
        }
        use(planting(true), world.level);
        assertTrue(StreamSupport.stream(world.level.getAllEntities().spliterator(), false)
                .anyMatch(entity -> entity instanceof ItemEntity item && item.getItem().is(ModItems.EMPTY_BAG.get())));
    }
}
