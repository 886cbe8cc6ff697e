/*
 * Shows super cultivation recipes in JEI under the recipe type ixratro:super_cultivation, with the
 * super crop cultivator's item as the category icon. For each recipe, JEI calls setRecipe to place
 * the slots and createRecipeExtras to draw the widgets on top. The slots are a crop input, three
 * material inputs, a result output and, when present, a remainder output. The widgets are a plus
 * sign, an arrow animated over the recipe's duration, and two lines of text.
 */
package com.ixratro.compat.jei;

import com.ixratro.recipe.SuperCultivationRecipes;
import com.ixratro.registry.ModBlocks;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class SuperCultivationRecipeCategory implements IRecipeCategory<SuperCultivationRecipes.Recipe> {
    public static final RecipeType<SuperCultivationRecipes.Recipe> TYPE =
            RecipeType.create("ixratro", "super_cultivation", SuperCultivationRecipes.Recipe.class);

    private final IDrawable icon;

    public SuperCultivationRecipeCategory(IGuiHelper guiHelper) {
        icon = guiHelper.createDrawableItemStack(new ItemStack(ModBlocks.SUPER_CROP_CULTIVATOR.asItem()));
    }

    @Override
    public RecipeType<SuperCultivationRecipes.Recipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.ixratro.super_crop_cultivator");
    }

    @Override
    public int getWidth() {
        // The 150 by 46 size fits every slot: the output column at x 128 plus an 18-pixel slot
        // ends at 146.
        return 150;
    }

    @Override
    public int getHeight() {
        return 46;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, SuperCultivationRecipes.Recipe recipe,
                                   IFocusGroup focuses) {
        builder.addRecipePlusSign(23, 7);
        builder.addAnimatedRecipeArrow(recipe.duration()).setPosition(96, 6);
        // Integer division turns ticks into whole seconds, so 200 ticks shows 10 and 30 ticks
        // shows 1.
        builder.addText(Component.translatable("jei.ixratro.super_cultivation.time", recipe.duration() / 20), 0, 27, 122, 10);
        builder.addText(Component.translatable("jei.ixratro.super_cultivation.super_only"), 0, 36, 122, 10);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, SuperCultivationRecipes.Recipe recipe, IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.INPUT, 4, 5).addItemStack(recipe.displayCrop());

        List<ItemStack> materials = recipe.materialStacks();
        // Three material slots are always laid out at x 38, 56 and 74, so the layout stays fixed.
        // Slots past the recipe's materials stay empty, and any material past the third is not
        // shown.
        for (int i = 0; i < 3; i++) {
            IRecipeSlotBuilder slot = builder.addSlot(RecipeIngredientRole.INPUT, 38 + i * 18, 5);
            if (i < materials.size()) {
                slot.addItemStack(materials.get(i));
            }
        }

        builder.addSlot(RecipeIngredientRole.OUTPUT, 128, 5).addItemStack(recipe.resultStack());
        // The remainder slot appears only when there are remainders, and it cycles through all of
        // them in one slot.
        if (!recipe.remainders().isEmpty()) {
            builder.addSlot(RecipeIngredientRole.OUTPUT, 128, 26).addItemStacks(recipe.remainders());
        }
    }
}
