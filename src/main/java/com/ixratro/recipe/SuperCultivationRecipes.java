/*
 * Defines super cultivation recipes, in which a super-quality crop plus a set of material items
 * yields a result item after a duration. find demands an exact match of crop, quality and
 * materials. preview ranks recipes against partly filled input so a screen can show a likely
 * result. forCrop and forCropAll filter by crop item alone. Quality lives in the crop's genes
 * through CropGenetics: superQuality writes both genes at the SUPER tier, and isSuperQuality
 * checks the dominant quality read back from them.
 */
package com.ixratro.recipe;

import com.ixratro.crop.CropGenetics;
import com.ixratro.crop.CropQuality;
import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class SuperCultivationRecipes {
    /**
     * 20 * 60 = 1200, which is one minute if counted in game ticks at the standard 20 per second.
     */
    public static final int DEFAULT_DURATION = 20 * 60;
    public static final int MAX_MATERIALS = 3;

    /**
     * Items are held as suppliers, so building the list never resolves them; each get() happens
     * only when a method runs.
     */
    public record Recipe(
            String id,
            Supplier<? extends Item> crop,
            List<Supplier<? extends Item>> materials,
            Supplier<? extends Item> result,
            int duration
    ) {
        public boolean matches(ItemStack cropStack, List<ItemStack> materialStacks) {
            if (!cropStack.is(crop.get()) || !isSuperQuality(cropStack)) {
                return false;
            }
            // Builds a working list of needed items in which a repeated material appears once per
            // occurrence, so each occurrence must be met by its own stack.
            List<Item> required = new ArrayList<>();
            for (Supplier<? extends Item> material : materials) {
                required.add(material.get());
            }
            for (ItemStack stack : materialStacks) {
                if (stack.isEmpty()) {
                    continue;
                }
                // remove drops a single occurrence, so one stack covers one material whatever its
                // count. With materials [COMET_FRUIT, PRISM_POD], input [comet, empty, prism]
                // passes, but input [comet, comet, prism] fails on the second comet.
                if (!required.remove(stack.getItem())) {
                    return false;
                }
            }
            // Rejects input that is missing a material, so for the recipe above a lone comet stack
            // returns false.
            return required.isEmpty();
        }

        /**
         * Compares item only, ignoring count, components and quality.
         */
        public boolean usesMaterial(ItemStack stack) {
            for (Supplier<? extends Item> material : materials) {
                if (stack.is(material.get())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Gives one count-1 stack per material, in the recipe's declared order.
         */
        public List<ItemStack> materialStacks() {
            List<ItemStack> stacks = new ArrayList<>();
            for (Supplier<? extends Item> material : materials) {
                stacks.add(new ItemStack(material.get()));
            }
            return stacks;
        }

        /**
         * Collects each material's crafting remainder, such as an empty container, and leaves out
         * materials that have none.
         */
        public List<ItemStack> remainders() {
            List<ItemStack> remainders = new ArrayList<>();
            for (ItemStack stack : materialStacks()) {
                ItemStack remainder = stack.getCraftingRemainingItem();
                if (!remainder.isEmpty()) {
                    remainders.add(remainder);
                }
            }
            return remainders;
        }

        public ItemStack resultStack() {
            return new ItemStack(result.get());
        }

        /**
         * Marks the display crop as super so that what is shown would pass the quality check in
         * matches.
         */
        public ItemStack displayCrop() {
            return SuperCultivationRecipes.superQuality(new ItemStack(crop.get()));
        }
    }

    private static final List<Recipe> RECIPES = List.of(
            new Recipe("black_nebula_carrot", ModItems.INDUSTRIAL_CARROT, List.of(ModItems.COMET_FRUIT, ModItems.PRISM_POD), ModItems.BLACK_NEBULA_CARROT, DEFAULT_DURATION),
            new Recipe("purple_dragon_carrot", ModItems.INDUSTRIAL_CARROT, List.of(() -> Items.DRAGON_BREATH, ModItems.NEONBULB), ModItems.PURPLE_DRAGON_CARROT, DEFAULT_DURATION),
            new Recipe("omni_carrot", ModItems.INDUSTRIAL_CARROT, List.of(ModItems.OMNI_POTION), ModItems.OMNI_CARROT, DEFAULT_DURATION),
            new Recipe("tideglass_carrot", ModItems.INDUSTRIAL_CARROT, List.of(ModItems.PRISM_POD, () -> Items.PRISMARINE_CRYSTALS), ModItems.TIDEGLASS_CARROT, DEFAULT_DURATION),
            new Recipe("deepvein_carrot", ModItems.INDUSTRIAL_CARROT, List.of(ModItems.NEONBULB, () -> Items.AMETHYST_SHARD), ModItems.DEEPVEIN_CARROT, DEFAULT_DURATION),
            new Recipe("cinderheart_carrot", ModItems.INDUSTRIAL_CARROT, List.of(ModItems.EMBERCOIL, () -> Items.MAGMA_CREAM), ModItems.CINDERHEART_CARROT, DEFAULT_DURATION),
            new Recipe("cloudstep_carrot", ModItems.INDUSTRIAL_CARROT, List.of(ModItems.STARBLOOM, () -> Items.PHANTOM_MEMBRANE), ModItems.CLOUDSTEP_CARROT, DEFAULT_DURATION)
    );

    private SuperCultivationRecipes() {
    }

    public static List<Recipe> all() {
        return RECIPES;
    }

    /**
     * A stack with no gene data reads as null and counts as not super.
     */
    public static boolean isSuperQuality(ItemStack stack) {
        CropGenetics.Genes genes = CropGenetics.read(stack);
        return genes != null && genes.dominantQuality() == CropQuality.SUPER;
    }

    /**
     * Changes the given stack in place and returns that same stack, so callers needing the
     * original must pass a copy.
     */
    public static ItemStack superQuality(ItemStack stack) {
        int superTier = CropQuality.SUPER.tier();
        CropGenetics.write(stack, new CropGenetics.Genes(superTier, superTier));
        return stack;
    }

    /**
     * Checks the item only; crop quality is not considered.
     */
    public static boolean isCultivationCrop(ItemStack stack) {
        for (Recipe recipe : RECIPES) {
            if (stack.is(recipe.crop().get())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMaterial(ItemStack stack) {
        for (Recipe recipe : RECIPES) {
            if (recipe.usesMaterial(stack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first recipe in list order that matches exactly, or null when none does.
     */
    public static Recipe find(ItemStack crop, List<ItemStack> materials) {
        for (Recipe recipe : RECIPES) {
            if (recipe.matches(crop, materials)) {
                return recipe;
            }
        }
        return null;
    }

    /**
     * Scores each candidate +1 per non-empty material stack it uses and -10 once if any stack is
     * foreign to it. Duplicate stacks each score, unlike in matches, and the crop's quality is not
     * checked.
     */
    public static Recipe preview(ItemStack crop, List<ItemStack> materials) {
        Recipe best = null;
        int bestScore = -1;
        for (Recipe recipe : RECIPES) {
            // An empty crop slot lets every recipe compete on materials alone.
            if (!crop.isEmpty() && !crop.is(recipe.crop().get())) {
                continue;
            }
            int score = 0;
            boolean conflict = false;
            for (ItemStack stack : materials) {
                if (stack.isEmpty()) {
                    continue;
                }
                if (recipe.usesMaterial(stack)) {
                    score++;
                } else {
                    conflict = true;
                }
            }
            if (conflict) {
                score -= 10;
            }
            // The strict > keeps the earliest recipe on a tie. Starting from -1, empty materials
            // let the first candidate win with 0. A recipe with a foreign stack scores at most
            // matches minus 10, so for carrot input [comet, amethyst] both nebula and deepvein
            // score -9 and null is returned.
            if (score > bestScore) {
                bestScore = score;
                best = recipe;
            }
        }
        return best;
    }

    /**
     * Collects every recipe whose crop item matches, in list order, ignoring quality. The result
     * is empty, never null, when none match.
     */
    public static List<Recipe> forCropAll(ItemStack crop) {
        List<Recipe> result = new ArrayList<>();
        for (Recipe recipe : RECIPES) {
            if (crop.is(recipe.crop().get())) {
                result.add(recipe);
            }
        }
        return result;
    }

    // 只给符合主物品的第一个
    public static Recipe forCrop(ItemStack crop) {
        // Quality is not checked; null comes back when no recipe uses this crop item.
        for (Recipe recipe : RECIPES) {
            if (crop.is(recipe.crop().get())) {
                return recipe;
            }
        }
        return null;
    }
}
