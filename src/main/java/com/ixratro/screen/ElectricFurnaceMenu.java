/*
 * Connects the electric furnace's item handler and synced data to its container screen. The
 * furnace's inventory backs the machine slots, the player's inventory follows, and a ContainerData
 * carries energy and per-lane progress. The server builds the menu with the furnace's live data;
 * the client builds it with an empty SimpleContainerData that addDataSlots fills from server
 * updates. The screen toggles the upgrade slots through UpgradeableMenu, and shift-clicks route
 * speed upgrades to those slots and everything else to the lane inputs.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.ElectricFurnaceBlockEntity;
import com.ixratro.machine.SpeedUpgradeHelper;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the electric furnace. Slots: 0-2 lane inputs, 3-5 lane outputs, 6-9 speed upgrades,
 * 10-36 player inventory, 37-45 hotbar.
 */
public final class ElectricFurnaceMenu extends AbstractContainerMenu implements UpgradeableMenu {
    /**
     * A negative x places the upgrade grid left of the main panel, two columns wide: upgrade 0
     * sits at (-58, 24), 1 at (-40, 24), 2 at (-58, 42) and 3 at (-40, 42).
     */
    private static final int UPGRADE_X = -58;
    private static final int UPGRADE_Y = 24;
    private static final int MACHINE_SLOTS = ElectricFurnaceBlockEntity.SLOT_COUNT;
    /**
     * Marks the end of the 36 player slots, which follow directly after the machine slots.
     */
    private static final int PLAYER_END = MACHINE_SLOTS + 36;

    private final CachedLevelAccess levelAccess = new CachedLevelAccess();
    private final BlockPos pos;
    private final ContainerData data;
    private boolean upgradeSlotsVisible;

    public ElectricFurnaceMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buffer) {
        // The opener must write the furnace position first into the buffer. The data starts empty
        // here and is filled by sync.
        this(containerId, playerInventory, (ElectricFurnaceBlockEntity) playerInventory.player.level().getBlockEntity(buffer.readBlockPos()),
                new SimpleContainerData(ElectricFurnaceBlockEntity.DATA_COUNT));
    }

    public ElectricFurnaceMenu(int containerId, Inventory playerInventory, ElectricFurnaceBlockEntity furnace, ContainerData data) {
        super(ModMenus.ELECTRIC_FURNACE.get(), containerId);
        this.pos = furnace.getBlockPos();
        this.data = data;
        for (int lane = 0; lane < ElectricFurnaceBlockEntity.LANES; lane++) {
            addSlot(new SlotItemHandler(furnace.getInventory(), lane, 29, 24 + lane * 24));
        }
        for (int lane = 0; lane < ElectricFurnaceBlockEntity.LANES; lane++) {
            addSlot(new SlotItemHandler(furnace.getInventory(), ElectricFurnaceBlockEntity.OUTPUT_START + lane, 129, 24 + lane * 24) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    // This blocks only placement through the menu's slot; it does not limit the
                    // furnace's item handler itself.
                    return false;
                }
            });
        }
        for (int i = 0; i < ElectricFurnaceBlockEntity.UPGRADE_SLOTS; i++) {
            addSlot(new SlotItemHandler(furnace.getInventory(), ElectricFurnaceBlockEntity.UPGRADE_START + i,
                    UPGRADE_X + (i % 2) * 18, UPGRADE_Y + (i / 2) * 18) {
                @Override
                public boolean isActive() {
                    // While the drawer is closed these slots are inactive, so they are neither
                    // drawn nor clickable.
                    return upgradeSlotsVisible;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 110 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 168));
        }
        addDataSlots(data);
    }

    public int energy() {
        // Synced data values travel as 16-bit shorts, so energy is split into a low half at index
        // 0 and a high half at index 1, and masking undoes sign extension. For 100000 (0x186A0),
        // the low half 0x86A0 arrives as -31072 and masks back to 34464; the high half is 1,
        // giving 34464 + 65536 = 100000.
        return (data.get(0) & 0xFFFF) | ((data.get(1) & 0xFFFF) << 16);
    }

    /**
     * Lane 0 reads index 2, lane 1 index 3, and so on; maxProgress sits at index 5.
     */
    public int progress(int lane) {
        return data.get(2 + lane);
    }

    public int maxProgress() {
        return data.get(5);
    }

    @Override
    public void setUpgradeSlotsVisible(boolean visible) {
        upgradeSlotsVisible = visible;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        if (index < MACHINE_SLOTS) {
            // Searching in reverse tries the last hotbar slot first, then moves back into the main
            // inventory.
            if (!moveItemStackTo(stack, MACHINE_SLOTS, PLAYER_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, SpeedUpgradeHelper.isSpeedUpgrade(stack) ? ElectricFurnaceBlockEntity.UPGRADE_START : 0,
                SpeedUpgradeHelper.isSpeedUpgrade(stack) ? MACHINE_SLOTS : ElectricFurnaceBlockEntity.LANES, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Vanilla repeats quickMoveStack while it returns a non-empty stack of the slot's item, so
        // returning EMPTY when nothing moved ends that loop.
        return stack.getCount() == copy.getCount() ? ItemStack.EMPTY : copy;
    }

    @Override
    public boolean stillValid(Player player) {
        // Checks the stored position rather than the block entity. The menu closes once that
        // position no longer holds an electric furnace or the player is out of reach, and the
        // cached access avoids a new object each tick.
        return stillValid(levelAccess.get(player.level(), pos), player, ModBlocks.ELECTRIC_FURNACE.get());
    }
}
