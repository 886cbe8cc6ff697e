package com.ixratro.item;

import com.ixratro.registry.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Small helpers for items that hand an empty bag back to the player. */
public final class BagItemHelper {

    private BagItemHelper() {}

    /** Consume one of the used item and give the empty bag back; creative players keep the item and get nothing. */
    public static void consumeAndReturnEmptyBag(Player player, ItemStack stack) {
        // Creative players stop here, so the stack is not touched and no bag is handed out.
        if (player.getAbilities().instabuild) return;
        stack.shrink(1);
        giveEmptyBag(player);
    }

    public static void giveEmptyBag(Player player) {
        giveEmptyBags(player, 1);
    }

    /** Adds empty bags to the inventory, dropping them when it is full. */
    public static void giveEmptyBags(Player player, int count) {
        // Zero or negative counts give nothing, so callers can pass a computed count unchecked.
        if (count <= 0) return;
        ItemStack empty = new ItemStack(ModItems.EMPTY_BAG.get(), count);
        // Bags that cannot be added to the inventory are dropped at the player rather than lost.
        if (!player.getInventory().add(empty)) {
            player.drop(empty, false);
        }
    }
}
