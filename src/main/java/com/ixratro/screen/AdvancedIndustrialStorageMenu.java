package com.ixratro.screen;

import com.ixratro.block.entity.AdvancedIndustrialStorageBlockEntity;
import com.ixratro.registry.ModMenus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the storage devices (Advanced Industrial and Expandable): slots 0-5 are the cells, shown
 * on the cell tab; 6-59 a page of 54 storage slots, showing the device's slots page * 54 onward;
 * 60-86 the player inventory, 87-95 the hotbar. Button ids 0 and 1 turn to the previous and the
 * next page.
 */
public final class AdvancedIndustrialStorageMenu extends AbstractContainerMenu {
    public static final int PAGE_SIZE = 54;
    public static final int GRID_X = 8;
    public static final int GRID_Y = 18;
    public static final int CELL_X = 35;
    public static final int CELL_Y = 54;
    public static final int INVENTORY_Y = 152;
    public static final int HOTBAR_Y = 210;
    private static final int CELL_SLOTS = 6;
    private static final int PLAYER_START = CELL_SLOTS + PAGE_SIZE;
    private static final int PLAYER_END = PLAYER_START + 36;

    private final AdvancedIndustrialStorageBlockEntity device;
    private final DataSlot page = addDataSlot(DataSlot.standalone());
    private boolean cellTabOpen;

    public AdvancedIndustrialStorageMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buffer) {
        this(containerId, playerInventory,
                (AdvancedIndustrialStorageBlockEntity) playerInventory.player.level().getBlockEntity(buffer.readBlockPos()));
    }

    public AdvancedIndustrialStorageMenu(int containerId, Inventory playerInventory, AdvancedIndustrialStorageBlockEntity device) {
        super(ModMenus.ADVANCED_INDUSTRIAL_STORAGE.get(), containerId);
        this.device = device;
        for (int cell = 0; cell < CELL_SLOTS; cell++) {
            addSlot(new SlotItemHandler(device.getCellInventory(), cell, CELL_X + cell * 18, CELL_Y) {
                @Override
                public boolean isActive() {
                    return cellTabOpen;
                }
            });
        }
        // The client keeps its own copy of the shown page; the server reads and writes the device.
        boolean client = playerInventory.player.level().isClientSide();
        IItemHandlerModifiable storage = (IItemHandlerModifiable) device.getPipeItemHandler();
        ControllerStorageContainer shown = new ControllerStorageContainer(PAGE_SIZE, () -> client,
                place -> device.getStorageStack(slotOf(place)),
                (place, stack) -> storage.setStackInSlot(slotOf(place), stack),
                place -> slotOf(place) < device.getUnlockedStorageSlots(), device::setChanged)
                .withSlotLimit(device::getStorageSlotLimit)
                .withPlacementRule((place, stack) -> device.canInsertIntoSlot(slotOf(place), stack));
        for (int place = 0; place < PAGE_SIZE; place++) {
            addSlot(new StorageSlot(shown, place, GRID_X + place % 9 * 18, GRID_Y + place / 9 * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 8 + column * 18, HOTBAR_Y));
        }
    }

    /** A slot of the shown page: it holds up to the device's limit, an unstackable item singly. */
    private final class StorageSlot extends Slot {
        private StorageSlot(ControllerStorageContainer shown, int place, int x, int y) {
            super(shown, place, x, y);
        }

        @Override
        public boolean isActive() {
            return !cellTabOpen && ((ControllerStorageContainer) container).isAvailable(getSlotIndex());
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return container.canPlaceItem(getSlotIndex(), stack);
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            return stack.getMaxStackSize() <= 1 ? 1 : getMaxStackSize();
        }

        @Override
        public ItemStack remove(int amount) {
            // Slots can hold more than an item's usual maximum, so take at most one normal stack
            // at a time.
            return super.remove(Math.min(amount, getItem().getMaxStackSize()));
        }
    }

    private int slotOf(int place) {
        return page.get() * PAGE_SIZE + place;
    }

    public AdvancedIndustrialStorageBlockEntity device() {
        return device;
    }

    public int page() {
        return page.get();
    }

    public int pages() {
        return Math.max(1, (device.getUnlockedStorageSlots() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** The screen shows the cells or the storage page; hidden slots take no clicks. */
    public void setCellTabOpen(boolean open) {
        cellTabOpen = open;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id == 0 && page.get() > 0) {
            page.set(page.get() - 1);
            return true;
        }
        if (id == 1 && page.get() + 1 < pages()) {
            page.set(page.get() + 1);
            return true;
        }
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();

        if (index < PLAYER_START) {
            // An oversized storage stack moves one normal stack per shift-click; the rest stays in
            // the slot.
            if (stack.getCount() > stack.getMaxStackSize()) {
                ItemStack part = stack.copyWithCount(stack.getMaxStackSize());
                // Searching in reverse fills the hotbar before the main inventory.
                if (moveItemStackTo(part, PLAYER_START, PLAYER_END, true)) {
                    stack.shrink(stack.getMaxStackSize() - part.getCount());
                    slot.set(stack);
                }
                return ItemStack.EMPTY;
            }
            if (!moveItemStackTo(stack, PLAYER_START, PLAYER_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!(device.acceptsStorageCell(stack) && moveItemStackTo(stack, 0, CELL_SLOTS, false))
                && !moveItemStackTo(stack, CELL_SLOTS, PLAYER_START, false)) {
            // A cell item that finds no free cell slot is stored like any other item.
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        slot.onTake(player, stack);
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(ContainerLevelAccess.create(player.level(), device.getBlockPos()), player, device.getBlockState().getBlock());
    }
}
