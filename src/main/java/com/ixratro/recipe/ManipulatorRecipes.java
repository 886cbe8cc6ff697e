package com.ixratro.recipe;

import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/** The recipe table of the basic and advanced manipulation devices, and recipe inputs they share. */
public final class ManipulatorRecipes {
    /** The basic device's first recipe: a copper casing reinforced with iron. */
    private static final ManipulatorRecipeDisplay IRON_DEVICE_CASING = recipe(ModItems.IRON_DEVICE_CASING.get(),
            ManipulatorIngredient.ofItem(ModItems.COPPER_DEVICE_CASING.get(), 1), ManipulatorIngredient.ofItem(Items.IRON_INGOT, 4));
    /** Built once, so all() holds the same instances and callers can tell the basic ones by identity. */
    private static final List<ManipulatorRecipeDisplay> BASIC = List.of(IRON_DEVICE_CASING,
            recipe(ModItems.REINFORCED_CONTROL_DEVICE.get(), ManipulatorIngredient.ofItem(ModItems.BASIC_CONTROL_DEVICE.get(), 1),
                    ManipulatorIngredient.ofItem(ModItems.IRON_DEVICE_CASING.get(), 1), ManipulatorIngredient.ofItem(Items.IRON_INGOT, 4)),
            recipe(ModItems.REINFORCED_PIPE.get(), ManipulatorIngredient.ofItem(ModItems.BASIC_PIPE.get(), 1),
                    ManipulatorIngredient.ofItem(Items.IRON_INGOT, 1)));
    private static final List<ManipulatorRecipeDisplay> ADVANCED = List.of(
            recipe(ModItems.ADVANCED_PIPE.get(), ManipulatorIngredient.ofItem(ModItems.REINFORCED_PIPE.get(), 1),
                    ManipulatorIngredient.ofItem(Items.GOLD_INGOT, 1)),
            recipe(ModItems.GOLD_FLUID_PIPE.get(), ManipulatorIngredient.ofItem(ModItems.ADVANCED_PIPE.get(), 1),
                    ManipulatorIngredient.ofItem(Items.BUCKET, 1)));

    private ManipulatorRecipes() {
    }

    private static ManipulatorRecipeDisplay recipe(ItemLike output, ManipulatorIngredient... ingredients) {
        return new ManipulatorRecipeDisplay(List.of(ingredients), new ItemStack(output));
    }

    public static ManipulatorRecipeDisplay ironDeviceCasing() {
        return IRON_DEVICE_CASING;
    }

    /** The recipes only the advanced device makes, or those the basic device makes too. */
    public static List<ManipulatorRecipeDisplay> forAdvanced(boolean advanced) {
        return advanced ? ADVANCED : BASIC;
    }

    public static List<ManipulatorRecipeDisplay> all() {
        List<ManipulatorRecipeDisplay> all = new ArrayList<>(BASIC);
        all.addAll(ADVANCED);
        return all;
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
