package com.ixratro.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A plain item forced to render with the enchantment-glint foil. */
public final class ShimmeringItem extends Item {
    public ShimmeringItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint is unconditional; no stack data is consulted.
        return true;
    }
}
