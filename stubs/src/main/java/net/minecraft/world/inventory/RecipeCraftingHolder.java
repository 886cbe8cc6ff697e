// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

/** Remembers the recipe its result came from. */
public interface RecipeCraftingHolder {
    void setRecipeUsed(RecipeHolder<?> recipe);

    RecipeHolder<?> getRecipeUsed();

    /** Whether the player may use the recipe here; every player knows every recipe in the stand-in. */
    default boolean setRecipeUsed(Level level, ServerPlayer player, RecipeHolder<?> recipe) {
        setRecipeUsed(recipe);
        return true;
    }
}
