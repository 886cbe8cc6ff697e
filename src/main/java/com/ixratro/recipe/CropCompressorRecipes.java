/*
 * Supplies a fixed list of crop compressor recipes for display, each turning 64 of an industrial
 * crop into the matching block.
 */
package com.ixratro.recipe;

import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class CropCompressorRecipes {
   /**
    * The list is built once when the class loads, so the registry entries it reads must already be
    * available the first time this class is used.
    */
   private static final List<CropCompressorRecipeDisplay> RECIPES = List.of(
           recipe(new ItemStack(ModItems.INDUSTRIAL_CARROT.get()), new ItemStack(ModBlocks.INDUSTRIAL_CARROT_BLOCK.asItem())),
           recipe(new ItemStack(ModItems.INDUSTRIAL_POTATO.get()), new ItemStack(ModBlocks.INDUSTRIAL_POTATO_BLOCK.asItem())),
           recipe(new ItemStack(ModItems.INDUSTRIAL_WHEAT.get()), new ItemStack(ModBlocks.INDUSTRIAL_WHEAT_BLOCK.asItem()))
   );

   private CropCompressorRecipes() {
   }

   public static List<CropCompressorRecipeDisplay> all() {
      // Returns the same immutable list on every call, so all callers share its ItemStack
      // instances.
      return RECIPES;
   }

   private static CropCompressorRecipeDisplay recipe(ItemStack input, ItemStack output) {
      // The stack count is set to 64 here because a stack created from an item alone holds one.
      input.setCount(64);
      return new CropCompressorRecipeDisplay(input, output);
   }
}
