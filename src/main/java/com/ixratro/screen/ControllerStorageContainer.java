package com.ixratro.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;
import java.util.function.IntPredicate;
import java.util.function.IntSupplier;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/**
 * Container view over externally stored slots. On the server, reads and writes
 * are delegated to the supplied callbacks, while on the client only a local
 * cached copy is updated.
 */
public final class ControllerStorageContainer extends SimpleContainer {
    private final BooleanSupplier client;
    private final IntFunction<ItemStack> reader;
    private final BiConsumer<Integer, ItemStack> writer;
    private final IntPredicate available;
    private final Runnable changed;
    private final List<ItemStack> clientStacks;
    // Slots locked while sorting.
    private final Set<Integer> sortingLocks = new HashSet<>();
    /**
     * Until withSlotLimit or withPlacementRule replace them, a slot has no size limit and accepts
     * any stack. Both setters return this so they can be chained.
     */
    private IntSupplier slotLimit = () -> Integer.MAX_VALUE;
    private BiPredicate<Integer, ItemStack> placementRule = (slot, stack) -> true;

    public ControllerStorageContainer(final int size, final BooleanSupplier client,
                               final IntFunction<ItemStack> reader, final BiConsumer<Integer, ItemStack> writer,
                               final IntPredicate available, final Runnable changed) {
        super(size);
        this.client = client;
        this.reader = reader;
        this.writer = writer;
        this.available = available;
        this.changed = changed;
        // The client cache has one entry per slot from the start, so reads and writes by index
        // stay in range for 0 to size - 1.
        this.clientStacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public ControllerStorageContainer withSlotLimit(final IntSupplier limit) {
        this.slotLimit = limit;
        return this;
    }

    public ControllerStorageContainer withPlacementRule(final BiPredicate<Integer, ItemStack> rule) {
        this.placementRule = rule;
        return this;
    }

    /**
     * Clamped so that a supplier returning 0 or a negative number still gives a limit of 1.
     */
    public int getSlotLimit() { return Math.max(1, this.slotLimit.getAsInt()); }

    public boolean isAvailable(final int slot) {
        return slot >= 0 && slot < getContainerSize() && this.available.test(slot);
    }

    public void clearSortingLocks() { this.sortingLocks.clear(); }

    public void lockForSorting(final int slot) {
        // Indexes outside the container are never recorded, but isSortingLocked accepts any index.
        if (slot >= 0 && slot < getContainerSize()) this.sortingLocks.add(slot);
    }

    public boolean isSortingLocked(final int slot) { return this.sortingLocks.contains(slot); }

    @Override
    public ItemStack getItem(final int slot) {
        // An out-of-range index reads as the empty constant and does not throw.
        if (slot < 0 || slot >= getContainerSize()) return ItemStack.EMPTY;
        // The client reads its cached copy; the server reads the backing storage.
        return this.client.getAsBoolean() ? this.clientStacks.get(slot) : this.reader.apply(slot);
    }

    @Override
    public void setItem(final int slot, final ItemStack stack) {
        if (slot < 0 || slot >= getContainerSize()) return;
        if (this.client.getAsBoolean()) {
            this.clientStacks.set(slot, stack.copy());
        } else if (isAvailable(slot)) {
            this.writer.accept(slot, stack.copy());
        }
        setChanged();
    }

    @Override
    public ItemStack removeItem(final int slot, final int amount) {
        final ItemStack current = getItem(slot);
        // Returns empty for an unavailable or empty slot or a non-positive amount, and nothing is
        // written back.
        if (!isAvailable(slot) || current.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        // Example: asking for 10 from a stack of 4 moves 4. removeItemNoUpdate asks for Integer.MAX_VALUE to
        // take all of it.
        final int moving = Math.min(amount, current.getCount());
        final ItemStack split = current.copyWithCount(moving);
        final ItemStack remaining = current.copy();
        remaining.shrink(moving);
        // The remainder goes back through setItem, so the server storage and the change callback
        // see the removal.
        setItem(slot, remaining);
        return split;
    }

    @Override
    public ItemStack removeItemNoUpdate(final int slot) {
        return removeItem(slot, Integer.MAX_VALUE);
    }

    @Override
    public int getMaxStackSize() {
        return getSlotLimit();
    }

    @Override
    public boolean canPlaceItem(final int slot, final ItemStack stack) {
        // Only the server applies the placement rule. The client checks availability alone.
        return isAvailable(slot) && (this.client.getAsBoolean() || this.placementRule.test(slot, stack));
    }

    @Override
    public boolean isEmpty() {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            if (!getItem(slot).isEmpty()) return false;
        }
        return true;
    }

    @Override
    public void clearContent() {
        // Each slot is cleared through setItem. On the server, unavailable slots keep their
        // contents, and the change callback runs once per slot.
        for (int slot = 0; slot < getContainerSize(); slot++) setItem(slot, ItemStack.EMPTY);
    }

    @Override
    public void setChanged() {
        // Only the server notifies the owner. Client edits stay in the local cache.
        if (this.client != null && !this.client.getAsBoolean()) this.changed.run();
        super.setChanged();
    }
}
