/*
 * Wraps an item handler so outside callers see at most a set number of its slots, may insert only
 * into slots below the input count, and may extract only from slots at or above the first output
 * index. The two factories choose the layout: processing puts inputs first and outputs after them,
 * while storage makes every visible slot accept both insertion and extraction.
 */
package com.ixratro.machine;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/** Exposure of a known inventory through explicit input/output gates. */
public final class MachineItemPort implements IItemHandler {
    private final IItemHandler inventory;
    private final int inputs;
    private final int firstOutput;
    private final int slots;

    private MachineItemPort(IItemHandler inventory, int inputs, int firstOutput, int slots) {
        this.inventory = inventory;
        this.inputs = inputs;
        this.firstOutput = firstOutput;
        this.slots = slots;
    }

    public static MachineItemPort processing(IItemHandler inventory, int inputs, int outputs) {
        // Example: processing(inv, 2, 1) exposes three slots, where slots 0 and 1 accept insertion
        // and slot 2 allows only extraction.
        return new MachineItemPort(inventory, inputs, inputs, inputs + outputs);
    }

    public static MachineItemPort storage(IItemHandler inventory, int slots) {
        // firstOutput of 0 lets every visible slot be extracted, and inputs equal to slots lets
        // every visible slot receive items.
        return new MachineItemPort(inventory, slots, 0, slots);
    }

    @Override
    public int getSlots() {
        // Taking the minimum keeps indices in range when the wrapped handler has fewer slots than
        // the declared count.
        return Math.min(this.slots, this.inventory.getSlots());
    }

    private boolean visible(int slot) {
        return slot >= 0 && slot < getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return visible(slot) ? this.inventory.getStackInSlot(slot) : ItemStack.EMPTY;
    }

    @Override
    public int getSlotLimit(int slot) {
        return visible(slot) ? this.inventory.getSlotLimit(slot) : 0;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return visible(slot) && slot < this.inputs && this.inventory.isItemValid(slot, stack);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // A rejected insert returns the whole stack unchanged, meaning nothing was inserted.
        return isItemValid(slot, stack) ? this.inventory.insertItem(slot, stack, simulate) : stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (!visible(slot) || slot < this.firstOutput || amount <= 0) {
            return ItemStack.EMPTY;
        }
        return this.inventory.extractItem(slot, amount, simulate);
    }
}
