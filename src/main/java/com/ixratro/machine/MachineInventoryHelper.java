package com.ixratro.machine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/** Inventory helpers shared by the machines. */
public final class MachineInventoryHelper {
    private MachineInventoryHelper() {
    }

    /**
     * Brings a loaded handler to exactly size slots, keeping the stacks of the slots below size
     * (setSize alone would clear them all).
     */
    public static void ensureSize(ItemStackHandler handler, int size) {
        if (handler.getSlots() == size) {
            return;
        }
        List<ItemStack> kept = new ArrayList<>();
        for (int slot = 0; slot < Math.min(size, handler.getSlots()); slot++) {
            kept.add(handler.getStackInSlot(slot));
        }
        handler.setSize(size);
        for (int slot = 0; slot < kept.size(); slot++) {
            handler.setStackInSlot(slot, kept.get(slot));
        }
    }
}
