/*
 * Runs a powered machine that smelts the items in its own bulk storage and writes each result back
 * into that same storage instead of into a separate output. Each server tick pulls energy, picks
 * the eligible slots, moves one shared progress counter forward, and when the counter completes
 * takes one item from each picked slot. Per-slot pass counts and finished flags, compared against
 * the selected mode, decide whether a result is smelted again, and they also decide what the
 * automation handler lets in and out. The Storage Component in upgrade slot 4 sets the number of
 * active rows and the per-slot stack limit. The menu reads state through nine packed data values,
 * and storage, upgrades, energy, progress, flags, passes and mode are saved in NBT.
 */
package com.ixratro.block.entity;

import com.ixratro.block.IntegratedSmeltingFurnaceBlock;
import com.ixratro.machine.BulkStorageItemHandler;
import com.ixratro.machine.PoweredMachineSupport;
import com.ixratro.machine.SpeedUpgradeHelper;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.IntegratedSmeltingFurnaceMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity for the Integrated Smelting Furnace. It smelts the items in its
 * storage in place. Up to nine lanes advance at the same time; speed upgrades
 * raise the progress per tick. Each lane costs 40 energy per unit of progress.
 */
public final class IntegratedSmeltingFurnaceBlockEntity extends BlockEntity implements MenuProvider {

    public static final int COLUMNS = 9;
    public static final int MAX_ROWS = 6;
    /**
     * The storage always has all 54 slots; the tier only decides how many of the leading slots are
     * active, so items in inactive slots are kept rather than deleted.
     */
    public static final int MAX_SLOTS = COLUMNS * MAX_ROWS;
    public static final int SPEED_SLOTS = 4;
    public static final int STORAGE_UPGRADE_SLOT = SPEED_SLOTS;
    /**
     * A lane completes when the shared progress reaches this value; how many ticks that takes
     * depends on the step that the speed upgrades give.
     */
    public static final int PROCESS_TICKS = 100;
    /**
     * All picked lanes share one progress counter, so they start and finish together.
     */
    public static final int LANES = 9;
    public static final int ENERGY_CAPACITY = 2_000_000;
    public static final int RECEIVE_RATE = 100_000;
    /** Energy spent per lane for each unit of progress. */
    public static final int ENERGY_PER_LANE_TICK = 40;

    // Rows/items per stack, indexed by the Storage Component tier.
    private static final int[] TIER_ROWS = {3, 4, 5, 6, 6};
    /**
     * Limits above 64 let stackable items go past their normal maximum stack size; see
     * stackLimitFor.
     */
    private static final int[] TIER_LIMIT = {64, 64, 64, 99, 999};

    // ---- Modes ----
    /** Smelt each item once. */
    public static final int MODE_ONCE = 0;
    /** Smelt each item twice. */
    public static final int MODE_TWICE = 1;
    /** Keep smelting while the item still has a smelting recipe (up to 16 passes). */
    public static final int MODE_FULL = 2;
    /**
     * Indexed by mode: a slot counts as done once its pass number reaches this value.
     */
    private static final int[] MODE_PASSES = {1, 2, 16};

    private final TrackedEnergyStorage energy = new TrackedEnergyStorage();

    /** Pass number of each slot = how many times its stack has been smelted. */
    private final byte[] passes = new byte[MAX_SLOTS];
    /** Slots with nothing left to smelt at their pass count. */
    private final boolean[] finished = new boolean[MAX_SLOTS];

    /**
     * Clamped to MODE_ONCE..MODE_FULL wherever it is set, because it indexes MODE_PASSES.
     */
    private int mode = MODE_ONCE;
    /**
     * Shared by every lane; it is not tracked per slot.
     */
    private int progress;
    /**
     * Number of lanes picked on the last tick; it is exposed through the container data and is not
     * saved.
     */
    private int lanes;

    /** Smelt recipe per input item, shared by the lane scan and processing. */
    private final Map<Item, Optional<ItemStack>> recipeCache = new HashMap<>();

    private final BulkStorageItemHandler storage = new BulkStorageItemHandler(MAX_SLOTS) {
        @Override
        public int getSlotLimit(int slot) {
            // Inactive slots report a limit of zero, so they accept nothing new until the tier
            // grows again.
            return slot < activeSlots() ? slotLimit() : 0;
        }

        @Override
        protected int getStackLimit(int slot, ItemStack stack) {
            // Per-item limit, which depends on both the tier and the item's own maximum stack
            // size.
            return stackLimit(slot, stack);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot < activeSlots();
        }

        @Override
        protected void onContentsChanged(int slot) {
            // An emptied slot drops its flags, so whatever lands there next starts again as
            // unsmelted.
            if (getStackInSlot(slot).isEmpty()) {
                finished[slot] = false;
                passes[slot] = 0;
            }
            setChanged();
        }
    };

    /**
     * Slots 0-3 take speed upgrades and slot 4 takes a Storage Component, one item per slot.
     */
    private final ItemStackHandler upgrades = new ItemStackHandler(SPEED_SLOTS + 1) {
        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot < SPEED_SLOTS
                    ? SpeedUpgradeHelper.isSpeedUpgrade(stack)
                    : storageTierOf(stack) > 0;
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    /**
     * Handler for pipes and other automation: raw items go in, and only finished or unsmeltable
     * items come out.
     */
    private final IItemHandler automation = new IItemHandler() {
        @Override
        public int getSlots() {
            return MAX_SLOTS;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return storage.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Finished or partly smelted slots refuse automated input, so raw items never merge
            // into a stack that has had a pass.
            if (slot >= activeSlots() || finished[slot] || passes[slot] > 0) {
                return stack;
            }
            return storage.insertItem(slot, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (slot >= activeSlots()) {
                return ItemStack.EMPTY;
            }
            ItemStack stored = storage.getStackInSlot(slot);
            if (stored.isEmpty() || !(finished[slot] || smeltResult(stored).isEmpty())) {
                // only finished or unsmeltable items may leave the machine
                return ItemStack.EMPTY;
            }
            // A slot can hold up to 999, so one extraction is capped at a normal stack of that
            // item.
            return storage.extractItem(slot, Math.min(amount, stored.getMaxStackSize()), simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            return storage.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Uses the same rule as insertItem, so the validity check agrees with what insertion
            // would accept.
            return slot < activeSlots() && !finished[slot] && passes[slot] == 0;
        }
    };

    // Data layout: 0/1 = low/high 16 bits of the stored energy, 2 = progress,
    // 3 = lanes, 4 = mode, 5-8 = finished flags, 14 slots per entry.
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            // Energy is split into two 16-bit halves so that each entry stays within 16 bits; for
            // example 2,000,000 is sent as 33,920 in entry 0 and 30 in entry 1.
            return switch (index) {
                case 0 -> energy.getEnergyStored() & 0xFFFF;
                case 1 -> energy.getEnergyStored() >>> 16;
                case 2 -> progress;
                case 3 -> lanes;
                case 4 -> mode;
                case 5, 6, 7, 8 -> finishedChunk(index - 5);
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                // Each half replaces only its own 16 bits of the current value, so the energy is
                // correct again only after both halves have arrived.
                case 0 -> energy.setHalf((energy.getEnergyStored() & ~0xFFFF) | (value & 0xFFFF));
                case 1 -> energy.setHalf((energy.getEnergyStored() & 0xFFFF) | ((value & 0xFFFF) << 16));
                case 2 -> progress = value;
                case 3 -> lanes = value;
                // Clamped because a value from outside could otherwise index past MODE_PASSES.
                case 4 -> mode = Math.max(MODE_ONCE, Math.min(MODE_FULL, value));
                case 5, 6, 7, 8 -> setFinishedChunk(index - 5, value);
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            // Entries 0-8, matching the cases in get and set.
            return 9;
        }
    };

    /**
     * Packs 14 slots per entry; slot 40 is chunk 2, bit 12. Four chunks cover 56 positions, so the
     * two bits past slot 53 stay zero.
     */
    private int finishedChunk(int chunk) {
        int value = 0;
        for (int bit = 0; bit < 14; bit++) {
            int slot = chunk * 14 + bit;
            if (slot < MAX_SLOTS && finished[slot]) {
                value |= 1 << bit;
            }
        }
        return value;
    }

    /**
     * The reverse of finishedChunk; bits that map past slot 53 are ignored.
     */
    private void setFinishedChunk(int chunk, int value) {
        for (int bit = 0; bit < 14; bit++) {
            int slot = chunk * 14 + bit;
            if (slot < MAX_SLOTS) {
                finished[slot] = (value & (1 << bit)) != 0;
            }
        }
    }

    public IntegratedSmeltingFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.INTEGRATED_SMELTING_FURNACE.get(), pos, state);
    }

    /** The Storage Component tier (0-4) of a stack. */
    public static int storageTierOf(ItemStack stack) {
        // Anything other than the four components gives tier 0, which the upgrade slot rejects.
        if (stack.is(ModItems.INDUSTRIAL_STORAGE_COMPONENT_1.get())) {
            return 1;
        }
        if (stack.is(ModItems.INDUSTRIAL_STORAGE_COMPONENT_2.get())) {
            return 2;
        }
        if (stack.is(ModItems.INDUSTRIAL_STORAGE_COMPONENT_3.get())) {
            return 3;
        }
        if (stack.is(ModItems.INDUSTRIAL_STORAGE_COMPONENT_4.get())) {
            return 4;
        }
        return 0;
    }

    public int tier() {
        return storageTierOf(upgrades.getStackInSlot(STORAGE_UPGRADE_SLOT));
    }

    public static int rowsForTier(int tier) {
        // The tier is clamped to 0-4 before indexing, so out-of-range tiers use the nearest end of
        // the table.
        return TIER_ROWS[Math.max(0, Math.min(4, tier))];
    }

    public static int limitForTier(int tier) {
        return TIER_LIMIT[Math.max(0, Math.min(4, tier))];
    }

    public int activeSlots() {
        // For example, tier 0 gives 3 rows = 27 active slots and tier 3 or 4 gives 54.
        return rowsForTier(tier()) * COLUMNS;
    }

    public int slotLimit() {
        return limitForTier(tier());
    }

    private int stackLimit(int slot, ItemStack stack) {
        if (slot >= activeSlots()) {
            return 0;
        }
        return stackLimitFor(tier(), stack);
    }

    /** Stack limit of an item under a tier; non-stackable items stay at one. */
    public static int stackLimitFor(int tier, ItemStack stack) {
        int limit = limitForTier(tier);
        // An unstackable item stays at one even at tier 4.
        if (stack.getMaxStackSize() <= 1) {
            return 1;
        }
        // Up to 64 the item's own maximum still applies (ender pearls stay at 16), while above
        // that the tier limit applies to every stackable item, so ender pearls reach 99 at tier 3.
        return limit <= 64 ? Math.min(limit, stack.getMaxStackSize()) : limit;
    }

    /** True if the stored items still fit under a target tier. */
    public boolean canSwitchTier(int newTier) {
        // For example, going from tier 4 to tier 2 keeps 45 slots, so an item in slot 50 or a
        // stack of 200 cobblestone (limit 64) blocks the switch; it scans all 54 slots, inactive
        // ones included.
        int keep = rowsForTier(newTier) * COLUMNS;
        for (int slot = 0; slot < MAX_SLOTS; slot++) {
            ItemStack stack = storage.getStackInSlot(slot);
            if (!stack.isEmpty() && (slot >= keep || stack.getCount() > stackLimitFor(newTier, stack))) {
                return false;
            }
        }
        return true;
    }

    /** Server tick: pull energy, then advance the smelting lanes. */
    public static void tick(Level level, BlockPos pos, BlockState state, IntegratedSmeltingFurnaceBlockEntity furnace) {
        // Only the server simulates, so the client never smelts or changes energy on its own.
        if (level.isClientSide()) {
            return;
        }
        furnace.serverTick(level, pos, state);
    }

    private void serverTick(Level level, BlockPos pos, BlockState state) {
        // Energy is pulled before the cost check, so energy received this tick can pay for this
        // tick's progress.
        PoweredMachineSupport.pullEnergy(level, pos, energy, RECEIVE_RATE);

        if (level.getGameTime() % 1200 == 0) {
            // Cleared when the game time is a multiple of 1200; cached results, empty ones
            // included, are otherwise reused until then.
            recipeCache.clear(); // refresh cached recipes periodically
        }

        List<Integer> work = pickLanes();
        boolean working = false;
        if (work.isEmpty()) {
            // When nothing is eligible, the counter resets, so partial progress is lost;
            // setChanged is called only if something actually changed.
            if (progress != 0 || lanes != 0) {
                progress = 0;
                lanes = 0;
                setChanged();
            }
        } else {
            lanes = work.size();
            // The step is computed from speed upgrade slots 0-3 against PROCESS_TICKS.
            int step = SpeedUpgradeHelper.progressStep(upgrades, 0, SPEED_SLOTS, PROCESS_TICKS);
            // The advance never overshoots 100: with progress at 90 and a step of 25 it advances
            // by only 10.
            int advance = Math.min(step, PROCESS_TICKS - progress);
            // The cost grows with both the advance and the lane count; for example an advance of
            // 25 with 9 lanes costs 40 * 25 * 9 = 9,000.
            int cost = ENERGY_PER_LANE_TICK * advance * work.size();
            // All or nothing: without the full cost there is no progress at all, and the block
            // turns unlit.
            if (energy.getEnergyStored() >= cost) {
                energy.consume(cost);
                progress += advance;
                working = true;
                if (progress >= PROCESS_TICKS) {
                    // Lanes are smelted in slot order, and smeltOne checks for room again, because
                    // an earlier lane may have just filled the space a later lane was counting on.
                    for (int slot : work) {
                        smeltOne(slot);
                    }
                    progress = 0;
                }
                setChanged();
            }
        }

        // The block state is written only when LIT actually differs, which avoids a block update
        // on every tick.
        if (state.hasProperty(IntegratedSmeltingFurnaceBlock.LIT)
                && state.getValue(IntegratedSmeltingFurnaceBlock.LIT) != working) {
            level.setBlock(pos, state.setValue(IntegratedSmeltingFurnaceBlock.LIT, working), Block.UPDATE_ALL);
        }
    }

    /** Lane slots eligible right now, capped at the number of lanes. */
    private List<Integer> pickLanes() {
        // Scanning from slot 0 gives lower slots priority; finished slots and slots with no
        // smelting recipe or no room are skipped.
        List<Integer> work = new ArrayList<>();
        int active = activeSlots();
        for (int slot = 0; slot < active && work.size() < LANES; slot++) {
            ItemStack stack = storage.getStackInSlot(slot);
            if (stack.isEmpty() || finished[slot]) {
                continue;
            }
            Optional<ItemStack> result = smeltResult(stack);
            // A count of one means the lane slot itself empties when the item is smelted, so its
            // own slot counts as space for the result.
            if (result.isPresent() && roomFor(result.get(), slot, stack.getCount() == 1)) {
                work.add(slot);
            }
        }
        return work;
    }

    public Optional<ItemStack> smeltResult(ItemStack input) {
        // With no level there is no recipe manager, so the result is empty.
        if (level == null || input.isEmpty()) {
            return Optional.empty();
        }
        // The cache is keyed by item type only, and each result is copied on the way out so
        // callers can grow or shrink it without touching the cached stack.
        return recipeCache.computeIfAbsent(input.getItem(), item -> {
            SingleRecipeInput recipeInput = new SingleRecipeInput(input.copyWithCount(1));
            RecipeHolder<SmeltingRecipe> holder = level.getRecipeManager()
                    .getRecipeFor(RecipeType.SMELTING, recipeInput, level, (RecipeHolder<SmeltingRecipe>) null)
                    .orElse(null);
            if (holder == null) {
                return Optional.empty();
            }
            ItemStack result = holder.value().assemble(recipeInput, level.registryAccess());
            return result.isEmpty() ? Optional.empty() : Optional.of(result);
        }).map(ItemStack::copy);
    }

    /** True if this result closes the material on the next pass. */
    private boolean resultIsFinal(ItemStack result, int nextPasses) {
        // For example, in MODE_TWICE a first-pass result is final only if it has no smelting
        // recipe of its own, while a second-pass result is always final.
        return nextPasses >= MODE_PASSES[mode] || smeltResult(result).isEmpty();
    }

    /** True if the result may be stored in the slot now. */
    private boolean accepts(int slot, ItemStack result, boolean isFinal, int nextPasses) {
        ItemStack stack = storage.getStackInSlot(slot);
        // Final results merge with any finished stack of the same item regardless of its pass
        // count, while unfinished results merge only with unfinished stacks at exactly the same
        // pass number.
        return finished[slot] == isFinal
                && (isFinal || passes[slot] == nextPasses)
                && ItemStack.isSameItemSameComponents(stack, result)
                && stack.getCount() + result.getCount() <= stackLimitFor(tier(), stack);
    }

    private boolean roomFor(ItemStack result, int sourceSlot, boolean sourceEmpties) {
        // Any empty active slot counts as room, in addition to a matching stack with space.
        int nextPasses = passes[sourceSlot] + 1;
        boolean isFinal = resultIsFinal(result, nextPasses);
        int active = activeSlots();
        for (int slot = 0; slot < active; slot++) {
            ItemStack stack = storage.getStackInSlot(slot);
            // The scan stops at the first empty slot, since an empty slot can always take the
            // result.
            if (stack.isEmpty()) {
                return true;
            }
            if (slot == sourceSlot && sourceEmpties) {
                return true; // the lane slot frees up in this very step
            }
            if (accepts(slot, result, isFinal, nextPasses)) {
                return true;
            }
        }
        return false;
    }

    private void smeltOne(int slot) {
        ItemStack input = storage.getStackInSlot(slot);
        if (input.isEmpty() || finished[slot]) {
            return;
        }
        Optional<ItemStack> result = smeltResult(input);
        if (result.isEmpty() || !roomFor(result.get(), slot, input.getCount() == 1)) {
            return; // no result or no room for it
        }
        int nextPasses = passes[slot] + 1;
        boolean isFinal = resultIsFinal(result.get(), nextPasses);

        // The input is taken before the result is placed, so a lane slot that empties here can
        // receive its own result.
        input.shrink(1);
        // Setting an empty slot clears its passes and finished flag through onContentsChanged,
        // before insertResult writes the new ones.
        storage.setStackInSlot(slot, input.isEmpty() ? ItemStack.EMPTY : input);
        insertResult(result.get(), isFinal, nextPasses);
    }

    /** Merges the result into an open accepting stack, else takes an empty
     * slot; roomFor() guarantees the result fits somewhere. */
    private void insertResult(ItemStack result, boolean isFinal, int nextPasses) {
        // Merging is tried first so results stack up; only if no stack accepts the result does it
        // take the first empty active slot.
        int active = activeSlots();
        for (int slot = 0; slot < active && !result.isEmpty(); slot++) {
            if (accepts(slot, result, isFinal, nextPasses)) {
                ItemStack stack = storage.getStackInSlot(slot);
                stack.grow(result.getCount());
                result = ItemStack.EMPTY;
                storage.setStackInSlot(slot, stack);
            }
        }
        for (int slot = 0; slot < active && !result.isEmpty(); slot++) {
            if (storage.getStackInSlot(slot).isEmpty()) {
                storage.setStackInSlot(slot, result.copy());
                finished[slot] = isFinal;
                // Capped at the largest byte value, so a pass count can never wrap around to
                // negative.
                passes[slot] = (byte) Math.min(Byte.MAX_VALUE, nextPasses);
                result = ItemStack.EMPTY;
            }
        }
    }

    public int mode() {
        return mode;
    }

    /** Changes the mode; recomputes the finished flag of already smelted slots. */
    public void setMode(int newMode) {
        // The new mode is clamped to MODE_ONCE..MODE_FULL before it is compared with the current
        // one.
        newMode = Math.max(MODE_ONCE, Math.min(MODE_FULL, newMode));
        if (newMode == mode) {
            return;
        }
        mode = newMode;
        for (int slot = 0; slot < MAX_SLOTS; slot++) {
            ItemStack stack = storage.getStackInSlot(slot);
            // Raw stacks (pass 0) are skipped, so their flags stay as they are.
            if (stack.isEmpty() || passes[slot] == 0) {
                continue;
            }
            // For example, switching from MODE_TWICE to MODE_ONCE marks a one-pass smeltable stack
            // as finished, and switching from MODE_ONCE to MODE_FULL unmarks it so smelting
            // resumes.
            boolean done = passes[slot] >= MODE_PASSES[mode] || smeltResult(stack).isEmpty();
            finished[slot] = done;
        }
        setChanged();
    }

    public boolean isFinished(int slot) {
        // Out-of-range slots report false instead of throwing.
        return slot >= 0 && slot < MAX_SLOTS && finished[slot];
    }

    public BulkStorageItemHandler getStorage() {
        return storage;
    }

    public ItemStackHandler getUpgrades() {
        return upgrades;
    }

    public IItemHandler getAutomationHandler() {
        return automation;
    }

    public EnergyStorage getEnergyStorage(@Nullable Direction side) {
        // The side is ignored; every side shares the same storage.
        return energy;
    }

    public ContainerData getData() {
        return data;
    }

    /** All stored items for a drop on break, split into normal stack sizes, plus the upgrades. */
    public List<ItemStack> collectDrops() {
        List<ItemStack> drops = new ArrayList<>();
        for (int slot = 0; slot < MAX_SLOTS; slot++) {
            ItemStack stack = storage.getStackInSlot(slot);
            while (!stack.isEmpty()) {
                // Oversized stacks are split into normal stacks, so 200 cobblestone drops as 64,
                // 64, 64 and 8; inactive slots are included.
                int take = Math.min(stack.getCount(), stack.getMaxStackSize());
                drops.add(stack.copyWithCount(take));
                stack = stack.copyWithCount(stack.getCount() - take);
            }
        }
        for (int slot = 0; slot < upgrades.getSlots(); slot++) {
            if (!upgrades.getStackInSlot(slot).isEmpty()) {
                drops.add(upgrades.getStackInSlot(slot).copy());
            }
        }
        return drops;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Storage", storage.serializeNBT(registries));
        tag.put("Upgrades", upgrades.serializeNBT(registries));
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putInt("Progress", progress);
        // 54 slots fit in the 64 bits of a long, one bit per slot.
        long mask = 0L;
        for (int slot = 0; slot < MAX_SLOTS; slot++) {
            if (finished[slot]) {
                mask |= 1L << slot;
            }
        }
        tag.putLong("Finished", mask);
        // A copy is stored, so later changes to the live array do not alter the saved tag.
        tag.putByteArray("Passes", passes.clone());
        tag.putInt("Mode", mode);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Upgrades are restored first, so the tier and active slot count already match the saved
        // component when the storage loads.
        if (tag.contains("Upgrades")) {
            upgrades.deserializeNBT(registries, tag.getCompound("Upgrades"));
        }
        if (tag.contains("Storage")) {
            // The tag is copied so the forced size does not modify the caller's tag.
            CompoundTag stored = tag.getCompound("Storage").copy();
            stored.putInt("Size", MAX_SLOTS); // always keep all slots
            storage.deserializeNBT(registries, stored);
        }
        energy.setStored(tag.getInt("Energy"));
        progress = tag.getInt("Progress");
        long mask = tag.getLong("Finished");
        for (int slot = 0; slot < MAX_SLOTS; slot++) {
            finished[slot] = (mask & (1L << slot)) != 0;
        }
        byte[] storedPasses = tag.getByteArray("Passes");
        for (int slot = 0; slot < MAX_SLOTS; slot++) {
            // Where no pass count is stored for a slot, a finished slot gets 1 and any other slot
            // gets 0.
            passes[slot] = slot < storedPasses.length ? storedPasses[slot] : (byte) (finished[slot] ? 1 : 0);
        }
        // Clamped on load for the same reason as in setMode.
        mode = Math.max(MODE_ONCE, Math.min(MODE_FULL, tag.getInt("Mode")));
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.integrated_smelting_furnace");
    }

    public void openMenu(ServerPlayer player) {
        // The current row count travels with the open request along with the position, so the
        // client menu can be sized to match.
        int rows = rowsForTier(tier());
        player.openMenu(this, buffer -> {
            buffer.writeBlockPos(worldPosition);
            buffer.writeVarInt(rows);
        });
    }

    @Override
    @Nullable
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // Server-side menu bound directly to this block entity.
        return new IntegratedSmeltingFurnaceMenu(containerId, playerInventory, this, worldPosition);
    }

    /** Energy storage with direct setters for syncing and consumption; no extraction. */
    private static final class TrackedEnergyStorage extends EnergyStorage {
        private TrackedEnergyStorage() {
            // The last argument is the maximum extraction, so nothing can draw energy out; energy
            // leaves only through consume.
            super(ENERGY_CAPACITY, RECEIVE_RATE, 0);
        }

        private void setStored(int value) {
            // Loaded values are clamped to 0..capacity.
            this.energy = Math.max(0, Math.min(this.capacity, value));
        }

        /** A value rebuilt from synced halves is taken as it is, since the other half may still be old. */
        private void setHalf(int value) {
            this.energy = value;
        }

        private void consume(int value) {
            // Floors at zero, so an oversized charge can never make the stored energy negative.
            this.energy = Math.max(0, this.energy - value);
        }
    }
}
