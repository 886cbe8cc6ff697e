package com.ixratro.recipe;

import net.minecraft.world.item.ItemStack;

/** One crop compressor recipe: a stack of crops and the block it is pressed into. */
public record CropCompressorRecipeDisplay(ItemStack input, ItemStack output) {
}
