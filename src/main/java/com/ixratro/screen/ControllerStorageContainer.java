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
        this.clientStacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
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
        return slot >= 0 && slot < m_6643_() && this.available.test(slot);
    }

    public void clearSortingLocks() { this.sortingLocks.clear(); }

    public void lockForSorting(final int slot) {
        // Indexes outside the container are never recorded, but isSortingLocked accepts any index.
        if (slot >= 0 && slot < m_6643_()) this.sortingLocks.add(slot);
    }

    public boolean isSortingLocked(final int slot) { return this.sortingLocks.contains(slot); }

    @Override
    public ItemStack m_8020_(final int slot) {
        // An out-of-range index reads as the empty constant and does not throw.
        if (slot < 0 || slot >= m_6643_()) return ItemStack.f_41583_;
        // The client reads its cached copy; the server reads the backing storage.
        return this.client.getAsBoolean() ? this.clientStacks.get(slot) : this.reader.apply(slot);
    }

    @Override
    public void m_6836_(final int slot, final ItemStack stack) {
        if (slot < 0 || slot >= m_6643_()) return;
        if (this.client.getAsBoolean()) {
            this.clientStacks.set(slot, stack.m_41777_());
        } else if (isAvailable(slot)) {
            this.writer.accept(slot, stack.m_41777_());
        }
        m_6596_();
    }

    @Override
    public ItemStack m_7407_(final int slot, final int amount) {
        final ItemStack current = m_8020_(slot);
        // Returns empty for an unavailable or empty slot or a non-positive amount, and nothing is
        // written back.
        if (!isAvailable(slot) || current.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        // Example: asking for 10 from a stack of 4 moves 4. m_8016_ asks for Integer.MAX_VALUE to
        // take all of it.
        final int moving = Math.min(amount, current.m_41613_());
        final ItemStack split = current.m_255036_(moving);
        final ItemStack remaining = current.m_41777_();
        remaining.m_41774_(moving);
        // The remainder goes back through m_6836_, so the server storage and the change callback
        // see the removal.
        m_6836_(slot, remaining);
        return split;
    }

    @Override
    public ItemStack m_8016_(final int slot) {
        return m_7407_(slot, Integer.MAX_VALUE);
    }

    @Override
    public int m_6893_() {
        return getSlotLimit();
    }

    @Override
    public boolean m_7013_(final int slot, final ItemStack stack) {
        // Only the server applies the placement rule. The client checks availability alone.
        return isAvailable(slot) && (this.client.getAsBoolean() || this.placementRule.test(slot, stack));
    }

    @Override
    public boolean m_7983_() {
        for (int slot = 0; slot < m_6643_(); slot++) {
            if (!m_8020_(slot).m_41619_()) return false;
        }
        return true;
    }

    @Override
    public void m_6211_() {
        // Each slot is cleared through m_6836_. On the server, unavailable slots keep their
        // contents, and the change callback runs once per slot.
        for (int slot = 0; slot < m_6643_(); slot++) m_6836_(slot, ItemStack.f_41583_);
    }

    @Override
    public void m_6596_() {
        // Only the server notifies the owner. Client edits stay in the local cache.
        if (this.client != null && !this.client.getAsBoolean()) this.changed.run();
        super.m_6596_();
    }
}
