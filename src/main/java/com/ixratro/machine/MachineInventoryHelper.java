package com.ixratro.machine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/** Inventory chores shared by the machines' block entities. */
public final class MachineInventoryHelper {
    private MachineInventoryHelper() {
    }

    /** Gives the handler exactly size slots, keeping the stacks of the slots below size. */
    public static void ensureSize(ItemStackHandler handler, int size) {
        if (handler.getSlots() == size) {
            return;
        }
        // setSize empties every slot, so the kept stacks are copied out first.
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
