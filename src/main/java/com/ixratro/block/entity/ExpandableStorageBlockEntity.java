/*
 * A storage device block entity whose capacity comes from the expandable storage components placed
 * in its cell slots. Each component adds item types (unlocked storage slots), capped at
 * STORAGE_SLOTS. The largest per-type limit among the components sets how many items one slot may
 * hold. Insertion keeps each item+components type in one slot, found through a hash index that
 * setChanged and loading mark stale and findSlotOfType rebuilds on demand. Removing a component is
 * refused while stored items would exceed the reduced slot count or per-type limit.
 */
package com.ixratro.block.entity;

import com.ixratro.item.ExpandableStorageComponentItem;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ExpandableStorageBlockEntity extends AdvancedIndustrialStorageBlockEntity {
    public ExpandableStorageBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EXPANDABLE_STORAGE_DEVICE.get(), pos, state);
    }

    @Override
    public boolean acceptsStorageCell(ItemStack stack) {
        return stack.getItem() instanceof ExpandableStorageComponentItem;
    }

    @Override
    protected int storageCellMultiplier(ItemStack stack) {
        // Other stacks, including empty ones, add no slots.
        return stack.getItem() instanceof ExpandableStorageComponentItem component ? component.itemTypes() : 0;
    }

    @Override
    public int getUnlockedStorageSlots() {
        // -1 matches no cell, so every inserted component counts.
        return unlockedTypesWithout(-1);
    }

    @Override
    public int getStorageSlotLimit() {
        return perTypeLimitWithout(-1);
    }

    @Override
    public ItemStack getCellTabIcon() {
        return new ItemStack(ModItems.STORAGE_COMPONENT_10K.get());
    }

    @Override
    public boolean canInsertIntoSlot(int slot, ItemStack stack) {
        if (stack.isEmpty()) {
            return true;
        }
        ItemStack current = getStorageStack(slot);
        if (!current.isEmpty()) {
            // An occupied slot accepts only more of exactly the same item and components.
            return ItemStack.isSameItemSameComponents(current, stack);
        }
        // An empty slot takes a new type only if no other slot holds it, so cobblestone in slot 3
        // keeps cobblestone out of empty slot 5.
        int existing = findSlotOfType(stack);
        return existing < 0 || existing == slot;
    }

    // Maps item+component hashes to the slots holding them; rebuilt lazily after changes.
    private final Map<Integer, List<Integer>> typeIndex = new HashMap<>();
    private boolean typeIndexDirty = true;

    @Override
    public void setChanged() {
        // Any change to the contents can move types between slots, so the index is rebuilt before
        // the next lookup.
        typeIndexDirty = true;
        super.setChanged();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Loaded contents replace whatever the index described.
        typeIndexDirty = true;
    }

    public int findSlotOfType(ItemStack stack) {
        if (typeIndexDirty) {
            typeIndex.clear();
            // Only unlocked slots are indexed.
            int unlocked = getUnlockedStorageSlots();
            for (int slot = 0; slot < unlocked; slot++) {
                ItemStack stored = getStorageStack(slot);
                if (!stored.isEmpty()) {
                    typeIndex.computeIfAbsent(ItemStack.hashItemAndComponents(stored), key -> new ArrayList<>()).add(slot);
                }
            }
            typeIndexDirty = false;
        }
        // Different stacks can share a hash, so each candidate is still compared exactly.
        List<Integer> candidates = typeIndex.get(ItemStack.hashItemAndComponents(stack));
        if (candidates != null) {
            for (int slot : candidates) {
                if (ItemStack.isSameItemSameComponents(getStorageStack(slot), stack)) {
                    return slot;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean canRemoveStorageCell(int cellSlot) {
        if (cellSlot < 0 || cellSlot >= CELL_SLOTS) {
            return false;
        }
        // An empty cell slot adds nothing, so removing it changes no limits.
        if (getCellInventory().getStackInSlot(cellSlot).isEmpty()) {
            return true;
        }

        // These simulate the capacity after removal. With components giving 5 and 3 types,
        // removing the 3-type one leaves 5 types, so any stack in slots 5 to 7 blocks removal.
        int typesAfter = unlockedTypesWithout(cellSlot);
        int limitAfter = perTypeLimitWithout(cellSlot);
        for (int slot = 0; slot < STORAGE_SLOTS; slot++) {
            ItemStack stored = getStorageStack(slot);
            if (!stored.isEmpty() && (slot >= typesAfter || stored.getCount() > limitAfter)) {
                return false;
            }
        }
        return true;
    }

    private int unlockedTypesWithout(int skippedCell) {
        int types = 0;
        for (int cell = 0; cell < CELL_SLOTS; cell++) {
            if (cell == skippedCell) {
                continue;
            }
            types += storageCellMultiplier(getCellInventory().getStackInSlot(cell));
        }
        // The sum across cells is clamped to the real slot count.
        return Math.min(STORAGE_SLOTS, types);
    }

    private int perTypeLimitWithout(int skippedCell) {
        int limit = 0;
        for (int cell = 0; cell < CELL_SLOTS; cell++) {
            if (cell != skippedCell && getCellInventory().getStackInSlot(cell).getItem() instanceof ExpandableStorageComponentItem component) {
                // The limit is the highest of any component, not their sum, and it is 0 with no
                // components.
                limit = Math.max(limit, component.perTypeLimit());
            }
        }
        return limit;
    }

}
