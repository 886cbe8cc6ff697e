/*
 * Builds the container for a smelting machine: a storage grid of nine-slot rows whose shown count
 * depends on the tier, speed upgrade slots, one storage upgrade slot, the player's inventory and
 * the furnace's synced data. Both sides add slots in the same order. The server derives the row
 * count from the tier, while the buffer constructor reads it from the open request. A menu's row
 * count never changes, so when the tier implies another count, broadcastChanges opens a fresh menu
 * and moves the carried stack across.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.IntegratedSmeltingFurnaceBlockEntity;
import com.ixratro.machine.SpeedUpgradeHelper;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class IntegratedSmeltingFurnaceMenu extends AbstractContainerMenu implements UpgradeableMenu {

    public static final int GRID_X = 8;
    public static final int GRID_Y = 24;
    public static final int STORAGE_UPGRADE_X = 188;
    public static final int STORAGE_UPGRADE_Y = 82;
    public static final int UPGRADE_X = -58;
    public static final int UPGRADE_Y = GRID_Y;
    /**
     * Off-screen coordinate for storage slots past the shown rows; they stay in the list so the
     * indices below keep their meaning.
     */
    private static final int HIDDEN = -10_000;
    /**
     * Menu indices are 0–53 storage, 54–57 speed, 58 storage upgrade, 59–85 inventory and 86–94
     * hotbar, which match the constructor's order only while the grid has 54 slots and SPEED_SLOTS
     * is 4.
     */
    private static final int STORAGE_END = 54;
    private static final int SPEED_START = 54;
    private static final int SPEED_END = 58;
    private static final int STORAGE_UPGRADE_INDEX = 58;
    private static final int PLAYER_START = 59;
    private static final int PLAYER_INVENTORY_END = PLAYER_START + 27;
    private static final int PLAYER_END = PLAYER_START + 36;

    private final IntegratedSmeltingFurnaceBlockEntity furnace;
    private final BlockPos pos;
    private final ContainerData data;
    private final Player player;
    /** Rows currently shown; set on open, and on a tier change the menu is re-opened. */
    private final int rows;
    private boolean upgradeSlotsVisible;
    private boolean reopening;

    /**
     * With 3 rows the inventory starts at 24 + 54 + 18 = 96, the hotbar at 154, and the image is
     * 178 tall.
     */
    public static int inventoryY(int rows) {
        return GRID_Y + rows * 18 + 18;
    }

    public static int hotbarY(int rows) {
        return inventoryY(rows) + 58;
    }

    public static int imageHeight(int rows) {
        return hotbarY(rows) + 24;
    }

    public IntegratedSmeltingFurnaceMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buffer) {
        // Arguments are evaluated left to right, so the position is read before the row count; the
        // sender must write them in that order.
        this(containerId, playerInventory, readBlockEntity(playerInventory, buffer), buffer.readVarInt());
    }

    private IntegratedSmeltingFurnaceMenu(int containerId, Inventory playerInventory,
                                          IntegratedSmeltingFurnaceBlockEntity furnace, int rows) {
        this(containerId, playerInventory, furnace, furnace.getBlockPos(), rows);
    }

    public IntegratedSmeltingFurnaceMenu(int containerId, Inventory playerInventory, IntegratedSmeltingFurnaceBlockEntity furnace, BlockPos pos) {
        this(containerId, playerInventory, furnace, pos, IntegratedSmeltingFurnaceBlockEntity.rowsForTier(furnace.tier()));
    }

    private IntegratedSmeltingFurnaceMenu(int containerId, Inventory playerInventory,
                                          IntegratedSmeltingFurnaceBlockEntity furnace, BlockPos pos, int rows) {
        super(ModMenus.INTEGRATED_SMELTING_FURNACE.get(), containerId);
        this.furnace = furnace;
        this.pos = pos;
        this.data = furnace.getData();
        this.player = playerInventory.player;
        // A row count of 0 still shows one row, and counts above MAX_ROWS are cut down to it.
        this.rows = Math.max(1, Math.min(IntegratedSmeltingFurnaceBlockEntity.MAX_ROWS, rows));

        // All storage slots are added whatever the row count; with three rows shown, row 4 gets
        // HIDDEN coordinates.
        for (int row = 0; row < IntegratedSmeltingFurnaceBlockEntity.MAX_ROWS; row++) {
            for (int column = 0; column < 9; column++) {
                int index = row * 9 + column;
                boolean shown = row < this.rows;
                addSlot(new StorageSlot(index,
                        shown ? GRID_X + column * 18 : HIDDEN,
                        shown ? GRID_Y + row * 18 : HIDDEN));
            }
        }
        for (int i = 0; i < IntegratedSmeltingFurnaceBlockEntity.SPEED_SLOTS; i++) {
            // Two columns left of the grid, so slot 3 sits at x -40, y 42; these slots count only
            // after setUpgradeSlotsVisible(true).
            addSlot(new SlotItemHandler(furnace.getUpgrades(), i,
                    UPGRADE_X + (i % 2) * 18, UPGRADE_Y + (i / 2) * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return SpeedUpgradeHelper.isSpeedUpgrade(stack);
                }

                @Override
                public boolean isActive() {
                    return upgradeSlotsVisible;
                }
            });
        }
        // Insertion needs a positive storage tier the furnace will switch to; removal needs the
        // furnace to allow tier 0.
        addSlot(new SlotItemHandler(furnace.getUpgrades(),
                IntegratedSmeltingFurnaceBlockEntity.STORAGE_UPGRADE_SLOT,
                STORAGE_UPGRADE_X, STORAGE_UPGRADE_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                int tier = IntegratedSmeltingFurnaceBlockEntity.storageTierOf(stack);
                return tier > 0 && furnace.canSwitchTier(tier);
            }

            @Override
            public boolean mayPickup(Player player) {
                return furnace.canSwitchTier(0);
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(playerInventory,
                        column + row * 9 + 9, 8 + column * 18, inventoryY(this.rows) + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 8 + column * 18, hotbarY(this.rows)));
        }
        addDataSlots(data);
    }

    /** A storage slot backed by the machine's large-capacity handler. */
    private final class StorageSlot extends SlotItemHandler {

        private StorageSlot(int index, int x, int y) {
            super(IntegratedSmeltingFurnaceMenu.this.furnace.getStorage(), index, x, y);
        }

        @Override
        public boolean isActive() {
            // A slot is active only below both the shown slots and the furnace's active count:
            // with three rows and 20 active slots, indices 0–19 work and 20–26 do not.
            return getSlotIndex() < Math.min(rows * 9,
                    furnace.activeSlots());
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return isActive();
        }

        @Override
        public int getMaxStackSize() {
            return furnace.slotLimit();
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            return IntegratedSmeltingFurnaceBlockEntity.stackLimitFor(furnace.tier(), stack);
        }

        @Override
        public ItemStack remove(int amount) {
            // Slots can hold more than an item's usual maximum, so take at most
            // one normal stack at a time.
            return super.remove(Math.min(amount, getItem().getMaxStackSize()));
        }
    }

    public IntegratedSmeltingFurnaceBlockEntity furnace() {
        return furnace;
    }

    public int energy() {
        // Slot 0 gives the low 16 bits and slot 1 the high ones, so 0x2345 and 0x0001 give
        // 0x12345, which is 74565.
        return (data.get(0) & 0xFFFF) | (data.get(1) << 16);
    }

    public int progress() {
        return data.get(2);
    }

    public int lanes() {
        return data.get(3);
    }

    public int mode() {
        return data.get(4);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Ids 0 to 2 become the furnace mode; any other id is refused.
        if (id >= 0 && id <= 2) {
            furnace.setMode(id);
            return true;
        }
        return false;
    }

    public int tier() {
        return furnace.tier();
    }

    public int activeRows() {
        return IntegratedSmeltingFurnaceBlockEntity.rowsForTier(tier());
    }

    public int rows() {
        return rows;
    }

    /**
     * A storage tier change changes the number of visible rows, so the server
     * re-opens the screen with the new layout, keeping the carried stack. The
     * reopening flag stops this menu from doing it twice.
     */
    @Override
    public void broadcastChanges() {
        // Runs only on the server, only while this is the player's open menu, and only when the
        // tier's row count differs from the built one.
        if (!reopening && player instanceof ServerPlayer serverPlayer
                && serverPlayer.containerMenu == this
                && activeRows() != rows) {
            // Set first so a broadcast reaching this menu during the reopen takes the normal path.
            reopening = true;
            ItemStack carried = getCarried();
            // Emptied first so the replaced menu has nothing to hand back or drop as it closes;
            // the stack then goes onto whatever menu is open afterwards.
            setCarried(ItemStack.EMPTY);
            furnace.openMenu(serverPlayer);
            serverPlayer.containerMenu.setCarried(carried);
            // Syncs the new menu at once; returning skips syncing this replaced one.
            serverPlayer.containerMenu.broadcastChanges();
            return;
        }
        super.broadcastChanges();
    }

    /** Per-slot capacity for the current tier. */
    public int slotLimit() {
        return IntegratedSmeltingFurnaceBlockEntity.limitForTier(tier());
    }

    @Override
    public void setUpgradeSlotsVisible(boolean visible) {
        upgradeSlotsVisible = visible;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (slot == null || !slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();

        // Machine slots empty into the player's slots, filled from the hotbar end backwards.
        if (index < PLAYER_START) {
            // An oversized storage stack moves one normal stack per shift-click;
            // the rest stays in the slot.
            if (index < STORAGE_END && stack.getCount() > stack.getMaxStackSize()) {
                ItemStack part = stack.copyWithCount(stack.getMaxStackSize());
                ItemStack before = part.copy();
                if (!moveItemStackTo(part, PLAYER_START, PLAYER_END, true)) {
                    return ItemStack.EMPTY;
                }
                int moved = before.getCount() - part.getCount();
                stack.shrink(moved);
                slot.set(stack);
                return ItemStack.EMPTY;
            }
            if (!moveItemStackTo(stack, PLAYER_START, PLAYER_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (SpeedUpgradeHelper.isSpeedUpgrade(stack)) {
            // Speed upgrades try the upgrade slots first, then active storage.
            if (!moveItemStackTo(stack, SPEED_START, SPEED_END, false)
                    && !moveItemStackTo(stack, 0, furnace.activeSlots(), false)) {
                return ItemStack.EMPTY;
            }
        } else if (IntegratedSmeltingFurnaceBlockEntity.storageTierOf(stack) > 0
                && !slots.get(STORAGE_UPGRADE_INDEX).hasItem()
                && slots.get(STORAGE_UPGRADE_INDEX).mayPlace(stack)) {
            // Reached only when the upgrade slot is empty and accepts the item; otherwise a
            // storage upgrade falls to the storage branch like any other item.
            if (!moveItemStackTo(stack, STORAGE_UPGRADE_INDEX, STORAGE_UPGRADE_INDEX + 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, 0, furnace.activeSlots(), false)) {
            // Other items go to storage slots below the furnace's active count.
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // An unchanged count reports no move; otherwise the take hook runs and the pre-move copy
        // is returned.
        if (stack.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(player, stack);
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(ContainerLevelAccess.create(player.level(), pos), player, ModBlocks.INTEGRATED_SMELTING_FURNACE.get());
    }

    private static IntegratedSmeltingFurnaceBlockEntity readBlockEntity(Inventory inventory, RegistryFriendlyByteBuf buffer) {
        BlockPos pos = buffer.readBlockPos();
        // A position without this furnace's block entity aborts menu construction with an
        // exception.
        BlockEntity blockEntity = inventory.player.level().getBlockEntity(pos);
        if (blockEntity instanceof IntegratedSmeltingFurnaceBlockEntity furnace) {
            return furnace;
        }
        throw new IllegalStateException("Missing integrated smelting furnace block entity at " + pos);
    }
}
