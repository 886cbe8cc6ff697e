/*
 * Exposes an item handler whose slots are the drives returned by findDrives laid end to end,
 * pageSize slots each, or the fallback handler when there are none. The drive list is rebuilt when
 * the global TOPOLOGY counter differs from the cached version, or when a watched chunk's loaded
 * state differs from what was recorded; the chunk check runs at most once per game tick. A rebuild
 * also refreshes an identity set of backing handlers, which sharesStorage uses to tell whether two
 * handlers reach the same storage. An owner that is removed or unloaded shows zero slots.
 */
package com.ixratro.block.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * An item port that fronts a set of connected storage drives instead of the
 * owner's own slots. Each drive contributes {@code pageSize} slots, laid out
 * one drive after another; with no drives the fallback handler is used.
 * The drive list is cached and refreshed when the topology version changes
 * or a watched chunk is loaded or unloaded.
 */
public final class ConnectedStoragePort<T extends BlockEntity> implements IItemHandler {

    /**
     * Counter shared by every port; topologyChanged bumps it, and each port compares it with its
     * own version.
     */
    private static final AtomicLong TOPOLOGY = new AtomicLong();

    private final BlockEntity owner;
    private final int pageSize;
    private final Supplier<List<T>> findDrives;
    private final Function<T, IItemHandler> inventory;
    private final IItemHandler fallback;
    private final IntSupplier fallbackSlots;
    /**
     * -1 forces a rebuild on first use, since TOPOLOGY starts at 0 and only grows.
     */
    private long version = -1;
    /**
     * Long.MIN_VALUE ensures the first chunk check actually runs.
     */
    private long lastChunkCheck = Long.MIN_VALUE;
    /**
     * Chunk to its loaded state as recorded at the last rebuild.
     */
    private final Map<ChunkPos, Boolean> watchedChunks = new HashMap<>();
    private List<T> drives = List.of();
    /**
     * Identity-based, so handlers match only by reference, not by equals.
     */
    private final Set<IItemHandler> backings =
            Collections.newSetFromMap(new IdentityHashMap<>());

    ConnectedStoragePort(BlockEntity owner, int pageSize, Supplier<List<T>> findDrives,
            Function<T, IItemHandler> inventory, IItemHandler fallback,
            IntSupplier fallbackSlots) {
        this.owner = owner;
        this.pageSize = pageSize;
        this.findDrives = findDrives;
        this.inventory = inventory;
        this.fallback = fallback;
        this.fallbackSlots = fallbackSlots;
    }

    /** Invalidates the cached drive list of every port. */
    static void topologyChanged() {
        TOPOLOGY.incrementAndGet();
    }

    private boolean accessible() {
        var level = owner.getLevel();
        return !owner.isRemoved() && level != null && level.hasChunkAt(owner.getBlockPos());
    }

    private boolean chunkAvailabilityChanged(Level level) {
        long tick = level.getGameTime();
        // Limits the scan of watched chunks to once per game tick.
        if (tick == lastChunkCheck) return false;
        lastChunkCheck = tick;
        for (var entry : watchedChunks.entrySet()) {
            ChunkPos chunk = entry.getKey();
            if (level.hasChunk(chunk.x, chunk.z) != entry.getValue()) return true;
        }
        return false;
    }

    private void watchAdjacentChunks(Level level, BlockPos pos) {
        // Watches the chunks of the four horizontal neighbours. A block at local x=15 has its east
        // neighbour in the next chunk, so that chunk's loading also forces a rebuild.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            ChunkPos chunk = new ChunkPos(pos.relative(side));
            // computeIfAbsent keeps one recorded state when several neighbours fall in the same
            // chunk.
            watchedChunks.computeIfAbsent(chunk, key -> level.hasChunk(key.x, key.z));
        }
    }

    List<T> components() {
        if (!accessible()) return List.of();
        var level = owner.getLevel();
        long current = TOPOLOGY.get();
        if (version != current || chunkAvailabilityChanged(level)) {
            drives = findDrives.get();
            watchedChunks.clear();
            watchAdjacentChunks(level, owner.getBlockPos());
            for (T drive : drives) watchAdjacentChunks(level, drive.getBlockPos());
            // Stamps this tick so a further call in the same tick skips the chunk scan.
            lastChunkCheck = level.getGameTime();
            backings.clear();
            for (T drive : drives) {
                backings.add(inventory.apply(drive));
            }
            // The fallback counts as backing storage only while no drives are connected.
            if (drives.isEmpty() && fallback != null) backings.add(fallback);
            version = current;
        }
        return drives;
    }

    private Set<IItemHandler> backingHandlers() {
        if (!accessible()) return Set.of();
        components();
        return backings;
    }

    /** True when both handlers are backed by at least one common handler. */
    public static boolean sharesStorage(IItemHandler first, IItemHandler second) {
        // Cases: the same handler; two ports, whose backing sets are compared; or one port whose
        // backings include the other handler directly.
        if (first == second) return true;
        if (first instanceof ConnectedStoragePort<?> a) {
            Set<IItemHandler> aBackings = a.backingHandlers();
            if (second instanceof ConnectedStoragePort<?> b) {
                Set<IItemHandler> bBackings = b.backingHandlers();
                return !Collections.disjoint(aBackings, bBackings);
            }
            return aBackings.contains(second);
        }
        return second instanceof ConnectedStoragePort<?> b && b.backingHandlers().contains(first);
    }

    @Override
    public int getSlots() {
        if (!accessible()) return 0;
        var found = components();
        // For example, three drives with pageSize 27 give 81 slots.
        return found.isEmpty() ? fallbackSlots.getAsInt() : found.size() * pageSize;
    }

    private record Slot(IItemHandler handler, int index) {}

    private Slot resolve(int slot) {
        // With pageSize 27, slot 60 resolves to drive 2, local index 6; out-of-range slots resolve
        // to null.
        if (slot < 0 || slot >= getSlots()) return null;
        var found = components();
        if (found.isEmpty()) return new Slot(fallback, slot);
        return new Slot(inventory.apply(found.get(slot / pageSize)), slot % pageSize);
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        Slot resolved = resolve(slot);
        return resolved == null ? ItemStack.EMPTY : resolved.handler.getStackInSlot(resolved.index);
    }

    @Override
    public int getSlotLimit(int slot) {
        Slot resolved = resolve(slot);
        return resolved == null ? 0 : resolved.handler.getSlotLimit(resolved.index);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        Slot resolved = resolve(slot);
        return resolved != null && resolved.handler.isItemValid(resolved.index, stack);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        Slot resolved = resolve(slot);
        // An unresolved slot returns the whole stack, meaning nothing was inserted.
        return resolved == null ? stack : resolved.handler.insertItem(resolved.index, stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        Slot resolved = resolve(slot);
        return resolved == null
                ? ItemStack.EMPTY
                : resolved.handler.extractItem(resolved.index, amount, simulate);
    }
}
