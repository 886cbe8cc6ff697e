package com.ixratro.screen;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class ControllerStorageSlot extends Slot {
    public ControllerStorageSlot(final ControllerStorageContainer storage, final int slot, final int x, final int y) {
        super(storage, slot, x, y);
    }

    @Override
    public boolean m_5857_(final ItemStack stack) {
        // Placement follows the container's own check, so the server rule and availability apply
        // here as well.
        return this.f_40218_.m_7013_(getSlotIndex(), stack);
    }

    @Override
    public boolean m_8010_(final Player player) {
        // Taking is allowed whenever the slot is available, whoever the player is.
        return ((ControllerStorageContainer) this.f_40218_).isAvailable(getSlotIndex());
    }

    @Override
    public int m_6641_() {
        return ((ControllerStorageContainer) this.f_40218_).getSlotLimit();
    }

    @Override
    public int m_5866_(final ItemStack stack) {
        // Both limits ignore the stack, so a slot can hold more than one normal stack of an item.
        return ((ControllerStorageContainer) this.f_40218_).getSlotLimit();
    }

    @Override
    public ItemStack m_6201_(final int amount) {
        // A single removal is capped at m_41741_ of the current stack, even though the slot may
        // hold up to getSlotLimit.
        return super.m_6201_(Math.min(amount, m_7993_().m_41741_()));
    }
}
