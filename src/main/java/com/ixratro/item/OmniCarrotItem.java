package com.ixratro.item;

import com.ixratro.effect.OmniEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * The Omni crop's item: it plants the crop, and eaten, it grants the omni effects. Always rendered
 * with the enchantment glint.
 */
public final class OmniCarrotItem extends ItemNameBlockItem {
    /** Five minutes, in ticks. */
    public static final int DURATION = 6000;

    public OmniCarrotItem(Block crop, Properties properties) {
        super(crop, properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        // Effects are applied only on the server, before super consumes the stack and applies the
        // normal eating result.
        if (!level.isClientSide) OmniEffects.apply(user, DURATION);
        return super.finishUsingItem(stack, level, user);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }
}
