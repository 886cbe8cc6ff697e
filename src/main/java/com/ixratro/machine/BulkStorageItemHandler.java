/*
 * Saves and loads an item handler whose slot counts are kept apart from the item data. Each
 * non-empty slot is written as a one-item stack plus its real count under IndustrialCount. Loading
 * lets the parent rebuild the slots and then overwrites each count.
 */
package com.ixratro.machine;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class BulkStorageItemHandler extends ItemStackHandler {
    public BulkStorageItemHandler(int slots) {
        super(slots);
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        ListTag items = new ListTag();
        for (int slot = 0; slot < getSlots(); slot++) {
            ItemStack stack = getStackInSlot(slot);
            if (stack.isEmpty()) continue;
            // The encoded stack always carries a count of one, so the real count, which may be
            // above a normal stack size, is stored only in the IndustrialCount integer beside the
            // Slot index.
            CompoundTag item = (CompoundTag) stack.copyWithCount(1).save(registries, new CompoundTag());
            item.putInt("Slot", slot);
            item.putInt("IndustrialCount", stack.getCount());
            items.add(item);
        }
        tag.putInt("Size", getSlots());
        tag.put("Items", items);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        // The parent reads Size and the Items entries by their Slot keys, which leaves each
        // restored stack at the encoded count of one. The loop below must therefore run
        // afterwards.
        super.deserializeNBT(registries, tag);
        ListTag items = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.getCompound(i);
            int slot = item.getInt("Slot");
            // Out-of-range slots are skipped. Entries without IndustrialCount are also skipped and
            // keep whatever count the parent gave them.
            if (slot < 0 || slot >= getSlots() || !item.contains("IndustrialCount")) continue;
            // This mutates the stack held in the slot. A negative saved count is clamped to 0, so
            // for example -5 leaves that slot empty.
            getStackInSlot(slot).setCount(Math.max(0, item.getInt("IndustrialCount")));
        }
    }

}
