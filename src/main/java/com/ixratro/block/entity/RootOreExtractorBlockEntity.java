package com.ixratro.block.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The basic crop conversion device (RootOreExtractorRecipes): its machine is not in the program, only
 * the rule of which crops need a bag.
 */
public final class RootOreExtractorBlockEntity {
    private RootOreExtractorBlockEntity() {
    }

    /** Crops that come out bagged (they are planted from the bag) need an empty bag to go into. */
    public static boolean requiresBag(ItemStack input) {
        return input.is(Items.CARROT) || input.is(Items.POTATO) || input.is(Items.WHEAT_SEEDS)
                || input.is(Items.MELON_SEEDS) || input.is(Items.PUMPKIN_SEEDS);
    }
}
