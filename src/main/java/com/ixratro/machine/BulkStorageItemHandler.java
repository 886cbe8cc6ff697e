package com.ixratro.machine;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Item handler whose saved form writes each slot's count under its own "IndustrialCount" key, next
 * to the item entry.
 */
public class BulkStorageItemHandler extends ItemStackHandler {
    public BulkStorageItemHandler(int slots) {
        super(slots);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag items = new ListTag();
        for (int slot = 0; slot < getSlots(); slot++) {
            ItemStack stack = getStackInSlot(slot);
            if (stack.m_41619_()) continue;
            CompoundTag item = stack.m_255036_(1).m_41739_(new CompoundTag());
            item.m_128405_("Slot", slot);
            // The count is kept apart from the item entry; deserializeNBT reads it back from this
            // key.
            item.m_128405_("IndustrialCount", stack.m_41613_());
            items.add(item);
        }
        tag.m_128405_("Size", getSlots());
        tag.m_128365_("Items", items);
        return tag;
    }

    @Override
    public void deserializeNBT(net.minecraft.nbt.CompoundTag tag) {
        // Must run first, because the base reader sizes the handler from "Size" and rebuilds the
        // stacks whose counts the loop below overwrites.
        super.deserializeNBT(tag);
        // 10 = compound tag type
        ListTag items = tag.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.m_128728_(i);
            int slot = item.m_128451_("Slot");
            // Out-of-range slots and entries without the count key are left as the base reader
            // built them.
            if (slot < 0 || slot >= getSlots() || !item.m_128441_("IndustrialCount")) continue;
            getStackInSlot(slot).m_41764_(Math.max(0, item.m_128451_("IndustrialCount")));
        }
    }

}
