/*
 * Block entity for bulk storage, made of three parts: a large slot handler, a small handler of
 * storage cells, and a fluid tank. The cells decide how many storage slots are open and how much
 * each slot may hold, and a cell can only come out while the slots it opens are empty. Any change
 * to the handlers or the tank marks the block entity as changed so it gets saved. Cells are loaded
 * before storage.
 */
package com.ixratro.block.entity;

import com.ixratro.block.DeviceBlock;
import com.ixratro.machine.BulkStorageItemHandler;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.AdvancedIndustrialStorageMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Bulk item storage of 5184 slots, of which the storage cells in its 6 cell slots unlock a part:
 * each cell unlocks 216 slots per step of its multiplier (the industrial storage component's
 * tier), and the highest tier sets the per-slot limit. Pipes reach the storage slots directly.
 * A tank of 64 buckets sits beside the items.
 */
public class AdvancedIndustrialStorageBlockEntity extends BlockEntity implements MenuProvider, DeviceBlock.Contents {
    /**
     * 5184 is 24 times 216, so a total multiplier of 24 opens every slot.
     */
    protected static final int STORAGE_SLOTS = 5184;
    protected static final int CELL_SLOTS = 6;
    private static final int SLOTS_PER_MULTIPLIER = 216;
    /**
     * Measured in millibuckets, 1000 to a bucket.
     */
    private static final int TANK_CAPACITY = 64_000;

    private final ItemStackHandler storage = new BulkStorageItemHandler(STORAGE_SLOTS) {
        @Override
        public int getSlotLimit(int slot) {
            // Slots past the unlocked count have a limit of 0, so nothing can be held there.
            return slot < getUnlockedStorageSlots() ? getStorageSlotLimit() : 0;
        }

        @Override
        protected int getStackLimit(int slot, ItemStack stack) {
            // The storage limit can pass the item's own stack size; unstackable items stay single.
            return stack.getMaxStackSize() <= 1 ? Math.min(1, getSlotLimit(slot)) : getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Both the unlock check and the canInsertIntoSlot hook must pass.
            return slot < getUnlockedStorageSlots() && canInsertIntoSlot(slot, stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    private final ItemStackHandler cells = new ItemStackHandler(CELL_SLOTS) {
        @Override
        public int getSlotLimit(int slot) {
            // Each cell slot holds one cell, so each cell counts once toward the totals.
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only items with a multiplier above 0 count as cells.
            return acceptsStorageCell(stack);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // A refused extraction returns an empty stack and leaves the cell where it is, in
            // simulated and real calls alike.
            return canRemoveStorageCell(slot) ? super.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    private final FluidTank tank = new FluidTank(TANK_CAPACITY) {
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };

    public AdvancedIndustrialStorageBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public boolean acceptsStorageCell(ItemStack stack) {
        return storageCellMultiplier(stack) > 0;
    }

    protected int storageCellMultiplier(ItemStack stack) {
        // The multiplier is the tier that IntegratedSmeltingFurnaceBlockEntity reports for the
        // stack, and an empty slot adds nothing to the sum; subclasses can override this.
        return IntegratedSmeltingFurnaceBlockEntity.storageTierOf(stack);
    }

    public int getUnlockedStorageSlots() {
        int multipliers = 0;
        for (int cell = 0; cell < CELL_SLOTS; cell++) {
            multipliers += storageCellMultiplier(cells.getStackInSlot(cell));
        }
        // Multipliers are summed over all six cells: tiers 1, 2 and 3 give 6 × 216 = 1296 slots,
        // and a total of 24 or more stops at 5184.
        return Math.min(STORAGE_SLOTS, SLOTS_PER_MULTIPLIER * multipliers);
    }

    public int getStorageSlotLimit() {
        int tier = 0;
        for (int cell = 0; cell < CELL_SLOTS; cell++) {
            tier = Math.max(tier, storageCellMultiplier(cells.getStackInSlot(cell)));
        }
        // Uses the single highest tier, not the sum, so tiers 1 and 3 get the limit of tier 3;
        // with no cells the tier is 0.
        return IntegratedSmeltingFurnaceBlockEntity.limitForTier(tier);
    }

    public ItemStack getCellTabIcon() {
        // The tab icon is always a fresh stack of the tier-1 component.
        return new ItemStack(ModItems.INDUSTRIAL_STORAGE_COMPONENT_1.get());
    }

    public boolean canInsertIntoSlot(int slot, ItemStack stack) {
        // A hook that lets every item in; subclasses can narrow what a slot accepts.
        return true;
    }

    /** A cell may go while nothing is stored in the slots it unlocks. */
    public boolean canRemoveStorageCell(int cellSlot) {
        if (cellSlot < 0 || cellSlot >= CELL_SLOTS) {
            return false;
        }
        // Counts what stays unlocked without this cell: cells of tier 1 and 3 open 864 slots, and
        // taking out the tier-3 cell leaves 864 - 648 = 216, so slots 216 and up must be empty.
        int slotsAfter = getUnlockedStorageSlots() - SLOTS_PER_MULTIPLIER * storageCellMultiplier(cells.getStackInSlot(cellSlot));
        // Math.max keeps the start of the scan at 0 or above, and the scan runs to the last slot,
        // not only to the current unlocked count.
        for (int slot = Math.max(0, slotsAfter); slot < STORAGE_SLOTS; slot++) {
            if (!storage.getStackInSlot(slot).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public ItemStack getStorageStack(int slot) {
        // Indexes outside the storage give an empty stack instead of calling the handler.
        return slot >= 0 && slot < STORAGE_SLOTS ? storage.getStackInSlot(slot) : ItemStack.EMPTY;
    }

    public IItemHandler getCellInventory() {
        return cells;
    }

    public IItemHandler getPipeItemHandler() {
        // Pipes get the whole storage handler, so its limits and isItemValid still keep locked
        // slots empty.
        return storage;
    }

    public FluidTank getTank() {
        return tank;
    }

    @Override
    public Component getDisplayName() {
        // Named after the block's own description id, so subclasses on other blocks show their own
        // name.
        return Component.translatable(getBlockState().getBlock().getDescriptionId());
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new AdvancedIndustrialStorageMenu(containerId, inventory, this);
    }

    @Override
    public List<ItemStack> collectDrops() {
        // Storage stacks come first, then the six cells; the tank's fluid is not among the drops.
        return DeviceBlock.Contents.of(storage, cells);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Storage", storage.serializeNBT(registries));
        tag.put("Cells", cells.serializeNBT(registries));
        // The tank writes into a fresh tag, which is stored under its own key.
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cells are read first, so the saved cells are already in place for the unlock count and
        // slot limit when storage is restored.
        cells.deserializeNBT(registries, tag.getCompound("Cells"));
        storage.deserializeNBT(registries, tag.getCompound("Storage"));
        tank.readFromNBT(registries, tag.getCompound("Tank"));
    }
}
