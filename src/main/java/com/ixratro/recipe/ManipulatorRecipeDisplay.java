package com.ixratro.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** One manipulator recipe: its counted ingredients and the single output. */
public record ManipulatorRecipeDisplay(List<ManipulatorIngredient> ingredients, ItemStack output) {
}
