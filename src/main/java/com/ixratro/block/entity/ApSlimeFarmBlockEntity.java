/*
 * Runs a slime-powered conversion machine on the server. Each tick pulls energy from neighbours
 * and does the shared controller upkeep. While the structure is formed, it counts ticks up to a
 * cycle length chosen by the speed tier and then runs work. work finds living FluxSlime entities
 * in the work bounds, sums how many of each ingot they can make, and turns input-slot stacks into
 * ingots in the output slots, charging energy per item and recording a status code. The inventory,
 * energy, counters and status are shared by tick, work, the synced ContainerData and NBT
 * save/load.
 */
package com.ixratro.block.entity;

import com.ixratro.block.ApControllerBlock;
import com.ixratro.entity.FluxSlime;
import com.ixratro.machine.ApStructure;
import com.ixratro.machine.FluxOreIndex;
import com.ixratro.machine.MachineItemPort;
import com.ixratro.machine.PoweredMachineSupport;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModBlocks;
import com.ixratro.screen.ApSlimeFarmMenu;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * AP Slime Incubator logic: slimes inside the work area convert input items
 * into the ingots they know, placing them in the output grid. Each cycle of
 * {@link #CYCLE_TICKS} converts as many inputs as the slimes' combined
 * capacity, the stored energy and the output space allow.
 */
public final class ApSlimeFarmBlockEntity extends ApControllerBlockEntity {

    /**
     * Slots 0..8 are inputs and 9..17 are outputs; SLOTS must equal INPUT_SLOTS + OUTPUT_SLOTS,
     * since insertOutput and the export range rely on that layout.
     */
    public static final int INPUT_SLOTS = 9;

    public static final int OUTPUT_SLOTS = 9;
    public static final int SLOTS = 18;

    /**
     * Larger than 16 bits, so the synced energy value is split across two data indices.
     */
    public static final int ENERGY_CAPACITY = 2_000_000;
    /**
     * Used both as the per-tick pull limit and as the storage's maximum receive rate.
     */
    public static final int INPUT_RATE = 100_000;

    /** How many of each known ingot a slime can produce per cycle. */
    public static final int PER_SLIME = 8;
    /**
     * Base cost per converted item; upgrades.cost adjusts it before use.
     */
    public static final int ENERGY_PER_ITEM = 400;
    /**
     * Indexed by upgrades.speedTier(), so the tier must stay within 0..4.
     */
    public static final int[] CYCLE_TICKS = {40, 30, 20, 14, 10};

    /**
     * Must match the cases 0..10 answered by data.get.
     */
    public static final int DATA_COUNT = 11;

    /**
     * Status codes are exposed to the menu through data index 3.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_STRUCTURE = 1;
    public static final int STATUS_ENERGY = 2;
    public static final int STATUS_NO_SLIMES = 3;
    public static final int STATUS_FULL = 4;
    public static final int STATUS_IDLE = 5;
    public static final int STATUS_UNKNOWN_ORE = 6;

    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Output slots accept anything so insertOutput can place ingots. Input slots take only
            // items that map to an ingot, and a level-free check is used while level is still
            // unset.
            if (slot >= INPUT_SLOTS) return true;
            Level level = ApSlimeFarmBlockEntity.this.level;
            return level != null
                    ? FluxOreIndex.ingotFor(level, stack) != null
                    : FluxOreIndex.isOreInput(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Marks the block entity dirty so inventory changes get saved.
            ApSlimeFarmBlockEntity.this.setChanged();
        }
    };

    private final Energy energy = new Energy();

    /**
     * Starts as STATUS_STRUCTURE until the first tick or cycle sets it.
     */
    private int status = STATUS_STRUCTURE;
    // Slimes counted in the last cycle.
    private int slimeCount;
    // Distinct known ingots across the work area last cycle (HUD).
    private int knownCount;
    /**
     * Running total of converted items, persisted in NBT.
     */
    private long converted;
    // Item registry id of the last processed item produced.
    private int lastProduct;
    /**
     * Ticks since the last cycle; it is not saved, so a reload restarts the count.
     */
    private int cycleTicks;

    /**
     * Read-only view for the menu; set ignores writes.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                // Energy split into low and high 16 bits. For example, 1,234,567 gives low 54919
                // and high 18, recombined as 18*65536+54919.
                case 0 -> energy.getEnergyStored() & 0xFFFF;
                case 1 -> energy.getEnergyStored() >>> 16;
                case 2 -> structure.pack();
                case 3 -> status;
                // Clamped to Short.MAX_VALUE so the value survives the short-sized container data
                // sync.
                case 4 -> Math.min(Short.MAX_VALUE, slimeCount);
                // converted is capped at 2^30-1 and split into two 15-bit halves so each stays a
                // non-negative short. For example, 100,000 gives low 1696 and high 3, since
                // 3*32768 + 1696 = 100,000.
                case 5 -> (int) (Math.min(converted, 0x3FFFFFFFL) & 0x7FFF);
                case 6 -> (int) (Math.min(converted, 0x3FFFFFFFL) >>> 15);
                case 7 -> Math.min(Short.MAX_VALUE, knownCount);
                case 8 -> projection() ? 1 : 0;
                case 9 -> lastProduct;
                // Reports the current cycle length for the HUD.
                case 10 -> CYCLE_TICKS[upgrades.speedTier()];
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {}

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public ApSlimeFarmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AP_SLIME_FARM.get(), pos, state);
    }

    @Override
    public Block coreBlock() {
        return ModBlocks.SLIME_INCUBATOR.get();
    }

    @Override
    public ApStructure.Type structureType() {
        return ApStructure.Type.SLIME;
    }

    @Override
    protected void onStructureChanged() {
        // Don't carry a stale count across a structure change — the next
        // cycle's bounded entity query re-verifies it immediately.
        slimeCount = 0;
    }

    /**
     * Order per server tick: pull energy, controller upkeep, cycle count and work, export, then
     * the ACTIVE block state, which uses the status just computed.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ApSlimeFarmBlockEntity farm) {
        if (!(level instanceof ServerLevel server)) return;

        PoweredMachineSupport.pullEnergy(level, pos, farm.energy, INPUT_RATE);

        long time = level.getGameTime();
        farm.tickCommon(server, time);

        // An unformed structure resets the counter, so after reforming a full cycle passes before
        // the first work.
        if (!farm.structure.formed()) {
            farm.status = STATUS_STRUCTURE;
            farm.cycleTicks = 0;
        } else if (++farm.cycleTicks >= CYCLE_TICKS[farm.upgrades.speedTier()]) {
            farm.cycleTicks = 0;
            farm.work(server);
        }

        // Once a second, at phase 10, and only with the automatic upgrade, pushes out the output
        // range (start INPUT_SLOTS, length OUTPUT_SLOTS).
        if (farm.structure.formed() && time % 20L == 10L && farm.upgrades.automatic()) {
            farm.exportToNeighbours(farm.inventory, INPUT_SLOTS, OUTPUT_SLOTS);
        }

        boolean active = farm.structure.formed() && farm.status == STATUS_RUNNING;
        // Writes the block state only when ACTIVE actually flips, rather than every tick.
        if (state.getValue(ApControllerBlock.ACTIVE) != active) {
            level.setBlock(pos, state.setValue(ApControllerBlock.ACTIVE, active), Block.UPDATE_ALL);
        }
    }

    /** A slime belongs to this farm while standing inside the work area. */
    private boolean inside(FluxSlime slime) {
        // Filter for the entity query: the slime must be alive, its position must lie inside the
        // work bounds, and workPosLoaded must accept its block position.
        return slime.isAlive()
                && layout().workBounds().contains(slime.position())
                && workPosLoaded(slime.blockPosition());
    }

    /** One conversion cycle: convert known input items into their ingots. */
    private void work(ServerLevel level) {
        // slimeCount and knownCount are refreshed before any early return, so the HUD shows them
        // even when the machine is not converting.
        AABB area = layout().workBounds();
        List<FluxSlime> slimes = level.getEntitiesOfClass(FluxSlime.class, area, this::inside);
        slimeCount = slimes.size();
        Set<ResourceLocation> union = new HashSet<>();
        for (FluxSlime slime : slimes) {
            union.addAll(slime.knownIngots());
        }
        knownCount = union.size();

        // Checked in this order, so with no slimes the status is NO_SLIMES even if input or energy
        // is also missing.
        if (slimes.isEmpty()) {
            status = STATUS_NO_SLIMES;
            return;
        }
        if (!hasInput()) {
            status = STATUS_IDLE;
            return;
        }
        int perItem = upgrades.cost(ENERGY_PER_ITEM);
        if (energy.getEnergyStored() < perItem) {
            status = STATUS_ENERGY;
            return;
        }

        // Known output capacity (ingot, combined across slimes) + a worker
        // per item so a conversion visibly plays on one slime at a time.
        Map<Item, Integer> capacity = new IdentityHashMap<>();
        Map<Item, FluxSlime> worker = new IdentityHashMap<>();
        for (FluxSlime slime : slimes) {
            for (ResourceLocation id : slime.knownIngots()) {
                Item ingot = FluxOreIndex.item(id);
                // Capacity adds PER_SLIME per slime knowing that ingot; two slimes both knowing
                // iron allow 16 iron per cycle. The worker is the first such slime in query order.
                capacity.merge(ingot, PER_SLIME, Integer::sum);
                worker.putIfAbsent(ingot, slime);
            }
        }

        // Scan the whole input grid: each known input stack converts at once.
        boolean anyKnown = false;
        boolean blocked = false;
        int made = 0;
        Set<FluxSlime> pulsed = new HashSet<>();
        for (int slot = 0; slot < INPUT_SLOTS; slot++) {
            ItemStack input = inventory.getStackInSlot(slot);
            Item ingot = FluxOreIndex.ingotFor(level, input);
            // Skips stacks with no mapped ingot, and stacks whose ingot no slime present knows.
            if (ingot == null) continue;
            Integer left = capacity.get(ingot);
            if (left == null) continue;
            anyKnown = true;

            // amount = min(capacity left, stack size, affordable items). With 16 left, a stack of
            // 20, 4000 energy and a cost of 400, that gives 10.
            int amount = Math.min(left, input.getCount());
            amount = Math.min(amount, energy.getEnergyStored() / perItem);
            if (amount <= 0) continue;
            // Simulates first, so only what actually fits is extracted and charged; a fully
            // rejected insert marks the cycle as blocked by full output.
            ItemStack remainder = insertOutput(new ItemStack(ingot, amount), true);
            int accepted = amount - remainder.getCount();
            if (accepted <= 0) {
                blocked = true;
                continue;
            }
            insertOutput(new ItemStack(ingot, accepted), false);
            inventory.extractItem(slot, accepted, false);
            energy.consume(accepted * perItem);
            // Capacity is per ingot, not per slot, so two stacks of the same input draw from one
            // budget.
            capacity.put(ingot, left - accepted);
            made += accepted;
            lastProduct = BuiltInRegistries.ITEM.getId(ingot);

            FluxSlime slime = worker.get(ingot);
            // Each slime pulses at most once per cycle, even when it is the worker for several
            // ingots.
            if (slime != null && pulsed.add(slime)) slime.pulse();
        }

        // Outcome priority: any conversion means RUNNING, then FULL output, then no known input,
        // otherwise energy or idle.
        if (made > 0) {
            converted += made;
            status = STATUS_RUNNING;
            level.playSound(null, center(), SoundEvents.SLIME_SQUISH, SoundSource.BLOCKS,
                    0.6F, 0.6F + level.random.nextFloat() * 0.3F);
            setChanged();
        } else if (blocked) {
            status = STATUS_FULL;
        } else if (!anyKnown) {
            status = STATUS_UNKNOWN_ORE;    // no slime knows any input item (yet)
        } else {
            // Reached when known stacks existed but every one got a zero amount.
            status = energy.getEnergyStored() < perItem ? STATUS_ENERGY : STATUS_IDLE;
        }
    }

    private boolean hasInput() {
        for (int slot = 0; slot < INPUT_SLOTS; slot++) {
            if (!inventory.getStackInSlot(slot).isEmpty()) return true;
        }
        return false;
    }

    /**
     * Fills output slots in order and stops once nothing remains. With simulate=true no slot
     * changes, and the return value is what would not fit.
     */
    private ItemStack insertOutput(ItemStack stack, boolean simulate) {
        ItemStack remainder = stack;
        for (int slot = INPUT_SLOTS; slot < SLOTS && !remainder.isEmpty(); slot++) {
            remainder = inventory.insertItem(slot, remainder, simulate);
        }
        return remainder;
    }

    // ---- Capability access & menu ----

    public ItemStackHandler getInventory() {
        return inventory;
    }

    /**
     * Built once from the inventory with the input and output ranges, and handed out for
     * automation instead of the raw handler.
     */
    private final IItemHandler itemPort = MachineItemPort.processing(inventory, INPUT_SLOTS, OUTPUT_SLOTS);

    public IItemHandler automation() {
        return itemPort;
    }

    /**
     * The side is ignored; every side gets the same storage.
     */
    public EnergyStorage getEnergyStorage(@Nullable Direction side) {
        return energy;
    }

    public ContainerData getData() {
        return data;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.ap_slime_farm");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInv, Player player) {
        // The structure is checked before the menu is built.
        checkStructure();
        return new ApSlimeFarmMenu(id, playerInv, this);
    }

    // ---- Persistence ----

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Status, counts and cycleTicks are not saved, so they are rebuilt by the next cycle after
        // loading.
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putLong("Converted", converted);
        tag.putInt("LastProduct", lastProduct);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing Inventory tag leaves the slots as they are.
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
        // A missing key reads as 0, and set clamps the value into 0..capacity.
        energy.set(tag.getInt("Energy"));
        converted = tag.getLong("Converted");
        lastProduct = tag.getInt("LastProduct");
    }

    /**
     * Extract rate 0 means external callers cannot draw energy; the machine spends it only through
     * consume.
     */
    private final class Energy extends EnergyStorage {
        Energy() {
            super(ENERGY_CAPACITY, INPUT_RATE, 0);
        }

        void set(int value) {
            energy = Math.max(0, Math.min(capacity, value));
        }

        void consume(int value) {
            // Floors at zero rather than going negative.
            energy = Math.max(0, energy - value);
        }

        @Override
        public int receiveEnergy(int amount, boolean simulate) {
            int received = super.receiveEnergy(amount, simulate);
            // Marks dirty only when energy was actually received.
            if (!simulate && received > 0) setChanged();
            return received;
        }
    }
}
