/*
 * Builds the container menu for the terrain processor with two machine slots, nine
 * building-material slots, four hideable upgrade slots, then 27 main-inventory and 9 hotbar slots,
 * in that index order. Shift-clicks route items by those index ranges. configure passes area
 * settings to the block entity only on the server and only after a validity check.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.TerrainProcessorBlockEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class TerrainProcessorMenu extends AbstractContainerMenu implements UpgradeableMenu {
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();
    private final TerrainProcessorBlockEntity machine;
    /**
     * Starts true, so the upgrade slots stay active until setUpgradeSlotsVisible turns them off.
     */
    private boolean upgradeSlotsVisible = true;

    @Override
    public void setUpgradeSlotsVisible(boolean upgradeSlotsVisible) {
        this.upgradeSlotsVisible = upgradeSlotsVisible;
    }

    /**
     * Opening-side constructor that reads the block position from the buffer, fetches the block
     * entity from the player's own level and casts it to the terrain processor type.
     */
    public TerrainProcessorMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, (TerrainProcessorBlockEntity) inventory.player.level().getBlockEntity(buffer.readBlockPos()));
    }

    public TerrainProcessorMenu(int id, Inventory inventory, TerrainProcessorBlockEntity machine) {
        super(ModMenus.TERRAIN_PROCESSOR.get(), id);
        this.machine = machine;
        // Menu indices 0 and 1 map to machine slots 0 and 1, and quickMoveStack never routes items
        // into either of them.
        this.addSlot(new SlotItemHandler(machine.inventory(), 0, 19, 77));
        this.addSlot(new SlotItemHandler(machine.inventory(), 1, 191, 77));
        for (int slot = 0; slot < 9; ++slot) {
            // Menu indices 2 to 10 map to machine slots 2 to 10, spaced 19 pixels apart, so slot 2
            // + 8 sits at x 27 + 8 * 19 = 179.
            this.addSlot(new SlotItemHandler(machine.inventory(), 2 + slot, 27 + slot * 19, 176) {

                @Override
                public boolean mayPlace(ItemStack stack) {
                    return TerrainProcessorBlockEntity.isBuildingMaterial(stack);
                }
            });
        }
        for (int slot = 0; slot < 4; ++slot) {
            // Upgrade slots form a 2x2 grid left of the panel, at x -58 and -40 and y 24 and 42.
            // While hidden, their isActive override returns false instead of the slots being
            // removed.
            this.addSlot(new SlotItemHandler(machine.upgrades(), slot, -58 + slot % 2 * 18, 24 + slot / 2 * 18) {

                @Override
                public boolean isActive() {
                    return TerrainProcessorMenu.this.upgradeSlotsVisible;
                }
            });
        }
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main-inventory slots 9 to 35 take menu indices 15 to 41, and hotbar slots 0 to 8
                // then take 42 to 50, giving 51 slots in all; col + row * 9 + 9 skips the hotbar,
                // so row 2, col 8 is slot 35.
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 27 + col * 19, 214 + row * 19));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(inventory, col, 27 + col * 19, 274));
        }
    }

    public TerrainProcessorBlockEntity machine() {
        return this.machine;
    }

    @Override
    public boolean stillValid(Player player) {
        // Rejects a null machine, one flagged by isRemoved, or one in a different level from the
        // player's, before the block check at the cached position.
        return this.machine != null && !this.machine.isRemoved() && player.level() == this.machine.getLevel()
                && stillValid(this.levelAccess.get(this.machine.getLevel(), this.machine.getBlockPos()), player,
                ModBlocks.TERRAIN_PROCESSOR.get());
    }

    public void configure(Player player, int cx, int cz, int y1, int y2,
                          boolean fill, boolean replaceOnly, int action) {
        // The call is forwarded only when the level's isClientSide flag is false and the menu still
        // passes the validity check for this player.
        if (!player.level().isClientSide && this.stillValid(player)) {
            this.machine.configure(player, cx, cz, y1, y2, fill, replaceOnly, action);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= this.slots.size()) {
            return ItemStack.EMPTY;
        }
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Any machine slot (indices 0 to 14) empties into player indices 15 to 50, filled from the
        // end so the hotbar is tried first.
        if (index < 15) {
            if (!this.moveItemStackTo(stack, 15, 51, true)) {
                return ItemStack.EMPTY;
            }
        } else if (TerrainProcessorBlockEntity.isUpgrade(stack)) {
            if (!this.moveItemStackTo(stack, 11, 15, false)) {
                return ItemStack.EMPTY;
            }
        } else if (TerrainProcessorBlockEntity.isBuildingMaterial(stack)) {
            if (!this.moveItemStackTo(stack, 2, 11, false)) {
                return ItemStack.EMPTY;
            }
        } else {
            return ItemStack.EMPTY;
        }
        // A fully moved stack clears the source slot and a partly moved one only marks it changed;
        // onTake then runs and the pre-move copy is returned.
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        slot.onTake(player, stack);
        return copy;
    }
}
