package com.ixratro.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** One mixer recipe: the counted inputs, the empty bag they go into, and the filled bag. */
public record MixerRecipeDisplay(List<ItemStack> inputs, ItemStack bag, ItemStack output) {
}
