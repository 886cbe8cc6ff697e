/*
 * Menu for a crafting processor block entity, built the same way on both sides. It lays out the
 * machine's two input slots, nine take-only result slots and the player's inventory. It keeps the
 * machine's requested count in sync and handles button clicks and shift-clicks. The client finds
 * the machine from the block position in the open buffer, and both sides add slots in the same
 * order, so slot indices match across the network.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.CraftingProcessorBlockEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;
import com.ixratro.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class CraftingProcessorMenu extends AbstractContainerMenu {
    private final CraftingProcessorBlockEntity machine;
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();

    public CraftingProcessorMenu(final int id, final Inventory inventory, final FriendlyByteBuf buffer) {
        // The client looks up the block entity at the position the server wrote and casts it to
        // the machine type.
        this(id, inventory, (CraftingProcessorBlockEntity) inventory.player.level().getBlockEntity(buffer.readBlockPos()));
    }

    public CraftingProcessorMenu(final int id, final Inventory inventory, final CraftingProcessorBlockEntity machine) {
        super(ModMenus.CRAFTING_PROCESSOR.get(), id);
        this.machine = machine;

        addSlot(new SlotItemHandler(machine.inventory(), 0, 19, 42));
        addSlot(new SlotItemHandler(machine.inventory(), 1, 191, 42));
        // Menu slots 2 to 10 show machine slots 2 to 10. Players can take from them, but mayPlace
        // always refuses, so nothing is ever inserted there from the menu.
        for (int index = 0; index < 9; index++) {
            addSlot(new SlotItemHandler(machine.inventory(), 2 + index, 27 + 18 * index, 123) {
                @Override
                public boolean mayPlace(final ItemStack stack) { return false; }
            });
        }
        // Menu slots 11 to 37 are the main inventory, whose indices start at 9 after the hotbar.
        // For example, row 1, column 2 uses inventory index 20, drawn at x 63, y 179.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(inventory, 9 + column + row * 9, 27 + column * 18, 161 + row * 18));
            }
        }
        // Menu slots 38 to 46 are the hotbar, inventory indices 0 to 8.
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, 27 + column * 18, 219));
        }
        // The requested count reaches the client's copy of the machine, whose screen shows it.
        addDataSlot(new DataSlot() {
            @Override
            public int get() { return machine.requested(); }

            @Override
            public void set(final int value) { machine.setRequested(value); }
        });
    }

    public CraftingProcessorBlockEntity machine() { return this.machine; }

    @Override
    public boolean stillValid(final Player player) {
        return this.machine != null && !this.machine.isRemoved() && player.level() == this.machine.getLevel()
                && stillValid(this.levelAccess.get(this.machine.getLevel(), this.machine.getBlockPos()),
                player, ModBlocks.CRAFTING_PROCESSOR.get());
    }

    @Override
    public boolean clickMenuButton(final Player player, final int id) {
        // Buttons act only on the server, and only while the menu is still valid; on the client
        // this always returns false.
        if (player.level().isClientSide || !stillValid(player)) {
            return false;
        }

        // Ids 2 and 3 step the requested count down or up by one, and 4 and 5 set it to 1 or 64.
        // Any other id returns false.
        return switch (id) {
            case 0 -> { this.machine.process(false); yield true; }
            case 1 -> { this.machine.process(true); yield true; }
            case 2 -> { this.machine.setRequested(this.machine.requested() - 1); yield true; }
            case 3 -> { this.machine.setRequested(this.machine.requested() + 1); yield true; }
            case 4 -> { this.machine.setRequested(1); yield true; }
            case 5 -> { this.machine.setRequested(64); yield true; }
            default -> false;
        };
    }

    @Override
    public ItemStack quickMoveStack(final Player player, final int index) {
        if (index < 0 || index >= this.slots.size()) return ItemStack.EMPTY;
        final Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        final ItemStack current = slot.getItem();
        final ItemStack copy = current.copy();
        // Stacks from machine slots 0 to 10 go to player slots 11 to 46, filling from the hotbar
        // end first. A remote access device from the player goes only to slot 1, anything else
        // only to slot 0. A failed move returns EMPTY, which ends the shift-click.
        if (index < 11) {
            if (!moveItemStackTo(current, 11, 47, true)) return ItemStack.EMPTY;
        } else if (current.is(ModItems.REMOTE_ACCESS_DEVICE.get())) {
            if (!moveItemStackTo(current, 1, 2, false)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(current, 0, 1, false)) {
            return ItemStack.EMPTY;
        }
        // A fully moved stack clears the slot, while a partly moved one only marks it changed. The
        // returned copy is the stack as it was before the move.
        if (current.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        slot.onTake(player, current);
        return copy;
    }
}
