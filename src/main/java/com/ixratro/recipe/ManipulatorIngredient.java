package com.ixratro.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** One manipulator recipe input: any of the accepted stacks, shown as displayStack, consumed count times per craft. */
public record ManipulatorIngredient(List<ItemStack> acceptedStacks, ItemStack displayStack, int count) {
    public static ManipulatorIngredient ofItem(ItemLike item, int count) {
        ItemStack stack = new ItemStack(item);
        return new ManipulatorIngredient(List.of(stack), stack, count);
    }

    public static ManipulatorIngredient ofOptions(List<ItemStack> options, ItemStack display, int count) {
        return new ManipulatorIngredient(List.copyOf(options), display, count);
    }
}
