package com.ixratro.recipe;

import net.minecraft.world.item.ItemStack;

/** One recipe of the melon modification device: a melon and a pumpkin fused into one output. */
public record GourdModificationRecipeDisplay(ItemStack melon, ItemStack pumpkin, ItemStack output) {
}
