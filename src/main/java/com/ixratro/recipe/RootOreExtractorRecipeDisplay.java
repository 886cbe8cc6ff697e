package com.ixratro.recipe;

import net.minecraft.world.item.ItemStack;

/** One root ore extractor recipe: a vanilla crop, its catalyst, the bag if it needs one (else empty), and the result. */
public record RootOreExtractorRecipeDisplay(ItemStack input, ItemStack catalyst, ItemStack bag, ItemStack output) {
}
