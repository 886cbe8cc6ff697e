/*
 * Item that holds two fixed integers given at construction, a count of item types and a per-type
 * limit, exposes them through plain accessors and lists them in its hover text. Nothing here
 * checks either value or stores it on the stack, so every stack of one registered item shows the
 * same numbers.
 */
package com.ixratro.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Storage add-on item carrying a number of item types and a per-type limit, both shown in its
 * tooltip.
 */
public final class ExpandableStorageComponentItem extends Item {
    private final int itemTypes;
    private final int perTypeLimit;

    public ExpandableStorageComponentItem(Properties properties, int itemTypes, int perTypeLimit) {
        super(properties);
        this.itemTypes = itemTypes;
        this.perTypeLimit = perTypeLimit;
    }

    public int itemTypes() {
        return itemTypes;
    }

    public int perTypeLimit() {
        return perTypeLimit;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
            List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // The per-type limit is formatted with the default locale's grouping separators, so 10000
        // shows as "10,000" under an English locale, while the type count goes into the
        // translation unformatted.
        tooltip.add(Component.translatable("tooltip.ixratro.expandable_component.per_type",
                String.format("%,d", perTypeLimit)).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.ixratro.expandable_component.types",
                itemTypes).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.ixratro.expandable_component.usage")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
