package com.ixratro.machine;

import com.ixratro.registry.ModItems;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/** Speed components 1-4 and what they do to a machine. */
public final class SpeedUpgradeHelper {
    /** Share of the maximum progress added per tick, in percent, by speed tier. */
    private static final int[] STEP_PERCENT = {0, 5, 10, 20, 30};

    private SpeedUpgradeHelper() {
    }

    public static boolean isSpeedUpgrade(ItemStack stack) {
        return tierOf(stack) > 0;
    }

    private static int tierOf(ItemStack stack) {
        if (stack.is(ModItems.SPEED_COMPONENT_4.get())) return 4;
        if (stack.is(ModItems.SPEED_COMPONENT_3.get())) return 3;
        if (stack.is(ModItems.SPEED_COMPONENT_2.get())) return 2;
        if (stack.is(ModItems.SPEED_COMPONENT_1.get())) return 1;
        return 0;
    }

    /** The highest speed tier (0-4) among slotCount slots from firstSlot. */
    public static int tier(ItemStackHandler handler, int firstSlot, int slotCount) {
        int tier = 0;
        for (int slot = firstSlot; slot < Math.min(handler.getSlots(), firstSlot + slotCount); slot++) {
            tier = Math.max(tier, tierOf(handler.getStackInSlot(slot)));
        }
        return tier;
    }

    /** Progress added per tick: 1 without upgrades, else the tier's share of maxProgress. */
    public static int progressStep(ItemStackHandler handler, int firstSlot, int slotCount, int maxProgress) {
        int tier = tier(handler, firstSlot, slotCount);
        return Math.max(1, maxProgress * STEP_PERCENT[tier] / 100);
    }
}
