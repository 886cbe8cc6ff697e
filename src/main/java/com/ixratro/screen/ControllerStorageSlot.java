/*
 * Menu slot that takes its placement, pickup and stack-size rules from a
 * ControllerStorageContainer, so each slot follows that container's availability check, placement
 * rule and shared per-slot limit.
 */
package com.ixratro.screen;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class ControllerStorageSlot extends Slot {
    public ControllerStorageSlot(final ControllerStorageContainer storage, final int slot, final int x, final int y) {
        super(storage, slot, x, y);
    }

    @Override
    public boolean mayPlace(final ItemStack stack) {
        return this.container.canPlaceItem(getSlotIndex(), stack);
    }

    @Override
    public boolean mayPickup(final Player player) {
        // Pickup is refused for any slot the container reports as unavailable, and for an index
        // outside its size.
        return ((ControllerStorageContainer) this.container).isAvailable(getSlotIndex());
    }

    @Override
    public int getMaxStackSize() {
        return ((ControllerStorageContainer) this.container).getSlotLimit();
    }

    /**
     * The limit ignores the item passed in, so one slot can hold more than a normal stack of that
     * item.
     */
    @Override
    public int getMaxStackSize(final ItemStack stack) {
        return ((ControllerStorageContainer) this.container).getSlotLimit();
    }

    @Override
    public ItemStack remove(final int amount) {
        // A single removal is capped at getMaxStackSize of the current stack, even though the slot may
        // hold up to getSlotLimit.
        return super.remove(Math.min(amount, getItem().getMaxStackSize()));
    }
}
