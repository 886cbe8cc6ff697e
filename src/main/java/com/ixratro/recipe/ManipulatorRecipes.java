package com.ixratro.recipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/** Recipe inputs shared by the manipulation devices. */
public final class ManipulatorRecipes {
    private ManipulatorRecipes() {
    }

    /** The copper chests that other mods register (ids ending in "copper_chest"); none in vanilla. */
    public static Collection<ItemStack> getCopperChestOptions() {
        List<ItemStack> options = new ArrayList<>();
        for (var item : BuiltInRegistries.ITEM) {
            if (BuiltInRegistries.ITEM.getKey(item).getPath().endsWith("copper_chest")) {
                options.add(new ItemStack(item));
            }
        }
        return options;
    }
}
