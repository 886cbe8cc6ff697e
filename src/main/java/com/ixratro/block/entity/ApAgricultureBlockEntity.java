/*
 * Runs a multiblock farm controller: on each server tick it pulls energy, and while the structure
 * is formed it scans the field interior, harvests ripe crops, plants seeds and forces random ticks
 * on growing crops. The scan fills a list of growing positions and a set of ripe ones. Harvesting
 * drains the ripe set, and growth boosts can add to it. Harvesting runs first, so planting and
 * boosting pause while ripe crops wait on energy. Status, energy and lifetime counters reach the
 * menu through a read-only ContainerData, and the controller's ACTIVE block state follows the
 * running status.
 */
package com.ixratro.block.entity;

import com.ixratro.block.ApControllerBlock;
import com.ixratro.block.IndustrialFruitBlock;
import com.ixratro.block.IndustrialGourdCropBlock;
import com.ixratro.machine.ApStructure;
import com.ixratro.machine.MachineItemPort;
import com.ixratro.machine.PoweredMachineSupport;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModBlocks;
import com.ixratro.screen.ApAgricultureMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.RangedWrapper;

import org.jetbrains.annotations.Nullable;

/**
 * AP Agricultural Complex. The interior of the FARM area is scanned for growing
 * and ripe crops. The AUTOMATIC PLANTER plants the seeds in its inventory onto
 * empty farmland, harvested crops are collected into the output slots, and
 * powered bonemeal speeds growth.
 * <p>Every plant, every bonemeal boost and every harvest consumes energy — when
 * the buffer is too low the machine stops and reports it. The bonemeal boost is
 * a tick budget spread randomly over the crop field.</p>
 */
public final class ApAgricultureBlockEntity extends ApControllerBlockEntity {
    /** Seed inventory slots. */
    public static final int SEED_SLOTS = 9;
    /** Output slots — harvested crops. */
    public static final int OUTPUT_SLOTS = 9;
    /**
     * Slots 0 to 8 hold seeds and slots 9 to 17 hold output, for 18 in all.
     */
    public static final int SLOTS = SEED_SLOTS + OUTPUT_SLOTS;

    public static final int ENERGY_CAPACITY = 500_000;
    /**
     * Serves both as the most the storage accepts per call and as the amount requested from
     * neighbours on each tick.
     */
    public static final int INPUT_RATE = 25_000;

    /** Maximum bonemeal boost. */
    public static final int MAX_BOOST = 4;
    /** Energy per plantation. */
    public static final int ENERGY_PER_PLANT = 4;
    /** Energy per bonemeal tick. */
    public static final int ENERGY_PER_BOOST = 6;
    /** Bonemeal ticks per boost level, per work step. */
    public static final int BOOSTS_PER_LEVEL = 3;
    /** Extra bonemeal ticks per boost level and speed tier. */
    public static final int BOOSTS_PER_SPEED_TIER = 2;
    /** Energy per harvest. */
    public static final int ENERGY_PER_HARVEST = 8;

    /**
     * Must match the highest index handled in the data getter plus one (indices 0 to 11).
     */
    public static final int DATA_COUNT = 12;

    /**
     * Status codes published through data index 4; the tick picks one per tick, or leaves the last
     * one in place when none applies.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_STRUCTURE = 1;
    public static final int STATUS_ENERGY = 2;
    public static final int STATUS_NO_SEEDS = 3;
    public static final int STATUS_IDLE = 4;
    public static final int STATUS_OUTPUT_FULL = 5;

    /**
     * Output slots accept any item, while seed slots accept only stacks that isPlantableSeed
     * allows, so harvest inserts into seed slots quietly refuse non-seeds.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot >= SEED_SLOTS || isPlantableSeed(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Marks the block entity dirty so that any slot change is saved.
            setChanged();
        }
    };
    /**
     * A view over seed slots 0 to 8 only, so that plantFrom never plants from the output slots.
     */
    private final IItemHandler seeds = new RangedWrapper(inventory, 0, SEED_SLOTS);
    private final Energy energy = new Energy();
    /** Crop positions found by the last scan. */
    private final List<BlockPos> crops = new ArrayList<>();
    /** Ripe plants waiting to be harvested. */
    private final LinkedHashSet<BlockPos> ripe = new LinkedHashSet<>();
    /**
     * Bonemeal boost level, kept between 0 and MAX_BOOST by changeBoost and by loading; it
     * defaults to 2.
     */
    private int boost = 2;
    /** Total harvests since placement. */
    private int harvested;
    /**
     * Cursor over the field interior used by nextTarget, saved with the block entity; it may be
     * out of range after the layout changes.
     */
    private int scanIndex;
    /**
     * Forces a scan on the next formed tick; set at creation, after a structure change and after
     * loading.
     */
    private boolean scanNeeded = true;
    /** A ripe crop found no room in the inventory since the last scan. */
    private boolean outputBlocked;

    private int planted;
    private int status = STATUS_STRUCTURE;
    /**
     * A long, because boost ticks add up much faster than the int counters.
     */
    private long boosted;

    /**
     * Each 32-bit value is split into low and high 16-bit halves so every index stays within what
     * container sync carries. For example, 500000 energy is sent as 41248 at index 0 and 7 at
     * index 1. The boosted count is sent in thousands and capped at Short.MAX_VALUE.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> energy.getEnergyStored() & 0xFFFF;
                case 1 -> energy.getEnergyStored() >>> 16;
                case 2 -> structure.pack();
                case 3 -> boost;
                case 4 -> status;
                case 5 -> Math.min(Short.MAX_VALUE, crops.size());
                case 6 -> planted & 0xFFFF;
                case 7 -> planted >>> 16;
                case 8 -> (int) Math.min(Short.MAX_VALUE, boosted / 1000);
                case 9 -> projection() ? 1 : 0;
                case 10 -> harvested & 0xFFFF;
                case 11 -> harvested >>> 16;
                default -> 0;
            };
        }

        // Read-only: the client cannot change any value through this object.
        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public ApAgricultureBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AP_AGRICULTURE.get(), pos, state);
    }

    @Override
    public ApStructure.Type structureType() {
        return ApStructure.Type.FARM;
    }

    /**
     * Drops every cached position and resets the planter cursor, because positions from the old
     * layout may lie outside the new field.
     */
    @Override
    protected void onStructureChanged() {
        crops.clear();
        ripe.clear();
        scanIndex = 0;
        scanNeeded = true;
    }

    /**
     * Accepts block items whose block is a CropBlock, StemBlock or PitcherCropBlock; an empty
     * stack is never a seed.
     */
    public static boolean isPlantableSeed(ItemStack stack) {
        return !stack.isEmpty()
                && stack.getItem() instanceof BlockItem blockItem
                && (blockItem.getBlock() instanceof CropBlock
                || blockItem.getBlock() instanceof StemBlock
                || blockItem.getBlock() instanceof PitcherCropBlock);
    }

    @Override
    public Block coreBlock() {
        return ModBlocks.AUTOMATIC_PLANTER.get();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ApAgricultureBlockEntity be) {
        // All work runs on the server; client ticks return at once.
        if (!(level instanceof ServerLevel serverLevel)) return;
        PoweredMachineSupport.pullEnergy(level, pos, be.energy, INPUT_RATE);
        long game = level.getGameTime();
        be.tickCommon(serverLevel, game);

        boolean working = false;
        if (!be.structure.formed()) {
            be.status = STATUS_STRUCTURE;
        } else {
            int speedTier = be.upgrades.speedTier();
            // Rescans when flagged, and otherwise once every 20 game ticks to pick up crops
            // changed by other means.
            if (be.scanNeeded || game % 20 == 0) {
                be.scanCrops(serverLevel);
            }
            // Harvest first — while ripe crops lack harvest energy, planting and
            // bonemeal wait.
            boolean harvestedNow = be.harvest(serverLevel, 1 + speedTier);
            // Starved when ripe crops remain but the stored energy cannot pay for one harvest;
            // planting and boosting are then skipped so the energy is saved for harvesting.
            boolean harvestStarved = !be.ripe.isEmpty()
                    && be.energy.getEnergyStored() < be.upgrades.cost(ENERGY_PER_HARVEST);
            // Speed tier 0 makes one planting attempt on even ticks only, which is one per two
            // ticks; tier n makes n attempts every tick.
            int planterSpeed = speedTier == 0 ? (game % 2 == 0 ? 1 : 0) : speedTier;
            boolean planted = false;
            for (int i = 0; !harvestStarved && i < planterSpeed; i++) {
                planted |= be.plantOnce();
            }
            boolean boosted = !harvestStarved && be.accelerate(serverLevel, speedTier);
            // Runs at tick 10 of each 20-tick cycle, offset from the tick-0 rescan, and passes the
            // output range as SEED_SLOTS and OUTPUT_SLOTS.
            if (be.upgrades.automatic() && game % 20 == 10) {
                be.exportToNeighbours(be.inventory, SEED_SLOTS, OUTPUT_SLOTS);
            }

            // Precedence is running, then output full, then low energy. The no-seeds or idle check
            // runs only every 20 ticks, so between checks the previous status remains.
            working = planted || boosted || harvestedNow;
            if (working) {
                be.status = STATUS_RUNNING;
            } else if (be.outputBlocked) {
                be.status = STATUS_OUTPUT_FULL;
            } else if (harvestStarved || be.energy.getEnergyStored() < be.upgrades.cost(ENERGY_PER_PLANT)) {
                be.status = STATUS_ENERGY;
            } else if (game % 20 == 0) {
                // An idle machine with no work says why: no seeds, or no crops at all.
                be.status = !be.hasSeeds() && be.crops.isEmpty() && be.ripe.isEmpty()
                        ? STATUS_NO_SEEDS : STATUS_IDLE;
            }
        }
        // ACTIVE is true only while formed and running, so any stall status turns it off.
        boolean activeNow = be.structure.formed() && be.status == STATUS_RUNNING;
        if (state.getValue(ApControllerBlock.ACTIVE) != activeNow) {
            // UPDATE_ALL updates neighbours and clients. The state is only written when ACTIVE
            // actually changes.
            level.setBlock(pos, state.setValue(ApControllerBlock.ACTIVE, activeNow), Block.UPDATE_ALL);
        }
    }

    /** Every crop in the field that can still grow, and every ripe one. */
    private void scanCrops(ServerLevel level) {
        // Only the growing list is rebuilt here. The ripe set keeps its entries, and the set
        // prevents duplicates; the blocked flag is reset so a full inventory is reported again
        // only if it still blocks.
        crops.clear();
        scanNeeded = false;
        outputBlocked = false;
        ApStructure.Layout area = layout();
        // Walks the interior only, skipping the border ring; a width of 9 scans u from 1 to 7 at
        // layer 0 of the layout.
        for (int u = 1; u < area.width() - 1; u++) {
            for (int v = 1; v < area.depth() - 1; v++) {
                BlockPos pos = area.pos(u, 0, v);
                if (!workPosLoaded(pos)) continue;
                BlockState cropState = level.getBlockState(pos);
                // The ripeness check comes first, so a finished crop goes only into the ripe set
                // and never into the growing list.
                if (isRipe(level, pos, cropState)) {
                    ripe.add(pos);
                } else if (cropState.isRandomlyTicking() && isGrowable(level, pos, cropState)) {
                    crops.add(pos);
                }
            }
        }
    }

    /** A finished crop, ready to be harvested. */
    private static boolean isRipe(ServerLevel level, BlockPos pos, BlockState state) {
        // Checked before the CropBlock test, so a gourd stem at full age never counts as ripe.
        if (state.getBlock() instanceof IndustrialGourdCropBlock) {
            // Gourd stems are never harvested themselves.
            return false;
        }
        if (state.getBlock() instanceof CropBlock crop) {
            return crop.isMaxAge(state);
        }
        if (state.getBlock() instanceof PitcherCropBlock) {
            // Only the lower half at age 4 counts, so each pitcher plant is harvested once, from
            // its lower half.
            return state.getValue(PitcherCropBlock.HALF) == DoubleBlockHalf.LOWER
                    && state.getValue(PitcherCropBlock.AGE) == 4;
        }
        // Since && binds tighter than ||, the farmland test applies only to the torchflower;
        // melons, pumpkins and industrial fruit are ripe anywhere in the field.
        return state.is(Blocks.MELON)
                || state.is(Blocks.PUMPKIN)
                || state.getBlock() instanceof IndustrialFruitBlock
                || state.is(Blocks.TORCHFLOWER)
                && level.getBlockState(pos.below()).getBlock() instanceof FarmBlock;
    }

    /** Can this plant still grow? */
    private static boolean isGrowable(ServerLevel level, BlockPos pos, BlockState state) {
        // A stem stays growable until it is both at full age and attached to its gourd.
        if (state.getBlock() instanceof IndustrialGourdCropBlock stem) {
            // A mature stem with its gourd attached is finished, not growable.
            return !stem.isMaxAge(state) || !state.getValue(IndustrialGourdCropBlock.ATTACHED);
        }
        if (state.getBlock() instanceof CropBlock crop) {
            return !crop.isMaxAge(state);
        }
        if (state.getBlock() instanceof StemBlock) {
            // Standard stems count as growable at any age.
            return true; // standard stems always count as growable
        }
        // Any other plant counts as growable only while it accepts bonemeal.
        if (state.getBlock() instanceof BonemealableBlock bonemealable) {
            return bonemealable.isValidBonemealTarget(level, pos, state);
        }
        return false;
    }

    // ── Bonemeal acceleration ──────────────────────────────────────────────────

    /** Bonemeal ticks per boost level for the given speed tier. */
    public static int ticksPerLevel(int speedTier) {
        // For example, speed tier 2 gives 3 + 2 × 2 = 7 ticks per level, so boost 4 allows 28
        // forced random ticks per tick.
        return BOOSTS_PER_LEVEL + BOOSTS_PER_SPEED_TIER * speedTier;
    }

    /**
     * Picks random entries from the growing list, with repeats possible. Picks that are unloaded
     * or no longer growable still use up budget but cost no energy. The loop stops early once
     * energy drops below the per-boost cost, and crops it ripens join the ripe set at once.
     */
    private boolean accelerate(ServerLevel level, int speedTier) {
        if (boost <= 0 || crops.isEmpty()) {
            return false;
        }
        int budget = boost * ticksPerLevel(speedTier);
        int energyPer = upgrades.cost(ENERGY_PER_BOOST);
        boolean acted = false;
        for (int i = 0; i < budget && energy.getEnergyStored() >= energyPer; i++) {
            // One random crop per boost — the whole field is reachable.
            BlockPos pos = crops.get(level.random.nextInt(crops.size()));
            if (!workPosLoaded(pos)) continue;
            BlockState state = level.getBlockState(pos);
            if (!state.isRandomlyTicking() || !isGrowable(level, pos, state)) continue;
            state.randomTick(level, pos, level.random);
            BlockState after = level.getBlockState(pos);
            if (isRipe(level, pos, after)) {
                ripe.add(pos);
            }
            energy.consume(energyPer);
            boosted++;
            acted = true;
            // Shows particles for about one boost in 24, which limits particle traffic.
            if (level.random.nextInt(24) == 0) {
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                        pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 2, 0.3, 0.2, 0.3, 0);
            }
        }
        if (acted) setChanged();
        return acted;
    }

    // ── Harvesting ─────────────────────────────────────────────────────────────

    /** Works through up to {@code limit} ripe crops, harvesting those whose drops fit. */
    private boolean harvest(ServerLevel level, int limit) {
        int cost = upgrades.cost(ENERGY_PER_HARVEST);
        boolean didHarvest = false;
        while (limit-- > 0 && !ripe.isEmpty() && energy.getEnergyStored() >= cost) {
            Iterator<BlockPos> it = ripe.iterator();
            BlockPos pos = it.next();
            it.remove();
            if (!workPosLoaded(pos)) continue;
            BlockState state = level.getBlockState(pos);
            if (!isRipe(level, pos, state)) continue;

            List<ItemStack> drops = Block.getDrops(state, level, pos, level.getBlockEntity(pos));
            // The harvest goes in or it waits — never half-destroys a crop.
            ItemStackHandler trial = new ItemStackHandler(SLOTS);
            for (int i = 0; i < SLOTS; i++) {
                trial.setStackInSlot(i, inventory.getStackInSlot(i).copy());
            }
            if (!storeHarvest(trial, drops, null, pos)) {
                outputBlocked = true;
                continue;
            }
            if (state.getBlock() instanceof PitcherCropBlock
                    && level.getBlockState(pos.above()).is(state.getBlock())
                    && level.getBlockState(pos.above()).getValue(PitcherCropBlock.HALF) == DoubleBlockHalf.UPPER) {
                // Breaking a pitcher stem takes both halves with it.
                level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), 18);
            }
            // If removal fails, no drops are stored and no energy is charged.
            if (!level.removeBlock(pos, false)) continue;
            // With a level given, anything that no longer fits is dropped at the crop's position
            // instead of being lost.
            storeHarvest(inventory, drops, level, pos); // leftovers are dropped in the world
            // Plays the block-break effect for the harvested state's id.
            level.levelEvent(2001, pos, Block.getId(state));
            energy.consume(cost);
            harvested++;
            didHarvest = true;
        }
        if (didHarvest) {
            setChanged();
        }
        return didHarvest;
    }

    /** Puts the drops into the inventory, reserving one seed for replanting.
     *  Without a level nothing is dropped and {@code false} means the drops
     *  do not fit. */
    private static boolean storeHarvest(ItemStackHandler target, List<ItemStack> drops,
                                        @Nullable ServerLevel level, BlockPos pos) {
        // The first plantable drop sends one item into the seed slots, and everything else goes to
        // the output slots. For example, 2 wheat and 3 seeds become 1 seed in a seed slot, with 2
        // seeds and 2 wheat in the outputs. If the seed slots are full, the whole stack goes to
        // the outputs.
        boolean seedKept = false;
        for (ItemStack drop : drops) {
            ItemStack rest = drop.copy();
            if (!seedKept && isPlantableSeed(rest)) {
                ItemStack seed = rest.copyWithCount(1);
                ItemStack seedRest = insert(target, seed, 0, SEED_SLOTS);
                if (seedRest.isEmpty()) {
                    rest.shrink(1);
                    seedKept = true;
                }
            }
            rest = insert(target, rest, SEED_SLOTS, SLOTS);
            if (!rest.isEmpty()) {
                // With no level, this is a trial run, and the first leftover reports failure.
                if (level == null) {
                    return false;
                }
                Containers.dropItemStack(level,
                        pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, rest);
            }
        }
        return true;
    }

    /**
     * Fills the slots from `from` up to `to` (exclusive) in order and returns whatever did not
     * fit, which may be empty.
     */
    private static ItemStack insert(ItemStackHandler target, ItemStack stack, int from, int to) {
        for (int i = from; i < to && !stack.isEmpty(); i++) {
            stack = target.insertItem(i, stack, false);
        }
        return stack;
    }

    // ── Planter ────────────────────────────────────────────────────────────────

    private boolean hasSeeds() {
        // Looks only at the machine's own seed slots, not at neighbouring inventories.
        for (int i = 0; i < SEED_SLOTS; i++) {
            if (isPlantableSeed(inventory.getStackInSlot(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Probes up to 48 positions, moving the shared cursor on each probe. If an open spot is found
     * but no source has a seed, it stops at once rather than probing further. Energy is charged
     * only after a seed is placed.
     */
    private boolean plantOnce() {
        int cost = upgrades.cost(ENERGY_PER_PLANT);
        if (level == null || energy.getEnergyStored() < cost) return false;
        // Probe up to 48 field positions for open soil.
        for (int attempt = 0; attempt < 48; attempt++) {
            BlockPos target = nextTarget();
            if (target == null || !isOpenSoil(target)) {
                continue; // occupied, foreign block, unloaded — look elsewhere
            }
            // Seeds in the planter first, then neighbouring inventories.
            if (!plantFrom(seeds, target) && !plantFromNeighbours(target)) {
                return false;
            }
            energy.consume(cost);
            planted++;
            setChanged();
            return true;
        }
        return false;
    }

    /** Plantable target: empty air directly above loaded farmland. */
    private boolean isOpenSoil(BlockPos target) {
        // Requires a loaded position, air at the target and a FarmBlock directly below it.
        return workPosLoaded(target)
                && level.getBlockState(target).isAir()
                && level.getBlockState(target.below()).getBlock() instanceof FarmBlock;
    }

    private boolean plantFromNeighbours(BlockPos target) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = worldPosition.relative(direction);
            // Skips neighbours in unloaded chunks, so looking up an item handler never loads a
            // chunk; shifting by 4 turns block coordinates into chunk coordinates.
            if (!level.hasChunk(neighbour.getX() >> 4, neighbour.getZ() >> 4)) continue;
            // Asks for the capability on the neighbour face that points back at this controller.
            IItemHandler handler = level.getCapability(
                    Capabilities.ItemHandler.BLOCK,
                    worldPosition.relative(direction), direction.getOpposite());
            if (handler != null && plantFrom(handler, target)) {
                return true;
            }
        }
        return false;
    }

    /** Next field position, cycling deterministically across both axes. */
    @Nullable
    private BlockPos nextTarget() {
        // Walks the interior row by row. With width 9 and depth 7 there are 7 × 5 = 35 cells, and
        // index 8 maps to u = 2, v = 2. floorMod brings a stale or negative cursor back into
        // range, and an unloaded position returns null but still moves the cursor.
        ApStructure.Layout area = layout();
        int width = area.width() - 2;
        int total = width * (area.depth() - 2);
        int index = Math.floorMod(scanIndex, total);
        scanIndex = (index + 1) % total;
        BlockPos pos = area.pos(1 + (index % width), 0, 1 + (index / width));
        return workPosLoaded(pos) ? pos : null;
    }

    /** Takes one seed from the handler and plants it with the item's own {@code useOn}. */
    private boolean plantFrom(IItemHandler handler, BlockPos target) {
        // Checks one seed per slot with a simulated extract, plants it through the item's useOn
        // with no player, and performs the real extract only if placement consumed the action.
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack seed = handler.extractItem(slot, 1, true);
            if (!isPlantableSeed(seed)) continue;
            // Aim at the farmland top face; BlockItem places one block above the
            // clicked position — so clicking the soil below the air block.
            BlockPos soil = target.below();
            // Clicks the centre of the soil's top face, so the block item places the plant in the
            // air block above.
            BlockHitResult hit = new BlockHitResult(
                    Vec3.atCenterOf(soil),
                    Direction.UP, soil, false);
            var used = seed.getItem().useOn(new UseOnContext(
                    level, null, InteractionHand.MAIN_HAND, seed, hit));
            if (used.consumesAction()) {
                handler.extractItem(slot, 1, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Clamps the result, so 4 + 1 stays 4 and 0 − 1 stays 0.
     */
    public void changeBoost(int delta) {
        boost = Math.max(0, Math.min(MAX_BOOST, boost + delta));
        setChanged();
    }

    // ── Container access ───────────────────────────────────────────────────────

    public ItemStackHandler getInventory() {
        return inventory;
    }

    /**
     * Automation port over the same inventory, built with the seed count and the output count.
     */
    private final IItemHandler itemPort = MachineItemPort.processing(inventory, SEED_SLOTS, OUTPUT_SLOTS);

    public IItemHandler automation() {
        return itemPort;
    }

    /**
     * Every side gets the same storage.
     */
    public EnergyStorage getEnergyStorage(@Nullable Direction side) {
        return energy;
    }

    public ContainerData getData() {
        return data;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.ap_agricultural_complex");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The structure is checked before the menu is built.
        checkStructure();
        return new ApAgricultureMenu(containerId, playerInventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Only the inventory, energy, boost, cursor and counters are saved; the crop caches,
        // status and blocked flag are rebuilt by the scan forced on load.
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putInt("Boost", boost);
        tag.putInt("ScanIndex", scanIndex);
        tag.putInt("Planted", planted);
        tag.putLong("Boosted", boosted);
        tag.putInt("Harvested", harvested);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
        energy.set(tag.getInt("Energy"));
        // A missing tag gives the default of 2, and stored values are clamped to 0 through
        // MAX_BOOST.
        boost = tag.contains("Boost") ? Math.max(0, Math.min(MAX_BOOST, tag.getInt("Boost"))) : 2;
        // Negative stored values are raised to zero.
        scanIndex = Math.max(0, tag.getInt("ScanIndex"));
        scanNeeded = true;
        planted = Math.max(0, tag.getInt("Planted"));
        boosted = Math.max(0, tag.getLong("Boosted"));
        harvested = Math.max(0, tag.getInt("Harvested"));
    }

    /**
     * Its extract limit of 0 means neighbours cannot draw power; the machine spends it internally
     * through consume.
     */
    private final class Energy extends EnergyStorage {
        Energy() {
            super(ENERGY_CAPACITY, INPUT_RATE, 0);
        }

        void set(int value) {
            // Clamps loaded energy between 0 and the capacity.
            this.energy = Math.max(0, Math.min(capacity, value));
        }

        void consume(int amount) {
            // Never goes below zero, even if the cost is more than the stored energy.
            this.energy = Math.max(0, energy - amount);
        }

        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            // Marks the block entity dirty only when energy was really received, not during a
            // simulated call.
            int received = super.receiveEnergy(toReceive, simulate);
            if (!simulate && received > 0) {
                ApAgricultureBlockEntity.this.setChanged();
            }
            return received;
        }
    }
}
