/*
 * Holds a fixed, immutable list of processor recipe displays, each pairing one output item with
 * counted ingredients, built once when the class is first initialized. Callers read the list
 * through all() or ask isIngredient whether a stack is accepted anywhere in it. Entries are
 * assembled through the private recipe and ingredient helpers. The reinforced storage array is the
 * one exception: it is built in its own method because its chest ingredient accepts any of several
 * options supplied by ManipulatorRecipes. Several entries take an earlier entry's output as input,
 * forming tier chains such as storage component 1 to 4 or speed component 1 to 4.
 */
package com.ixratro.recipe;

import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public final class ProcessorProgrammingRecipes {
    /**
     * Every ModItems get() here runs once, during static initialization, so the first use of this
     * class decides when those lookups happen. List.of fixes the order and rejects later changes.
     */
    private static final List<ManipulatorRecipeDisplay> RECIPES = List.of(
            recipe(ModItems.COMPONENT_SUBSTRATE.get(), ingredient(Items.COMPARATOR, 2), ingredient(Items.REDSTONE_TORCH, 1), ingredient(Items.GOLD_INGOT, 1)),
            recipe(ModItems.UPGRADE_KIT_SUBSTRATE.get(), ingredient(Items.COMPARATOR, 2), ingredient(Items.REDSTONE_TORCH, 1), ingredient(Items.IRON_INGOT, 1)),
            recipe(ModItems.GOLD_UPGRADE_KIT.get(), ingredient(ModItems.UPGRADE_KIT_SUBSTRATE.get(), 1), ingredient(Items.GOLD_INGOT, 5)),
            recipe(ModItems.CRYSTAL_STEEL_UPGRADE_KIT.get(), ingredient(ModItems.UPGRADE_KIT_SUBSTRATE.get(), 1), ingredient(ModItems.CRYSTAL_INGOT.get(), 5)),
            recipe(ModItems.INDUSTRIAL_CROP_STORAGE_ARRAY.get(), ingredient(ModItems.COPPER_DEVICE_CASING.get(), 1), ingredient(Items.COPPER_INGOT, 6), ingredient(Items.HOPPER, 1), ingredient(Items.CHEST, 1)),
            reinforcedStorageComponent(),
            recipe(ModItems.STORAGE_COMPONENT_10K.get(), ingredient(ModItems.COMPONENT_SUBSTRATE.get(), 4), ingredient(ModItems.TYCON_PRESSURIZED_INGOT.get(), 4), ingredient(ModItems.COMPRESSED_POTATO_10K.get(), 1)),
            recipe(ModItems.GUIDANCE_COMPONENT.get(), ingredient(ModItems.COMPONENT_SUBSTRATE.get(), 1), ingredient(Items.GOLD_INGOT, 4), ingredient(Items.REDSTONE, 4), ingredient(Items.COMPASS, 1)),
            recipe(ModItems.INDUSTRIAL_STORAGE_COMPONENT_1.get(), ingredient(ModItems.COMPONENT_SUBSTRATE.get(), 1), ingredient(Items.CHEST, 1), ingredient(Items.COPPER_INGOT, 1)),
            recipe(ModItems.INDUSTRIAL_STORAGE_COMPONENT_2.get(), ingredient(ModItems.INDUSTRIAL_STORAGE_COMPONENT_1.get(), 1), ingredient(Items.CHEST, 2), ingredient(Items.IRON_INGOT, 1)),
            recipe(ModItems.INDUSTRIAL_STORAGE_COMPONENT_3.get(), ingredient(ModItems.INDUSTRIAL_STORAGE_COMPONENT_2.get(), 1), ingredient(Items.CHEST, 4), ingredient(Items.GOLD_INGOT, 1)),
            recipe(ModItems.INDUSTRIAL_STORAGE_COMPONENT_4.get(), ingredient(ModItems.INDUSTRIAL_STORAGE_COMPONENT_3.get(), 1), ingredient(Items.CHEST, 16), ingredient(Items.DIAMOND, 1), ingredient(Items.REDSTONE, 2)),
            recipe(ModItems.RAPID_FIRE_COMPONENT.get(), ingredient(ModItems.COMPONENT_SUBSTRATE.get(), 1), ingredient(Items.COMPARATOR, 2), ingredient(Items.GOLD_INGOT, 2), ingredient(Items.REDSTONE, 4)),
            recipe(ModItems.POWER_COMPONENT.get(), ingredient(ModItems.COMPONENT_SUBSTRATE.get(), 1), ingredient(Items.TNT, 4), ingredient(Items.GOLD_INGOT, 2), ingredient(Items.REDSTONE, 4)),
            recipe(ModItems.AUTOMATIC_COMPONENT.get(), ingredient(ModItems.COMPONENT_SUBSTRATE.get(), 1), ingredient(Items.COMPARATOR, 3), ingredient(Items.REDSTONE, 4)),
            recipe(ModItems.MINING_UPGRADE_COMPONENT.get(), ingredient(ModItems.COMPONENT_SUBSTRATE.get(), 1), ingredient(ModItems.CRYSTAL_INGOT.get(), 4), ingredient(ModItems.AUTOMATIC_COMPONENT.get(), 1), ingredient(Items.DIAMOND, 2), ingredient(Items.NETHERITE_PICKAXE, 1)),
            recipe(ModItems.DIMENSION_UPGRADE_COMPONENT.get(), ingredient(ModItems.COMPONENT_SUBSTRATE.get(), 1), ingredient(Items.ENDER_PEARL, 4), ingredient(Items.COMPASS, 1), ingredient(Items.OBSIDIAN, 4)),
            recipe(ModItems.INFINITE_DIMENSION_UPGRADE_COMPONENT.get(), ingredient(ModItems.COMPONENT_SUBSTRATE.get(), 1), ingredient(Items.ENDER_EYE, 4), ingredient(Items.NETHER_STAR, 1), ingredient(Items.CHORUS_FRUIT, 4)),
            recipe(ModItems.SPEED_COMPONENT_1.get(), ingredient(ModItems.COMPONENT_SUBSTRATE.get(), 1), ingredient(Items.REDSTONE, 4), ingredient(Items.QUARTZ, 2), ingredient(Items.GOLD_INGOT, 2)),
            recipe(ModItems.SPEED_COMPONENT_2.get(), ingredient(ModItems.SPEED_COMPONENT_1.get(), 1), ingredient(Items.GLOWSTONE_DUST, 2), ingredient(Items.REDSTONE, 2)),
            recipe(ModItems.SPEED_COMPONENT_3.get(), ingredient(ModItems.SPEED_COMPONENT_2.get(), 2), ingredient(Items.GLOWSTONE_DUST, 4), ingredient(Items.REDSTONE, 8)),
            recipe(ModItems.SPEED_COMPONENT_4.get(), ingredient(ModItems.SPEED_COMPONENT_3.get(), 2), ingredient(Items.GLOWSTONE_DUST, 4), ingredient(Items.REDSTONE, 4), ingredient(Items.BLAZE_POWDER, 1)),
            recipe(ModItems.AP_EXPANSION_COMPONENT_1.get(), ingredient(ModItems.AP_STRUCTURAL_STEEL_PLATE.get(), 4), ingredient(ModItems.AP_STEEL_FRAME.get(), 2), ingredient(ModItems.COMPONENT_SUBSTRATE.get(), 2), ingredient(ModItems.DIMENSION_UPGRADE_COMPONENT.get(), 1)),
            recipe(ModItems.AP_EXPANSION_COMPONENT_2.get(), ingredient(ModItems.AP_STRUCTURAL_STEEL_PLATE.get(), 4), ingredient(ModItems.AP_STEEL_FRAME.get(), 2), ingredient(ModItems.CRYSTAL_INGOT.get(), 2), ingredient(ModItems.AP_EXPANSION_COMPONENT_1.get(), 1)),
            recipe(ModItems.AP_EXPANSION_COMPONENT_3.get(), ingredient(ModItems.AP_STRUCTURAL_STEEL_PLATE.get(), 4), ingredient(ModItems.AP_STEEL_FRAME.get(), 2), ingredient(ModItems.CRYSTAL_INGOT.get(), 2), ingredient(ModItems.AP_EXPANSION_COMPONENT_2.get(), 1))
    );

    private ProcessorProgrammingRecipes() {
    }

    /**
     * Returns the shared list itself; because List.of made it immutable, callers cannot alter the
     * recipes through it.
     */
    public static List<ManipulatorRecipeDisplay> all() {
        return RECIPES;
    }

    /**
     * Walks every accepted stack of every ingredient in every recipe and stops at the first hit.
     * isSameItemSameComponents compares item and data components but not count, so a stack of 64
     * gold ingots matches the count-1 gold entry, while a renamed or otherwise component-changed
     * copy does not.
     */
    public static boolean isIngredient(ItemStack stack) {
        return RECIPES.stream()
                .flatMap(recipe -> recipe.ingredients().stream())
                .flatMap(ingredient -> ingredient.acceptedStacks().stream())
                .anyMatch(accepted -> ItemStack.isSameItemSameComponents(stack, accepted));
    }

    /**
     * Shorthand for a single-item ingredient that needs count of that item.
     */
    private static ManipulatorIngredient ingredient(ItemLike item, int count) {
        return ManipulatorIngredient.ofItem(item, count);
    }

    /**
     * Builds the one recipe whose chest slot accepts alternatives, so it cannot go through
     * ingredient(), which takes a single item.
     */
    private static ManipulatorRecipeDisplay reinforcedStorageComponent() {
        // The options are copied into a new mutable list so that the fallback add below changes
        // only this copy.
        List<ItemStack> chests = new ArrayList<>(ManipulatorRecipes.getCopperChestOptions());
        // With no copper chest options, a plain chest becomes the only choice, which also keeps
        // getFirst() below from throwing on an empty list.
        if (chests.isEmpty()) {
            chests.add(new ItemStack(Items.CHEST));
        }
        // The options ingredient receives the whole list, its first entry, and 3 in the same
        // position where ofItem takes its count.
        return recipe(
                ModItems.REINFORCED_INDUSTRIAL_STORAGE_ARRAY.get(),
                ingredient(ModItems.IRON_DEVICE_CASING.get(), 1),
                ingredient(ModItems.INDUSTRIAL_CROP_STORAGE_ARRAY.get(), 1),
                ingredient(Items.IRON_INGOT, 5),
                ManipulatorIngredient.ofOptions(chests, chests.getFirst(), 3)
        );
    }

    /**
     * The varargs become an immutable List.of, which throws on a null ingredient. The output is
     * always a one-item stack of the given item.
     */
    private static ManipulatorRecipeDisplay recipe(ItemLike output, ManipulatorIngredient... ingredients) {
        return new ManipulatorRecipeDisplay(List.of(ingredients), new ItemStack(output));
    }
}
