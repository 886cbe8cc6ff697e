package com.ixratro.item;

import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** Crop block item that always renders with the enchantment glint. */
public final class ShimmeringCarrotBlockItem extends ItemNameBlockItem {
    public ShimmeringCarrotBlockItem(Block crop, Properties properties) {
        super(crop, properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint is unconditional and no stack data is consulted. The item still places the
        // crop it was built with.
        return true;
    }
}
