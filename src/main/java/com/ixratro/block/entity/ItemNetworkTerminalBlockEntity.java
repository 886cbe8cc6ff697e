/*
 * Keeps a list of item entries, merged by item and components, each holding a running total that
 * can grow past a normal stack size. uploadFromOrbit either grows a matching entry or appends a
 * copy, and both paths call setChanged so the new total is saved. saveAdditional writes the list
 * and loadAdditional rebuilds it.
 */
package com.ixratro.block.entity;

import com.ixratro.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The item network management terminal: holds what reaches it, one entry per item type with its total count. */
public final class ItemNetworkTerminalBlockEntity extends BlockEntity {
    /**
     * Entries stay distinct by item and components. An entry's count may exceed its item's own
     * stack size, since uploads only ever grow it.
     */
    private final List<ItemStack> stored = new ArrayList<>();

    public ItemNetworkTerminalBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ITEM_NETWORK_MANAGEMENT_TERMINAL.get(), pos, state);
    }

    /** Takes in a stack mined in orbit, whole; it joins the entry of the same item. */
    public void uploadFromOrbit(ItemStack stack) {
        // Empty stacks add no entry.
        if (stack.isEmpty()) return;
        for (ItemStack entry : stored) {
            if (ItemStack.isSameItemSameComponents(entry, stack)) {
                // Only the first matching entry grows, by the whole count of the incoming stack.
                // The incoming stack itself is not changed.
                entry.grow(stack.getCount());
                setChanged();
                return;
            }
        }
        // A copy is stored so that later changes to the caller's stack do not alter the entry.
        stored.add(stack.copy());
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag list = new ListTag();
        for (ItemStack entry : stored) {
            CompoundTag saved = new CompoundTag();
            // The item is saved as a one-item copy and the total as its own int. This way the
            // total does not depend on what count the stack format itself can hold.
            saved.put("Item", entry.copyWithCount(1).save(registries, new CompoundTag()));
            saved.putInt("Count", entry.getCount());
            list.add(saved);
        }
        tag.put("Stored", list);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first so that loading into an existing entity replaces the list rather than
        // adding to it.
        stored.clear();
        ListTag list = tag.getList("Stored", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag saved = list.getCompound(i);
            int count = saved.getInt("Count");
            // An item that fails to parse is skipped, so its entry and count are gone after the
            // next save.
            ItemStack.parse(registries, saved.getCompound("Item")).ifPresent(stack -> stored.add(stack.copyWithCount(count)));
        }
    }
}
