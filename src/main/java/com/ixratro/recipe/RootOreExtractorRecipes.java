/*
 * Builds a fixed list of display entries for the root ore extractor, each pairing a vanilla crop,
 * seed or crop block with an industrial counterpart. Every entry also shows redstone bonemeal, and
 * it shows an empty bag when the block entity's own requiresBag rule says the input needs one. The
 * list is built once at class load, and all() returns that same immutable list.
 */
package com.ixratro.recipe;

import com.ixratro.block.entity.RootOreExtractorBlockEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;

public final class RootOreExtractorRecipes {

    private static final List<RootOreExtractorRecipeDisplay> RECIPES = List.of(
            recipe(new ItemStack(Items.CARROT), new ItemStack(ModItems.BAGGED_INDUSTRIAL_CARROT.get())),
            recipe(new ItemStack(Items.POTATO), new ItemStack(ModItems.BAGGED_INDUSTRIAL_POTATO.get())),
            recipe(new ItemStack(Items.WHEAT), new ItemStack(ModItems.INDUSTRIAL_WHEAT.get())),
            recipe(new ItemStack(Items.WHEAT_SEEDS), new ItemStack(ModItems.BAGGED_INDUSTRIAL_WHEAT_SEEDS.get())),
            recipe(new ItemStack(Items.MELON_SEEDS), new ItemStack(ModItems.BAGGED_INDUSTRIAL_MELON_SEEDS.get())),
            recipe(new ItemStack(Items.PUMPKIN_SEEDS), new ItemStack(ModItems.BAGGED_INDUSTRIAL_PUMPKIN_SEEDS.get())),
            recipe(new ItemStack(Blocks.HAY_BLOCK.asItem()), new ItemStack(ModBlocks.INDUSTRIAL_WHEAT_BLOCK.asItem())),
            recipe(new ItemStack(Blocks.MELON.asItem()), new ItemStack(ModItems.INDUSTRIAL_MELON.get())),
            recipe(new ItemStack(Blocks.PUMPKIN.asItem()), new ItemStack(ModItems.INDUSTRIAL_PUMPKIN.get()))
    );

    private RootOreExtractorRecipes() {
    }

    public static List<RootOreExtractorRecipeDisplay> all() {
        return RECIPES;
    }

    /**
     * The bag slot is decided by RootOreExtractorBlockEntity.requiresBag, so the display follows
     * the machine's own rule rather than a separate table. When no bag is needed the slot gets
     * ItemStack.EMPTY, not a null.
     */
    private static RootOreExtractorRecipeDisplay recipe(ItemStack input, ItemStack output) {
        ItemStack bag = RootOreExtractorBlockEntity.requiresBag(input)
                ? new ItemStack(ModItems.EMPTY_BAG.get())
                : ItemStack.EMPTY;
        return new RootOreExtractorRecipeDisplay(
                input,
                new ItemStack(ModItems.REDSTONE_BONEMEAL.get()),
                bag,
                output
        );
    }
}
