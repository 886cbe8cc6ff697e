/*
 * Keeps a six-slot upgrade inventory that holds one item per slot and calls the owner's callback
 * on every change. Static queries scan any item handler to get the expansion tier, speed tier,
 * power count, automatic flag and dimension upgrade. The power count scales operation cost. The
 * dimension upgrade drives chunk forcing: updateChunks diffs the wanted footprint against
 * forcedChunks, release drops every forced chunk, and save/load persist the slots, the forced keys
 * and a ticket version. After load or release, the next updateChunks forces every wanted chunk
 * again, and an old ticket version triggers one cleanup of the older footprint.
 */
package com.ixratro.machine;

import com.ixratro.registry.ModItems;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Upgrade inventory of six single-item slots, plus the queries derived from it.
 * <ul>
 *   <li><b>Expansion</b> upgrades ({@code ap_expansion_component_1..3}) give a tier of 0..3;</li>
 *   <li><b>Speed</b> upgrades ({@code speed_component_1..4}) give a tier of 0..4;</li>
 *   <li><b>Power</b> upgrades (up to 3 × {@code power_component}) cut each operation's energy cost;</li>
 *   <li><b>Automatic</b> is a presence flag;</li>
 *   <li><b>Dimension</b> upgrades keep the structure's footprint chunks forced while installed.</li>
 * </ul>
 * <p>Presence is read from the items themselves ({@code stack.is(item)}) on every query.</p>
 */
public final class ApUpgrades {
    public static final int SLOTS = 6;
    public static final int MAX_POWER = 3;

    private final ItemStackHandler items;

    /**
     * Keys from ChunkPos.asLong that this owner has forced. On load this is filled from NBT, so it
     * can list keys whose tickets have not yet been forced again.
     */
    private final Set<Long> forcedChunks = new LinkedHashSet<>();
    /**
     * This is false after construction, load or release. While it is false, updateChunks forces
     * every wanted chunk, including ones already listed, because listed keys alone don't prove
     * that tickets exist.
     */
    private boolean ticketsInitialized;
    /**
     * This is true when the saved ticket version is below 1, and a missing key reads as 0. It
     * causes a single clearLegacyTickets pass.
     */
    private boolean cleanLegacyTickets;

    public ApUpgrades(Runnable changed) {
        // Each slot takes at most one item and only items accepted by isUpgrade. Every content
        // change reaches the owner through the callback.
        this.items = new ItemStackHandler(SLOTS) {
            @Override
            public int getSlotLimit(int slot) {
                return 1;
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return isUpgrade(stack);
            }

            @Override
            protected void onContentsChanged(int slot) {
                changed.run();
            }
        };
    }

    public ItemStackHandler items() {
        return items;
    }

    public static boolean isUpgrade(ItemStack stack) {
        return SpeedUpgradeHelper.isSpeedUpgrade(stack)
                || stack.is(ModItems.POWER_COMPONENT.get())
                || stack.is(ModItems.AUTOMATIC_COMPONENT.get())
                || DimensionUpgradeHelper.isDimensionUpgrade(stack)
                || stack.is(ModItems.AP_EXPANSION_COMPONENT_1.get())
                || stack.is(ModItems.AP_EXPANSION_COMPONENT_2.get())
                || stack.is(ModItems.AP_EXPANSION_COMPONENT_3.get());
    }

    public static int expansionTier(IItemHandler items) {
        int tier = 0;
        for (int i = 0; i < items.getSlots(); i++) {
            var stack = items.getStackInSlot(i);
            // Tier 3 is the highest, so the scan stops there. Otherwise it keeps the best tier
            // seen, so components 1 and 2 together give tier 2.
            if (stack.is(ModItems.AP_EXPANSION_COMPONENT_3.get())) return 3;
            if (stack.is(ModItems.AP_EXPANSION_COMPONENT_2.get())) tier = Math.max(tier, 2);
            else if (stack.is(ModItems.AP_EXPANSION_COMPONENT_1.get())) tier = Math.max(tier, 1);
        }
        return tier;
    }

    public static int speedTier(IItemHandler items) {
        int tier = 0;
        for (int i = 0; i < items.getSlots(); i++) {
            var stack = items.getStackInSlot(i);
            // The early return works the same way: tier 4 ends the scan, and lower tiers keep the
            // maximum.
            if (stack.is(ModItems.SPEED_COMPONENT_4.get())) return 4;
            if (stack.is(ModItems.SPEED_COMPONENT_3.get())) tier = Math.max(tier, 3);
            else if (stack.is(ModItems.SPEED_COMPONENT_2.get())) tier = Math.max(tier, 2);
            else if (stack.is(ModItems.SPEED_COMPONENT_1.get())) tier = Math.max(tier, 1);
        }
        return tier;
    }

    public static int powerCount(IItemHandler items) {
        int count = 0;
        for (int i = 0; i < items.getSlots(); i++) {
            if (items.getStackInSlot(i).is(ModItems.POWER_COMPONENT.get())) count++;
        }
        // The count is clamped, so five power components in the six slots still count as 3.
        return Math.min(MAX_POWER, count);
    }

    public static boolean automatic(IItemHandler items) {
        for (int i = 0; i < items.getSlots(); i++) {
            if (items.getStackInSlot(i).is(ModItems.AUTOMATIC_COMPONENT.get())) return true;
        }
        return false;
    }

    public static ItemStack dimension(IItemHandler items) {
        for (int i = 0; i < items.getSlots(); i++) {
            var stack = items.getStackInSlot(i);
            if (DimensionUpgradeHelper.isDimensionUpgrade(stack)) return stack;
        }
        return ItemStack.EMPTY;
    }

    public static int savingPercent(IItemHandler items) {
        // The result is 0, 25, 50 or 75, matching the quarter cut in cost.
        return powerCount(items) * 25;
    }

    public int expansionTier() {
        return expansionTier(items);
    }

    public int speedTier() {
        return speedTier(items);
    }

    public boolean automatic() {
        return automatic(items);
    }

    public ItemStack dimensionUpgrade() {
        return dimension(items);
    }

    /**
     * {@code base} scaled by the installed power components (the more {@code power_component}s, the cheaper one
     * operation runs); never {@code 0}.
     */
    public int cost(int base) {
        // Integer division truncates. Base 10 gives 5 with two components and 2 with three. Base 1
        // with three components gives 0, which is raised to 1, and base 0 also gives 1.
        return Math.max(1, base * (4 - powerCount(items)) / 4);
    }

    /** Keys of every chunk that the horizontal extent of {@code bounds} touches. */
    public static Set<Long> footprintChunks(AABB bounds) {
        Set<Long> chunks = new LinkedHashSet<>();
        int minX = (int) Math.floor(bounds.minX) >> 4;
        // The maximum bound is exclusive, so ceil minus 1 is the last block inside it. The
        // arithmetic shift floors negative values, so minX -1 gives chunk -1 and maxX 16.0 gives
        // block 15, which is chunk 0.
        int maxX = ((int) Math.ceil(bounds.maxX) - 1) >> 4;
        int minZ = (int) Math.floor(bounds.minZ) >> 4;
        int maxZ = ((int) Math.ceil(bounds.maxZ) - 1) >> 4;
        for (int cx = minX; cx <= maxX; cx++) {
            for (int cz = minZ; cz <= maxZ; cz++) {
                chunks.add(ChunkPos.asLong(cx, cz));
            }
        }
        return chunks;
    }

    /**
     * Re-evaluates the forced chunks against the current dimension upgrade and the structure layout: forces the
     * footprint chunks while a dimension upgrade is installed, releases them when it is removed or the footprint
     * changes. Cheap diff after the first call.
     */
    public void updateChunks(ServerLevel level, BlockEntity owner, ApStructure.Layout layout) {
        if (cleanLegacyTickets) {
            clearLegacyTickets(owner, layout);
        }
        // With no dimension upgrade installed, wanted is empty, so every previously forced chunk
        // is released.
        Set<Long> wanted = dimensionUpgrade().isEmpty()
                ? Set.of()
                : footprintChunks(layout.bounds());
        // This is computed before forcedChunks is replaced. The owner is then marked dirty only
        // when the set really differs, so the saved key list stays current.
        boolean changed = !wanted.equals(forcedChunks);
        for (long chunk : forcedChunks) {
            if (!wanted.contains(chunk)) force(owner, chunk, false);
        }
        for (long chunk : wanted) {
            // A chunk is forced only when it is newly wanted, or on the first call after a load or
            // release.
            if (!ticketsInitialized || !forcedChunks.contains(chunk)) {
                force(owner, chunk, true);
            }
        }
        forcedChunks.clear();
        forcedChunks.addAll(wanted);
        ticketsInitialized = true;
        if (changed) owner.setChanged();
    }

    /** Releases every forced chunk. */
    public void release(BlockEntity owner, ApStructure.Layout layout) {
        // Without a server level nothing is released and the state stays as it is.
        if (!(owner.getLevel() instanceof ServerLevel)) {
            return;
        }
        if (cleanLegacyTickets) {
            clearLegacyTickets(owner, layout);
        }
        for (long chunk : forcedChunks) {
            force(owner, chunk, false);
        }
        if (!forcedChunks.isEmpty()) {
            owner.setChanged();
        }
        forcedChunks.clear();
        ticketsInitialized = false;
    }

    /**
     * Splits the key back into chunk x and z and passes them, with the force flag, to
     * DimensionUpgradeHelper.forceChunk.
     */
    private static void force(BlockEntity owner, long key, boolean force) {
        ChunkPos chunk = new ChunkPos(key);
        DimensionUpgradeHelper.forceChunk(owner, chunk.x, chunk.z, force);
    }

    /** Unforces the chunks of the older footprint, centred one block behind the owner. */
    private void clearLegacyTickets(BlockEntity owner, ApStructure.Layout layout) {
        // The older footprint is a 25×25-block square, one block tall, centred one block behind
        // the owner. For example, a centre x of 100 spans blocks 88 to 112.
        BlockPos oldCenter = owner.getBlockPos().relative(layout.facing().getOpposite());
        AABB legacy = new AABB(
                oldCenter.getX() - 12, oldCenter.getY(), oldCenter.getZ() - 12,
                oldCenter.getX() + 13, oldCenter.getY() + 1, oldCenter.getZ() + 13);
        for (long chunk : footprintChunks(legacy)) {
            force(owner, chunk, false);
        }
        // Clearing the flag makes this run only once. Marking the owner dirty lets the next save
        // write ticket version 1.
        cleanLegacyTickets = false;
        owner.setChanged();
    }

    public void save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("Upgrades", items.serializeNBT(registries));
        // This writes 1 once the legacy cleanup has run and 0 while it is still pending.
        tag.putInt("ApTicketVersion", cleanLegacyTickets ? 0 : 1);
        tag.putLongArray("ApForcedChunks",
                forcedChunks.stream().mapToLong(Long::longValue).toArray());
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains("Upgrades")) {
            // The saved tag is copied before the size is forced to SLOTS. This keeps six slots no
            // matter what size was saved, without modifying the caller's tag.
            CompoundTag saved = tag.getCompound("Upgrades").copy();
            saved.putInt("Size", SLOTS);
            items.deserializeNBT(registries, saved);
        }
        forcedChunks.clear();
        // These keys give updateChunks a base to diff against. Because ticketsInitialized becomes
        // false, the still-wanted chunks are forced again and the unwanted ones are released.
        for (long chunk : tag.getLongArray("ApForcedChunks")) {
            forcedChunks.add(chunk);
        }
        cleanLegacyTickets = tag.getInt("ApTicketVersion") < 1;
        ticketsInitialized = false;
    }

    /** Implemented by block entities that carry these upgrades. */
    public interface Holder {
        ApUpgrades apUpgrades();
    }
}
