/*
 * Holds the fixed mixer recipes, each pairing input stacks with their required counts, an empty
 * bag and the filled product. all hands out this list as built, and isIngredient checks whether a
 * stack's item appears among any recipe's inputs.
 */
package com.ixratro.recipe;

import com.ixratro.registry.ModItems;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class MixerRecipes {
    /**
     * Input counts are requirements: the fast-breeding feed needs 2 industrial wheat and 2
     * redstone, while the fertilizer inputs are single items. All eight recipes use the same empty
     * bag.
     */
    private static final List<MixerRecipeDisplay> RECIPES = List.of(
        recipe(List.of(new ItemStack(ModItems.INDUSTRIAL_WHEAT.get(), 2)),
            new ItemStack(ModItems.EMPTY_BAG.get()),
            new ItemStack(ModItems.FEED_BAG_BASIC.get())),
        recipe(List.of(new ItemStack(ModItems.INDUSTRIAL_WHEAT.get(), 2), new ItemStack(Items.REDSTONE, 2)),
            new ItemStack(ModItems.EMPTY_BAG.get()),
            new ItemStack(ModItems.FEED_BAG_FAST_BREEDING.get())),
        recipe(List.of(new ItemStack(ModItems.INDUSTRIAL_WHEAT.get(), 2), new ItemStack(Items.SUGAR, 2)),
            new ItemStack(ModItems.EMPTY_BAG.get()),
            new ItemStack(ModItems.FEED_BAG_GROWTH.get())),
        recipe(List.of(new ItemStack(ModItems.INDUSTRIAL_WHEAT.get(), 2), new ItemStack(Items.GOLDEN_CARROT, 2)),
            new ItemStack(ModItems.EMPTY_BAG.get()),
            new ItemStack(ModItems.FEED_BAG_HEALING.get())),
        recipe(List.of(new ItemStack(ModItems.INDUSTRIAL_WHEAT.get(), 2), new ItemStack(Items.IRON_INGOT, 2)),
            new ItemStack(ModItems.EMPTY_BAG.get()),
            new ItemStack(ModItems.FEED_BAG_RESISTANCE.get())),
        recipe(List.of(new ItemStack(Items.BONE_MEAL), new ItemStack(ModItems.INDUSTRIAL_WHEAT.get()),
                new ItemStack(Items.SUGAR)),
            new ItemStack(ModItems.EMPTY_BAG.get()),
            new ItemStack(ModItems.FERTILIZER_FAST_GROWTH.get())),
        recipe(List.of(new ItemStack(Items.DIRT), new ItemStack(Items.BONE_MEAL),
                new ItemStack(ModItems.INDUSTRIAL_WHEAT.get())),
            new ItemStack(ModItems.EMPTY_BAG.get()),
            new ItemStack(ModItems.FERTILIZER_FERTILE_SOIL.get())),
        recipe(List.of(new ItemStack(ModItems.PRISM_POD.get()), new ItemStack(ModItems.EMBERCOIL.get()),
                new ItemStack(ModItems.STARBLOOM.get()), new ItemStack(ModItems.NEONBULB.get()),
                new ItemStack(ModItems.FLUXSTALK.get())),
            new ItemStack(ModItems.EMPTY_BAG.get()),
            new ItemStack(ModItems.STRANGE_FERTILIZER.get())));

    /**
     * The private constructor keeps this class a static holder that is never instantiated.
     */
    private MixerRecipes() {
    }

    public static List<MixerRecipeDisplay> all() {
        return RECIPES;
    }

    /**
     * Matches by item type alone and ignores count and components, so a single sugar returns true
     * even though the growth feed needs 2. The bag is not checked, so it does not count as an
     * ingredient. Empty stacks always return false.
     */
    public static boolean isIngredient(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        return RECIPES.stream()
            .flatMap(recipe -> recipe.inputs().stream())
            .anyMatch(required -> stack.is(required.getItem()));
    }

    /**
     * Passes the inputs, bag and output to MixerRecipeDisplay in that order.
     */
    private static MixerRecipeDisplay recipe(List<ItemStack> inputs, ItemStack bag, ItemStack output) {
        return new MixerRecipeDisplay(inputs, bag, output);
    }
}
