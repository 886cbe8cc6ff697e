package com.ixratro.block.entity;

import com.ixratro.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The basic crop conversion device: a vanilla crop plus redstone bonemeal, and an empty bag for
 * the crops that are planted from a bag, become their industrial form (RootOreExtractorRecipes).
 */
public final class RootOreExtractorBlockEntity extends BlockEntity {
    private final ItemStackHandler inventory = new ItemStackHandler(4) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    public RootOreExtractorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ROOT_ORE_EXTRACTOR.get(), pos, state);
    }

    /** Crops that come out bagged (they are planted from the bag) need an empty bag to go into. */
    public static boolean requiresBag(ItemStack input) {
        return input.is(Items.CARROT) || input.is(Items.POTATO) || input.is(Items.WHEAT_SEEDS)
                || input.is(Items.MELON_SEEDS) || input.is(Items.PUMPKIN_SEEDS);
    }

    /** Slots: 0 crop, 1 redstone bonemeal, 2 empty bag, 3 result. */
    public IItemHandler getAutomationHandler() {
        return inventory;
    }
}
