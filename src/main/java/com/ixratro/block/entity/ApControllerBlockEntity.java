/*
 * Base block entity for a multiblock machine controller. It builds a structure layout from its
 * facing and upgrade expansion tier, checks that structure on the server, and mirrors the result
 * to clients. The layout is cached and rebuilt whenever the tier or facing changes, and each
 * rebuild resets the status to empty and marks the structure dirty; upgrade changes trigger the
 * same reset by clearing the cache. Subclasses call tickCommon on the server to refresh chunk
 * loading and recheck the structure, and they also get helpers that push items into adjacent
 * inventories.
 */
package com.ixratro.block.entity;

import com.ixratro.block.ApControllerBlock;
import com.ixratro.machine.ApStructure;
import com.ixratro.machine.ApUpgrades;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

public abstract class ApControllerBlockEntity extends BlockEntity implements MenuProvider, ApUpgrades.Holder {

    /**
     * The callback runs upgradesChanged whenever the upgrade contents change, so every layout and
     * status reset caused by upgrades starts there.
     */
    protected final ApUpgrades upgrades = new ApUpgrades(this::upgradesChanged);

    /**
     * All-zero and unformed until the first server check or a synced snapshot replaces it.
     */
    protected ApStructure.Status structure = new ApStructure.Status(0, 0, false, false);

    /**
     * Null forces layout() to rebuild on its next call.
     */
    private ApStructure.Layout cachedLayout;
    /**
     * Starts true so the first tickCommon checks at once instead of waiting for the interval.
     */
    private boolean structureDirty = true;
    private boolean projection = true;
    /**
     * Only read on the client, where it is set from the update tag.
     */
    private int clientExpansionTier;

    protected ApControllerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // -------------------------------------------------------------------
    // Identity / layout
    // -------------------------------------------------------------------

    public abstract Block coreBlock();

    public abstract ApStructure.Type structureType();

    public Direction facing() {
        return getBlockState().getValue(ApControllerBlock.FACING);
    }

    public int expansionTier() {
        // Clients read the tier from the last update tag rather than from the upgrade inventory.
        return level != null && level.isClientSide ? clientExpansionTier : upgrades.expansionTier();
    }

    public ApStructure.Layout layout() {
        int tier = expansionTier();
        Direction facing = facing();
        // A rebuild also resets the status to empty and fires the hook, so even a plain getter
        // such as center() can change the status. For example, rotating the controller from north
        // to east at tier 1 rebuilds the layout at tier 1 and leaves it unformed until the next
        // check.
        if (cachedLayout == null || cachedLayout.tier() != tier || cachedLayout.facing() != facing) {
            cachedLayout = ApStructure.layout(worldPosition, facing, structureType(), tier);
            structureDirty = true;
            structure = ApStructure.Status.empty(structureType(), tier);
            onStructureChanged();
        }
        return cachedLayout;
    }

    public BlockPos center() {
        return layout().center();
    }

    public ApStructure.Status structureStatus() {
        // Make sure the expansion tier used to build this status matches the live one.
        layout();
        return structure;
    }

    // -------------------------------------------------------------------
    // Upgrades
    // -------------------------------------------------------------------

    @Override
    public ApUpgrades apUpgrades() {
        return upgrades;
    }

    public ItemStackHandler getUpgradeSlots() {
        return upgrades.items();
    }

    private void upgradesChanged() {
        setChanged();
        structureDirty = true;
        // Because the cache is cleared, the next layout() call rebuilds, resets the status again
        // and fires onStructureChanged a second time.
        cachedLayout = null; // the footprint may have grown
        structure = ApStructure.Status.empty(structureType(), upgrades.expansionTier());
        onStructureChanged();
        syncAppearance();
    }

    /** Hook for subclasses, called whenever the layout or structure status changes. */
    protected void onStructureChanged() {
    }

    // -------------------------------------------------------------------
    // Structure + work-area tracking
    // -------------------------------------------------------------------

    protected void checkStructure() {
        // Only the server checks the structure; clients take the status from the synced snapshot.
        if (level == null || level.isClientSide) return;
        setStructureStatus(layout().check(level));
        structureDirty = false;
    }

    private void setStructureStatus(ApStructure.Status status) {
        // The new status is compared with equals, so the hook and block update run only on a real
        // change, not on every periodic check.
        if (!structure.equals(status)) {
            structure = status;
            onStructureChanged();
            syncAppearance();
        }
    }

    /** True when every chunk the layout's bounds touch is loaded. */
    protected boolean workAreaLoaded() {
        if (level == null) return false;
        for (long key : ApUpgrades.footprintChunks(layout().bounds())) {
            // footprintChunks yields packed chunk keys, and the ChunkPos long constructor unpacks
            // them into x and z.
            ChunkPos chunk = new ChunkPos(key);
            if (!level.hasChunk(chunk.x, chunk.z)) return false;
        }
        return true;
    }

    protected boolean workPosLoaded(BlockPos pos) {
        // Both conditions must hold: the position lies in the layout's work area and its chunk is
        // loaded. The >> 4 shift turns block coordinates into chunk coordinates, so x = -1 maps to
        // chunk -1 and x = 17 maps to chunk 1.
        return level != null
                && layout().containsWorkPos(pos)
                && level.hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /** Server-tick housekeeping shared by every controller: chunk loaders + structure checks. */
    protected void tickCommon(ServerLevel level, long time) {
        ApStructure.Layout layout = layout();
        if (structureDirty || shouldCheckStructure(time)) {
            // Chunk loading is refreshed under the same condition as the structure check, and
            // before it.
            upgrades.updateChunks(level, this, layout);
            checkStructure();
        }
        if (structure.formed() && !workAreaLoaded()) {
            // The chunks around the machine unloaded: drop the formed status and recheck later.
            setStructureStatus(ApStructure.Status.empty(structureType(), expansionTier()));
            // Marking the structure dirty makes the next tick recheck at once instead of waiting
            // for the interval.
            structureDirty = true;
        }
    }

    protected boolean shouldCheckStructure(long time) {
        // Checks run on every twentieth game tick; subclasses may override this.
        return time % 20L == 0L;
    }

    public void releaseChunks() {
        upgrades.release(this, layout());
    }

    @Override
    public void setRemoved() {
        // Whatever the upgrades registered for this layout is released on removal and on chunk
        // unload alike.
        releaseChunks();
        super.setRemoved();
    }

    @Override
    public void onChunkUnloaded() {
        releaseChunks();
        super.onChunkUnloaded();
    }

    // -------------------------------------------------------------------
    // Projection toggle
    // -------------------------------------------------------------------

    public boolean projection() {
        return projection;
    }

    public void toggleProjection() {
        projection = !projection;
        setChanged();
        syncAppearance();
    }

    private void syncAppearance() {
        if (level != null && !level.isClientSide) {
            // UPDATE_ALL both notifies neighbours and sends the block entity update to clients.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // The client receives only these three fields and never the upgrade inventory.
        tag.putBoolean("Projection", projection);
        tag.putInt("ExpansionTier", expansionTier());
        tag.putInt("StructureStatus", structure.pack());
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains("Projection")) {
            projection = tag.getBoolean("Projection");
        }
        // The client rebuilds its layout from the synced expansion tier.
        int tier = Math.max(0, Math.min(3, tag.getInt("ExpansionTier")));
        if (tier != clientExpansionTier) {
            clientExpansionTier = tier;
            cachedLayout = null;
        }
        // The order matters: this rebuild may reset the structure to empty, and the snapshot read
        // below then overwrites that reset.
        layout();
        // The structure status itself is taken from the server's snapshot.
        if (tag.contains("StructureStatus")) {
            structure = ApStructure.Status.unpack(tag.getInt("StructureStatus"));
        }
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet,
                             HolderLookup.Provider registries) {
        // Packet data goes through the same path as the chunk-load update tag.
        handleUpdateTag(packet.getTag(), registries);
    }

    // -------------------------------------------------------------------
    // Auto-export
    // -------------------------------------------------------------------

    /**
     * Pushes items from a range of {@code inventory} onto neighbouring inventories.
     *
     * @return whether anything moved
     */
    protected boolean exportToNeighbours(ItemStackHandler inventory, int first, int count) {
        if (level == null) return false;
        boolean moved = false;
        for (Direction direction : Direction.values()) {
            BlockPos neighbourPos = worldPosition.relative(direction);
            // Neighbours in chunks that are not loaded are skipped, so exporting never reaches
            // into them.
            if (!level.hasChunk(neighbourPos.getX() >> 4, neighbourPos.getZ() >> 4)) continue;
            // Items are never pushed into another controller.
            if (level.getBlockEntity(neighbourPos) instanceof ApControllerBlockEntity) continue;
            IItemHandler neighbour = level.getCapability(Capabilities.ItemHandler.BLOCK,
                    neighbourPos, direction.getOpposite());
            if (neighbour == null) continue;

            for (int slot = first; slot < first + count; slot++) {
                ItemStack stack = inventory.getStackInSlot(slot);
                if (stack.isEmpty()) continue;
                // The helper gets a copy, and the slot is written back only when the count
                // dropped. For example, if a slot holds 64 and the neighbour accepts 40, the
                // remaining 24 are stored. Later directions re-read the slot, so they see the
                // reduced stack.
                ItemStack remainder = ItemHandlerHelper.insertItemStacked(neighbour, stack.copy(), false);
                if (remainder.getCount() != stack.getCount()) {
                    inventory.setStackInSlot(slot, remainder);
                    moved = true;
                }
            }
        }
        return moved;
    }

    protected boolean slotsFull(ItemStackHandler inventory, int first, int count) {
        // An empty slot counts as not full, and a count of zero returns true.
        for (int slot = first; slot < first + count; slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (stack.isEmpty() || stack.getCount() < stack.getMaxStackSize()) return false;
        }
        return true;
    }

    // -------------------------------------------------------------------
    // Persistence
    // -------------------------------------------------------------------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Upgrade contents are saved through ApUpgrades, next to the projection flag and the
        // packed status.
        upgrades.save(tag, registries);
        tag.putBoolean("Projection", projection);
        tag.putInt("StructureStatus", structure.pack());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        upgrades.load(tag, registries);
        // A missing key means projection is on, which matches the field's default.
        projection = !tag.contains("Projection") || tag.getBoolean("Projection");
        // On load the status is not trusted: the layout is rebuilt on first use and the next tick
        // rechecks the structure.
        cachedLayout = null;
        structureDirty = true;
    }
}
