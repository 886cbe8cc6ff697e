/*
 * Server-side block entity that builds a multiblock structure in front of its block from materials
 * held in its own inventory. `refresh` detects the target for the selected type and tier and turns
 * it into a plan: ordered steps, material totals and a demolition count. A player's start button
 * checks materials and permissions and sets the running state. Each tick `buildBatch` then
 * re-detects the target and runs a batch of steps on that player's behalf, with batch size and
 * pacing set by the speed upgrades. The plan, target, progress and status are shared by these
 * paths, and the menu reads them through `value`.
 */
package com.ixratro.block.entity;

import com.ixratro.block.StructureBuilderBlock;
import com.ixratro.machine.ApStructure;
import com.ixratro.machine.MachineItemPort;
import com.ixratro.machine.SpeedUpgradeHelper;
import com.ixratro.machine.StructureBuilderPlan;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.screen.StructureBuilderMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class StructureBuilderBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slots 0 to 107 hold materials and slots 108 to 111 hold speed upgrades, so `SLOTS` equals
     * `MATERIAL_SLOTS` plus `UPGRADE_COUNT`.
     */
    public static final int MATERIAL_SLOTS = 108, UPGRADE_START = 108, UPGRADE_COUNT = 4, SLOTS = 112, MATERIAL_ROWS = 10;
    /**
     * Status codes are kept in `status`, carried by `StructureBuilderPlan.Failure.status`, and
     * shown to the menu as `value(3)`.
     */
    public static final int IDLE = 0, RUNNING = 1, COMPLETE = 2, MISSING = 3, BLOCKED = 4, UNLOADED = 5, PROTECTED = 6, STOPPED = 7, BOUNDS = 8, INVALID = 9;
    /**
     * `detectionFailure` is 0 after a successful detection, otherwise it holds the status of the
     * last failed detection. `creative` is captured when a build starts, and a run stops if the
     * owner's instabuild flag later differs.
     */
    private int type, tier, page, status, progress, total, cooldown; private boolean working, creative; private UUID owner; private StructureBuilderPlan plan; private StructureBuilderPlan.Target target; private int detectionFailure, demolitionCount;
    /**
     * These are parallel lists, so row i of types matches row i of counts. They are filled in the
     * plan's material map order, and counts drop as steps finish.
     */
    private final List<Item> materialTypes = new ArrayList<>(); private final List<Integer> materialCounts = new ArrayList<>();

    /**
     * Material slots accept any item up to 64. Upgrade slots accept only speed upgrades, one each.
     * While working, insert returns the stack untouched and extract returns empty, so material
     * slots stay fixed through the handler during a run.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override public boolean isItemValid(int slot, ItemStack stack) { return slot < MATERIAL_SLOTS || SpeedUpgradeHelper.isSpeedUpgrade(stack); }
        @Override public int getSlotLimit(int slot) { return slot < MATERIAL_SLOTS ? 64 : 1; }
        @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return working ? stack : super.insertItem(slot, stack, simulate); }
        @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return working ? ItemStack.EMPTY : super.extractItem(slot, amount, simulate); }
        @Override protected void onContentsChanged(int slot) { setChanged(); }
    };

    public StructureBuilderBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.STRUCTURE_BUILDER.get(), pos, state); }
    private final MachineItemPort automation = MachineItemPort.storage(inventory, MATERIAL_SLOTS); public MachineItemPort getAutomationHandler() { return automation; } public ItemStackHandler getInventory() { return inventory; } public boolean working() { return working; } public int getSlots() { return SLOTS; } public ItemStack getStackInSlot(int slot) { return inventory.getStackInSlot(slot); }

    /**
     * Maps menu data indices. 0 to 5 are type, tier, page, status, progress and total, with type
     * and tier taken from a detected target when there is one. 6 to 25 are item-id/count pairs for
     * ten material rows. For example, index 9 gives row (9-6)/2 = 1, and its odd offset returns
     * `materialCounts.get(1)`. Rows past the list read 0. The checks for 26 to 28 come first, so
     * those indices are never read as rows.
     */
    public int value(int index) {
        if (index == 28) return demolitionCount;
        // 0 means no adjacent target, 1 means an adjacent target with installed tier 0, and 2
        // means an adjacent target that already has a tier.
        if (index == 27) return target == null || !target.adjacent() ? 0 : target.installedTier() == 0 ? 1 : 2;
        if (index == 26) return SpeedUpgradeHelper.tier(inventory, UPGRADE_START, UPGRADE_COUNT);
        if (index < 6) return index == 0 ? target == null ? type : target.type().ordinal() : index == 1 ? target == null ? tier : target.tier() : index == 2 ? page : index == 3 ? status : index == 4 ? progress : total; int row = (index - 6) / 2; if (row >= materialTypes.size()) return 0;
        return (index - 6) % 2 == 0 ? BuiltInRegistries.ITEM.getId(materialTypes.get(row)) : materialCounts.get(row);
    }

    private StructureBuilderPlan.Target detectTarget() throws StructureBuilderPlan.Failure {
        // Detection uses the block's `FACING` with the selected type and tier. It throws a
        // `Failure` carrying a status when no valid target is found.
        return StructureBuilderPlan.detect(level, worldPosition, getBlockState().getValue(StructureBuilderBlock.FACING), ApStructure.Type.values()[type], tier);
    }

    /**
     * Polled detection that runs only on the server, only while idle, and only every 10 game
     * ticks. A failure that repeats the stored `detectionFailure` does not rebuild the plan, so a
     * persistent failure costs one detection per poll rather than a full refresh.
     */
    public void refreshTargetIfChanged() {
        if (working || level == null || level.isClientSide() || level.getGameTime() % 10 != 0) return;
        try { if (!Objects.equals(target, detectTarget())) refresh(); }
        catch (StructureBuilderPlan.Failure failure) { if (detectionFailure != failure.status) refresh(); }
    }

    /**
     * Rebuilds the target, plan and material rows from scratch. It is skipped during a run so the
     * active plan and counts stay intact.
     */
    public void refresh() {
        if (working || level == null || level.isClientSide()) return;
        materialTypes.clear(); materialCounts.clear(); demolitionCount = 0; total = 0; progress = 0;
        try {
            // `target` is cleared first, so a detection failure leaves it null and records
            // `detectionFailure`. A failure in `create` instead keeps the detected target and
            // leaves `detectionFailure` at 0.
            target = null; target = detectTarget(); detectionFailure = 0; plan = StructureBuilderPlan.create(level, worldPosition, target);
            for (Map.Entry<Item, Integer> entry : plan.materials.entrySet()) { materialTypes.add(entry.getKey()); materialCounts.add(entry.getValue()); }
            // A plan with no steps is reported as `COMPLETE` at once, so it can never be started.
            demolitionCount = plan.demolitionCount; total = plan.steps.size(); status = total == 0 ? COMPLETE : IDLE;
        } catch (StructureBuilderPlan.Failure failure) { plan = null; status = failure.status; if (target == null) detectionFailure = status; }
        setChanged();
    }

    /**
     * Button ids: 4 and 5 step the page back or forward, wrapping over four pages via `floorMod`
     * (0 minus 1 becomes 3). 3 stops a run. 0 cycles the type unless an adjacent target fixes it.
     * 1 cycles the tier 0 to 3 unless the target already has an installed tier. 6 only refreshes.
     * 2 refreshes and then tries to start. Only page and stop work during a run.
     */
    public boolean button(Player player, int id) {
        if (level == null || level.isClientSide() || player.isSpectator() || !player.mayBuild()) return false;
        if (id == 4 || id == 5) { page = Math.floorMod(page + (id == 4 ? -1 : 1), 4); setChanged(); return true; }
        if (id == 3) { working = false; status = STOPPED; plan = null; setChanged(); return true; }
        if (working) return false; if (id == 0) { if (target == null || !target.adjacent()) type = (type + 1) % ApStructure.Type.values().length; }
        else if (id == 1) { if (target == null || target.installedTier() == 0) tier = (tier + 1) % 4; }
        else if (id != 2 && id != 6) return false; refresh();
        // Only id 2 with a buildable, incomplete plan goes past the refresh.
        if (id != 2 || plan == null || status == COMPLETE) return true; creative = player.getAbilities().instabuild;
        // Survival starts need the full material total present up front. Shortfalls found later in
        // `runStep` still stop with `MISSING`.
        if (!creative) for (Map.Entry<Item, Integer> entry : plan.materials.entrySet()) if (count(entry.getKey()) < entry.getValue()) { status = MISSING; return true; }
        // Every step position, plus the upper half of each door, must pass the permission check
        // before any block changes.
        for (StructureBuilderPlan.Step step : plan.steps) if (!permitted(player, step.pos()) || step.door() && !permitted(player, step.pos().above())) { status = PROTECTED; return true; }
        // The owner is stored so each later batch acts as that player. A cooldown of 0 lets the
        // first batch run on the next tick.
        owner = player.getUUID(); cooldown = 0; working = true; status = RUNNING; setChanged(); return true;
    }

    /**
     * Permission requires both world interaction rights and item-use rights at the position,
     * tested with a stack of this machine's own block.
     */
    private boolean permitted(Player player, BlockPos pos) { return level.mayInteract(player, pos) && player.mayUseItemAt(pos, Direction.UP, new ItemStack(getBlockState().getBlock())); }

    /**
     * Counts only material slots, so upgrade slots are never treated as building stock.
     */
    public int count(Item item) { int count = 0; for (int i = 0; i < MATERIAL_SLOTS; i++) if (inventory.getStackInSlot(i).is(item)) count += inventory.getStackInSlot(i).getCount(); return count; }

    public static void tick(Level level, BlockPos pos, BlockState state, StructureBuilderBlockEntity machine) { if (!level.isClientSide() && machine.working) machine.buildBatch(); }

    /**
     * One build batch. The owner must be present in this level, still able to build, not a
     * spectator, and in the same creative state as at start.
     */
    private void buildBatch() {
        if (plan == null || owner == null || !(level.getPlayerByUUID(owner) instanceof ServerPlayer player) || !player.mayBuild() || player.isSpectator() || creative != player.getAbilities().instabuild) { stop(STOPPED); return; }
        if (cooldown > 0) { cooldown--; return; }
        // The target is re-detected every batch. Any change stops the run as `BLOCKED`, and a
        // detection failure stops it with that failure's status.
        try { if (!target.equals(detectTarget())) { stop(BLOCKED); return; } } catch (StructureBuilderPlan.Failure failure) { stop(failure.status); return; }
        int speed = SpeedUpgradeHelper.tier(inventory, UPGRADE_START, UPGRADE_COUNT);
        // Ticks skipped between batches: tier 4 runs every tick, tier 3 every 2nd tick, tier 1
        // every 5th tick, and tiers 0 and 2 every 10th tick.
        cooldown = speed == 4 ? 0 : speed == 3 ? 1 : speed == 1 ? 4 : 9;
        boolean instantSmall = speed == 4 && plan.layout.width() <= 16 && plan.layout.depth() <= 16;
        // Tier 0 places 1 step per batch and tier 1 places 8. Tier 2 and above are unlimited, but
        // only while the steps stay in the chunk of the batch's first step. A tier 4 build with a
        // footprint of at most 16 by 16 ignores that chunk limit. For example, at tier 3 with
        // steps in chunks A, A, B, the batch places two steps and stops at B.
        int limit = speed >= 2 ? Integer.MAX_VALUE : speed == 1 ? 8 : 1;
        long chunk = ChunkPos.asLong(plan.steps.get(progress).pos());
        for (int batch = 0; batch < limit && progress < plan.steps.size() && (speed < 2 || instantSmall || ChunkPos.asLong(plan.steps.get(progress).pos()) == chunk); batch++) {
            StructureBuilderPlan.Step step = plan.steps.get(progress);
            // A false result means `place` already stopped the run, so progress must not advance.
            try { if (!runStep(player, step)) return; } catch (StructureBuilderPlan.Failure failure) { stop(failure.status); return; }
            int row = materialTypes.indexOf(step.material());
            // The shown remaining count is decremented even for satisfied steps and clamped at 0.
            // A step whose material is not listed leaves every row unchanged.
            if (row >= 0) materialCounts.set(row, Math.max(0, materialCounts.get(row) - 1));
            progress++;
        }
        if (progress >= plan.steps.size()) {
            // Finishing all steps is not enough. The layout must check as formed, and the block
            // entity at the controller position must match the plan's facing, type and tier;
            // otherwise the result is `INVALID`.
            boolean valid = plan.layout.check(level).formed() && level.getBlockEntity(plan.layout.controller()) instanceof ApControllerBlockEntity controller && controller.facing() == plan.layout.facing() && controller.structureType() == plan.layout.type() && controller.expansionTier() == plan.layout.tier();
            stop(valid ? COMPLETE : INVALID);
        }
        setChanged();
    }

    private boolean runStep(ServerPlayer player, StructureBuilderPlan.Step step) throws StructureBuilderPlan.Failure {
        // Each availability check throws on an unusable position, for both door halves. Steps
        // already satisfied in the world succeed without consuming anything.
        BlockPos pos = step.pos(); StructureBuilderPlan.available(level, pos); if (step.door()) StructureBuilderPlan.available(level, pos.above()); if (step.satisfied(level)) return true;
        // A water step is skipped when the layout already has source water.
        if (step.material() == Items.WATER_BUCKET && plan.layout.hasSourceWater(level)) return true;
        if (!permitted(player, pos) || step.door() && !permitted(player, pos.above())) throw new StructureBuilderPlan.Failure(PROTECTED);
        // Clearance steps only remove blocks, so they need no material.
        if (!creative && !step.clearance() && count(step.material()) == 0) throw new StructureBuilderPlan.Failure(MISSING);
        // An upgrade step puts one item into the first empty upgrade slot of a matching
        // controller. An already expanded controller, or one with no free slot, stops the run as
        // `BLOCKED`.
        if (step.upgrade()) {
            if (!(level.getBlockEntity(pos) instanceof ApControllerBlockEntity controller) || controller.structureType() != plan.layout.type() || controller.facing() != plan.layout.facing()) throw new StructureBuilderPlan.Failure(INVALID);
            if (controller.expansionTier() != 0) throw new StructureBuilderPlan.Failure(BLOCKED);
            int slot = 0; while (slot < controller.getUpgradeSlots().getSlots() && !controller.getUpgradeSlots().getStackInSlot(slot).isEmpty()) slot++; if (slot == controller.getUpgradeSlots().getSlots()) throw new StructureBuilderPlan.Failure(BLOCKED); controller.getUpgradeSlots().setStackInSlot(slot, new ItemStack(step.material()));
        } else {
            // A door needs a sturdy top face below it before either half is placed.
            StructureBuilderPlan.editable(level, worldPosition, pos); if (step.door()) { StructureBuilderPlan.editable(level, worldPosition, pos.above()); if (!level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)) throw new StructureBuilderPlan.Failure(BLOCKED); }
            // The old block is removed before placement. Clearance steps end after demolition,
            // before the consume line below.
            if (step.material() == Items.WATER_BUCKET) StructureBuilderPlan.checkBasin(level, pos); demolish(player, step); if (step.clearance()) return true; if (!place(player, step)) return false;
        }
        if (!creative) consume(step.material()); return true;
    }

    /**
     * Place event whose state getters report the planned block instead of what currently occupies
     * the position, so listeners judge the block about to be placed.
     */
    private static final class PlannedPlacement extends BlockEvent.EntityPlaceEvent { private final BlockState intended; PlannedPlacement(BlockSnapshot before, BlockState support, ServerPlayer player, BlockState intended) { super(before, support, player); this.intended = intended; } @Override public BlockState getState() { return intended; } @Override public BlockState getPlacedBlock() { return intended; } }

    /**
     * The support state is the block below for a lower half, and the lower door state for an upper
     * half.
     */
    private boolean mayPlace(ServerPlayer player, BlockPos pos, BlockState intended, BlockState support) {
        BlockSnapshot before = BlockSnapshot.create(level.dimension(), level, pos);
        PlannedPlacement event = new PlannedPlacement(before, support, player, intended);
        return !NeoForge.EVENT_BUS.post(event).isCanceled();
    }

    /**
     * Air always passes. Otherwise the block must allow the player to destroy it and no listener
     * may cancel the break event.
     */
    private boolean mayBreak(ServerPlayer player, BlockPos pos, BlockState old) { return old.isAir() || old.canEntityDestroy(level, pos, player) && !NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, old, player)).isCanceled(); }

    /**
     * Breaking is approved first, then placement unless this is a clearance step. The states are
     * then re-read, because event listeners may have changed the world in between, and anything
     * changed stops the run as `BLOCKED`.
     */
    private void demolish(ServerPlayer player, StructureBuilderPlan.Step step) throws StructureBuilderPlan.Failure {
        BlockPos pos = step.pos(), upper = pos.above(); BlockState before = level.getBlockState(pos), above = step.door() ? level.getBlockState(upper) : null;
        if (!mayBreak(player, pos, before) || step.door() && !mayBreak(player, upper, above)) throw new StructureBuilderPlan.Failure(PROTECTED);
        if (!step.clearance() && (!mayPlace(player, pos, step.state(), level.getBlockState(pos.below())) || step.door() && !mayPlace(player, upper, step.state().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), step.state()))) throw new StructureBuilderPlan.Failure(PROTECTED);
        if (level.getBlockState(pos) != before || step.door() && level.getBlockState(upper) != above) throw new StructureBuilderPlan.Failure(BLOCKED);
        // The upper half is removed only if it is still there after the lower half is removed.
        // Afterward, each position must be air or the fluid left behind by the old block.
        removeApproved(player, pos, before); if (step.door() && !level.getBlockState(upper).isAir()) removeApproved(player, upper, above); if (!cleared(pos, before) || step.door() && !cleared(upper, above)) throw new StructureBuilderPlan.Failure(BLOCKED);
    }

    /**
     * Follows a player break: `playerWillDestroy`, then `onDestroyedByPlayer` with harvesting only
     * outside creative, then `destroy`, then drops through `playerDestroy` with an empty tool. The
     * block entity is read before removal so the drops can use it.
     */
    private void removeApproved(ServerPlayer player, BlockPos pos, BlockState before) throws StructureBuilderPlan.Failure {
        if (before.isAir()) return; if (level.getBlockState(pos) != before) throw new StructureBuilderPlan.Failure(BLOCKED);
        BlockEntity container = level.getBlockEntity(pos); before.getBlock().playerWillDestroy(level, pos, before, player); if (!before.onDestroyedByPlayer(level, pos, player, !creative, before.getFluidState()) || level.getBlockState(pos) == before) throw new StructureBuilderPlan.Failure(BLOCKED); before.getBlock().destroy(level, pos, before); if (!creative) before.getBlock().playerDestroy(level, player, pos, before, container, ItemStack.EMPTY);
    }

    private boolean cleared(BlockPos pos, BlockState before) { BlockState current = level.getBlockState(pos); return current.isAir() || current == before.getFluidState().createLegacyBlock(); }

    /**
     * Both halves are set with client updates only. Neighbours are notified afterward, once the
     * whole door exists.
     */
    private boolean place(ServerPlayer player, StructureBuilderPlan.Step step) {
        BlockSnapshot before = BlockSnapshot.create(level.dimension(), level, step.pos());
        BlockSnapshot above = step.door() ? BlockSnapshot.create(level.dimension(), level, step.pos().above()) : null;
        boolean placed = level.setBlock(step.pos(), step.state(), Block.UPDATE_CLIENTS);
        if (placed && above != null) placed = level.setBlock(step.pos().above(), step.state().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), Block.UPDATE_CLIENTS);
        // If either set fails, both snapshots are restored and the run stops as `PROTECTED`.
        if (!placed) { if (above != null) above.restore(Block.UPDATE_CLIENTS); before.restore(Block.UPDATE_CLIENTS); stop(PROTECTED); return false; }
        level.updateNeighborsAt(step.pos(), step.state().getBlock()); if (above != null) level.updateNeighborsAt(step.pos().above(), step.state().getBlock()); return true;
    }

    /**
     * Takes one item from the first matching material slot via `setStackInSlot`, which bypasses
     * the working guard on insert and extract. A water bucket is swapped for an empty bucket.
     */
    private void consume(Item material) { for (int i = 0; i < MATERIAL_SLOTS; i++) { ItemStack stack = inventory.getStackInSlot(i); if (stack.is(material)) { ItemStack rest = stack.copy(); rest.shrink(1); inventory.setStackInSlot(i, material == Items.WATER_BUCKET ? new ItemStack(Items.BUCKET) : rest); return; } } }
    /**
     * Clearing `plan` together with `working` keeps later ticks from running stale steps.
     */
    private void stop(int nextStatus) { working = false; status = nextStatus; plan = null; setChanged(); }

    /**
     * A build in progress is saved as `STOPPED`. Plan, target, progress and owner are not saved,
     * so a reload needs a fresh start.
     */
    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { super.saveAdditional(tag, registries); tag.put("Inventory", inventory.serializeNBT(registries)); tag.putInt("Type", type); tag.putInt("Tier", tier); tag.putInt("Page", page); tag.putInt("Status", working ? STOPPED : status); }
    /**
     * The inventory size is forced to 112 slots whatever size was saved. Type is clamped to 0 to
     * 2, and tier and page to 0 to 3. Loading never resumes a run.
     */
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { super.loadAdditional(tag, registries); if (tag.contains("Inventory")) { CompoundTag saved = tag.getCompound("Inventory").copy(); saved.putInt("Size", SLOTS); inventory.deserializeNBT(registries, saved); } type = Math.max(0, Math.min(2, tag.getInt("Type"))); tier = Math.max(0, Math.min(3, tag.getInt("Tier"))); page = Math.max(0, Math.min(3, tag.getInt("Page"))); status = tag.getInt("Status"); working = false; plan = null; }

    @Override public Component getDisplayName() { return Component.translatable("block.ixratro.automatic_structure_builder"); }
    /**
     * Refreshing before the menu opens gives the screen current plan data.
     */
    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { refresh(); return new StructureBuilderMenu(id, inventory, this); }
}
