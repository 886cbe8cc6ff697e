/*
 * Registers one JEI category for super cultivation, fills it with what SuperCultivationRecipes.all
 * returns and marks the super crop cultivator as its catalyst. SuperCultivationRecipeCategory.TYPE
 * ties the three registrations together, so the recipes and the catalyst land in the category
 * built here.
 */
package com.ixratro.compat.jei;

import com.ixratro.recipe.SuperCultivationRecipes;
import com.ixratro.registry.ModBlocks;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Shows the super cultivation recipes in JEI, with the cultivator as their catalyst. */
@JeiPlugin
public final class IxraTroJeiPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        // JEI tells plugins apart by this id, so it must not be shared with another plugin.
        return ResourceLocation.fromNamespaceAndPath("ixratro", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new SuperCultivationRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(SuperCultivationRecipeCategory.TYPE, SuperCultivationRecipes.all());
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.SUPER_CROP_CULTIVATOR), SuperCultivationRecipeCategory.TYPE);
    }
}
