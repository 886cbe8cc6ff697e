package com.ixratro.recipe;

import com.ixratro.registry.ModItems;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The recipes of the melon modification device, as the field guide shows them. */
public final class GourdModificationRecipes {
    private GourdModificationRecipes() {
    }

    public static List<GourdModificationRecipeDisplay> all() {
        return List.of(new GourdModificationRecipeDisplay(new ItemStack(ModItems.INDUSTRIAL_MELON.get()),
                new ItemStack(ModItems.INDUSTRIAL_PUMPKIN.get()), new ItemStack(ModItems.FUSION_MELON.get())));
    }
}
