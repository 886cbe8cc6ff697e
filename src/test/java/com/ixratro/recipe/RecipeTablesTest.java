package com.ixratro.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The display tables of the crop compressor, the root ore extractor and the component programming device. */
class RecipeTablesTest {
    static {
        new TestWorld();
    }

    @Test
    void cropCompressorPressesSixtyFourCropsIntoOneBlock() {
        assertEquals(3, CropCompressorRecipes.all().size());
        for (CropCompressorRecipeDisplay recipe : CropCompressorRecipes.all()) {
            assertEquals(64, recipe.input().getCount());
            assertEquals(1, recipe.output().getCount());
        }
    }

    @Test
    void rootOreExtractorBagsTheCarrot() {
        assertEquals(9, RootOreExtractorRecipes.all().size());
        RootOreExtractorRecipeDisplay carrot = RootOreExtractorRecipes.all().getFirst();
        assertTrue(carrot.input().is(Items.CARROT));
        assertTrue(carrot.catalyst().is(ModItems.REDSTONE_BONEMEAL.get()));
        assertTrue(carrot.bag().is(ModItems.EMPTY_BAG.get()));
        assertTrue(carrot.output().is(ModItems.BAGGED_INDUSTRIAL_CARROT.get()));
        // wheat turns into industrial wheat, which is not planted from a bag
        assertTrue(RootOreExtractorRecipes.all().get(2).bag().isEmpty());
    }

    @Test
    void programmingTableListsTwentyFiveRecipes() {
        assertEquals(25, ProcessorProgrammingRecipes.all().size());
        assertFalse(ProcessorProgrammingRecipes.isIngredient(ItemStack.EMPTY));
        // no mod adds a copper chest here, so the reinforced array takes three plain chests
        ManipulatorIngredient chests = ProcessorProgrammingRecipes.all().get(5).ingredients().getLast();
        assertTrue(chests.displayStack().is(Items.CHEST));
        assertEquals(3, chests.count());
        assertTrue(ProcessorProgrammingRecipes.isIngredient(new ItemStack(Items.CHEST)));
    }
}
