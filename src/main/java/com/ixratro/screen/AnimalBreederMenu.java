/*
 * Builds the container screen's slot layout and sync for an animal breeder block entity. The
 * buffer-reading constructor takes the block position from the packet and looks the machine up in
 * the player's level, then hands off to the main constructor. The main constructor registers the
 * machine's data slots and then adds four rows in a fixed order: nine machine input slots, nine
 * take-only machine slots, 27 main-inventory slots and nine hotbar slots. Shift-clicks and the
 * server-side configure call rely on those menu indices, and configure checks stillValid before
 * changing the machine.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.AnimalBreederBlockEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class AnimalBreederMenu extends AbstractContainerMenu {
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();
    private final AnimalBreederBlockEntity machine;

    public AnimalBreederMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // The buffer must start with the block position written when the menu was opened, and the
        // block entity found there is cast to the breeder type.
        this(id, inv, (AnimalBreederBlockEntity) inv.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public AnimalBreederMenu(int id, Inventory inv, AnimalBreederBlockEntity machine) {
        super(ModMenus.ANIMAL_BREEDER.get(), id);
        this.machine = machine;
        // Registers the machine's data container so its values are synced to the client while this
        // menu is open.
        addDataSlots(machine.data());
        // Menu indices follow the order of addSlot calls. Indices 0-8 are this input row at x =
        // 30 + i * 19, so i = 8 sits at x 182.
        for (int i = 0; i < 9; i++) {
            addSlot(new SlotItemHandler(machine.inventory(), i, 30 + i * 19, 152));
        }
        for (int i = 0; i < 9; i++) {
            // Indices 9-17 map to handler slots 9-17. mayPlace rejects every stack, so players can
            // only take from this row.
            addSlot(new SlotItemHandler(machine.inventory(), i + 9, 30 + i * 19, 192) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }
            });
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                // Main inventory indices 9-35 become menu indices 18-44; for example, r = 2 and c
                // = 8 gives inventory index 35 at x 182, y 272.
                addSlot(new Slot(inv, c + r * 9 + 9, 30 + c * 19, 234 + r * 19));
            }
        }
        for (int c = 0; c < 9; c++) {
            // Hotbar inventory indices 0-8 become menu indices 45-53, in a row below the main
            // inventory.
            addSlot(new Slot(inv, c, 30 + c * 19, 296));
        }
    }

    public AnimalBreederBlockEntity machine() {
        return machine;
    }

    @Override
    public boolean stillValid(Player player) {
        // Requires a live machine in the player's own level before running the inherited range and
        // block check at its position.
        return machine != null
                && !machine.isRemoved()
                && player.level() == machine.getLevel()
                && stillValid(levelAccess.get(machine.getLevel(), machine.getBlockPos()), player, ModBlocks.ANIMAL_BREEDER.get());
    }

    /** Server-side only; ignored when the menu is no longer valid or the limit is out of range. */
    public void configure(Player player, int limit, boolean wide, boolean enabled,
                          boolean harvest, boolean slaughter) {
        // The limit must be within 2 to 4096 inclusive, so 1 or 5000 leaves the machine unchanged.
        if (player.level().isClientSide || !stillValid(player) || limit < 2 || limit > 4_096) {
            return;
        }
        machine.configure(limit, wide, enabled, harvest, slaughter);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) {
            return ItemStack.EMPTY;
        }
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Machine slots 0-17 move into player slots 18-53, filled from the end first. Player slots
        // move only into the input row 0-8, never the take-only row.
        if (index < 18) {
            if (!moveItemStackTo(stack, 18, 54, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, 0, 9, false)) {
            return ItemStack.EMPTY;
        }
        // An emptied source slot is set to the empty stack, and a partial move only marks the slot
        // as changed.
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        slot.onTake(player, stack);
        return copy;
    }
}
