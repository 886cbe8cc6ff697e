/*
 * Runs the mod's JEI plugin against one object that implements each JEI registration, helper and
 * layout interface the plugin and category call. That object records each category, recipe,
 * catalyst, slot, arrow and text line as it arrives. The constructor registers categories, recipes
 * and catalysts in that order and keeps the first category. Each test lays out one recipe and
 * compares the recorded strings.
 */
package com.ixratro.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixratro.TestWorld;
import com.ixratro.recipe.SuperCultivationRecipes;
import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.placement.IPlaceable;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** JEI, played here, loads the plugin and lays out the super cultivation recipes. */
class SuperCultivationRecipeCategoryTest {
    /** JEI's side: takes what the plugin registers and what the category lays out, as text. */
    private static final class Jei implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
            IJeiHelpers, IGuiHelper, IRecipeLayoutBuilder, IRecipeExtrasBuilder, IPlaceable<Jei> {
        /**
         * Registered categories, recipes of any type, and a trail of text lines for catalysts,
         * slots, arrows and texts. The catalyst line stays in the trail until the first layout
         * clears it.
         */
        final List<IRecipeCategory<?>> categories = new ArrayList<>();
        final List<Object> recipes = new ArrayList<>();
        final List<String> shown = new ArrayList<>();

        @Override
        public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
            categories.addAll(List.of(recipeCategories));
        }

        @Override
        public IJeiHelpers getJeiHelpers() {
            return this;
        }

        @Override
        public IGuiHelper getGuiHelper() {
            return this;
        }

        @Override
        public IDrawable createDrawableItemStack(ItemStack ingredient) {
            // Icons are not checked, so an IDrawable with only its default methods is returned.
            return new IDrawable() {
            };
        }

        @Override
        public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
            // Recipes of every type go into one list; the test casts them back to super
            // cultivation recipes.
            recipes.addAll(added);
        }

        @Override
        public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
            // Only the first recipe type is recorded, so a catalyst for several types would show
            // only one.
            shown.add("catalyst " + ingredient + " for " + recipeTypes[0].getUid());
        }

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            // Each slot starts a line naming its role. Items added later are appended to that same
            // line, so a slot given nothing stays as just INPUT slot.
            shown.add(role + " slot");
            return new IRecipeSlotBuilder() {
                @Override
                public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
                    // Appends to the last line, which belongs to this slot only while nothing else
                    // has been added after it; the ItemStack prints as count and id, e.g. 1
                    // minecraft:dragon_breath.
                    shown.set(shown.size() - 1, shown.getLast() + " " + itemStack);
                    return this;
                }

                @Override
                public IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks) {
                    itemStacks.forEach(this::addItemStack);
                    return this;
                }
            };
        }

        @Override
        public void addRecipePlusSign(int x, int y) {
        }

        @Override
        public IPlaceable<?> addAnimatedRecipeArrow(int ticksPerCycle) {
            // Records the arrow's cycle length, e.g. 1200 ticks for a 60 second recipe.
            shown.add("arrow of " + ticksPerCycle + " ticks");
            return this;
        }

        @Override
        public Jei setPosition(int x, int y) {
            // Positions are not checked, so placing the arrow returns the same object unchanged.
            return this;
        }

        @Override
        public void addText(Component text, int x, int y, int maxWidth, int maxHeight) {
            // Only the text's string is kept; position and size limits are dropped.
            shown.add(text.getString());
        }
    }

    private final Jei jei = new Jei();
    private final SuperCultivationRecipeCategory category;

    SuperCultivationRecipeCategoryTest() {
        // A TestWorld is created before the plugin runs, only for its setup.
        new TestWorld();
        IxraTroJeiPlugin plugin = new IxraTroJeiPlugin();
        plugin.registerCategories(jei);
        plugin.registerRecipes(jei);
        plugin.registerRecipeCatalysts(jei);
        // The first registered category is assumed to be super cultivation; the cast fails if the
        // plugin registers a different one first.
        category = (SuperCultivationRecipeCategory) jei.categories.getFirst();
    }

    private List<String> show(SuperCultivationRecipes.Recipe recipe) {
        // Clearing drops the catalyst line left from construction, so only this recipe's layout is
        // returned; the returned list is jei.shown itself.
        jei.shown.clear();
        category.setRecipe(jei, recipe, null);
        category.createRecipeExtras(jei, recipe, null);
        return jei.shown;
    }

    @Test
    void purpleDragonCarrotShowsDragonsBreathNeonbulbSixtySecondsAndABottle() {
        // Before any layout the trail holds the single catalyst line.
        assertEquals(List.of("catalyst 1 ixratro:super_crop_cultivator for ixratro:super_cultivation"), jei.shown);
        SuperCultivationRecipes.Recipe recipe = jei.recipes.stream().map(SuperCultivationRecipes.Recipe.class::cast)
                .filter(candidate -> candidate.resultStack().is(ModItems.PURPLE_DRAGON_CARROT.get())).findFirst().orElseThrow();
        // The base crop and two materials fill three input slots, and the third material slot
        // stays empty. The glass bottle is a second output. 1200 ticks at 20 per second show as 60
        // s.
        assertEquals(List.of("INPUT slot 1 ixratro:industrial_carrot", "INPUT slot 1 minecraft:dragon_breath", "INPUT slot 1 ixratro:neonbulb",
                "INPUT slot", "OUTPUT slot 1 ixratro:purple_dragon_carrot", "OUTPUT slot 1 minecraft:glass_bottle",
                "arrow of 1200 ticks", "60 s", "Super quality crops only"), show(recipe));
    }

    @Test
    void noRemainderSlotWithoutRemainderAndNoFourthMaterial() {
        // Four materials and no remainder: only three material slots exist, so the stick is not
        // shown, and no second output slot appears. 40 ticks show as 2 s.
        SuperCultivationRecipes.Recipe recipe = new SuperCultivationRecipes.Recipe("test", ModItems.INDUSTRIAL_CARROT,
                List.of(ModItems.COMET_FRUIT, ModItems.PRISM_POD, ModItems.NEONBULB, () -> Items.STICK), ModItems.OMNI_CARROT, 40);
        assertEquals(List.of("INPUT slot 1 ixratro:industrial_carrot", "INPUT slot 1 ixratro:comet_essence", "INPUT slot 1 ixratro:prism_pod",
                "INPUT slot 1 ixratro:neonbulb", "OUTPUT slot 1 ixratro:omni_carrot", "arrow of 40 ticks", "2 s", "Super quality crops only"),
                show(recipe));
    }
}
