/*
 * Menu for a crystal logistics block entity, with nine machine slots, one upgrade slot and the
 * player's inventory. It routes shift-clicks and passes a channel and output flag to the machine
 * through a server-side configure call. The client finds the machine from the block position in
 * the open buffer, and both sides add slots in the same order so indices line up.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.CrystalLogisticsBlockEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class CrystalLogisticsMenu extends AbstractContainerMenu {
    private final CrystalLogisticsBlockEntity machine;
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();

    public CrystalLogisticsMenu(final int id, final Inventory inventory, final FriendlyByteBuf buffer) {
        this(id, inventory, (CrystalLogisticsBlockEntity) inventory.player.level().getBlockEntity(buffer.readBlockPos()));
    }

    public CrystalLogisticsMenu(final int id, final Inventory inventory, final CrystalLogisticsBlockEntity machine) {
        super(ModMenus.CRYSTAL_LOGISTICS.get(), id);
        this.machine = machine;
        // Menu slots 0 to 8 are the machine inventory and slot 9 is the upgrade handler's only
        // slot, with slots spaced 19 pixels apart.
        for (int slot = 0; slot < 9; slot++) addSlot(new SlotItemHandler(machine.inventory(), slot, 14 + 19 * slot, 121));
        addSlot(new SlotItemHandler(machine.upgrade(), 0, 191, 53));
        // Menu slots 10 to 36 are main inventory indices 9 to 35, and slots 37 to 45 are the
        // hotbar.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column + row * 9 + 9, 14 + column * 19, 169 + row * 19));
        }
        for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column, 14 + column * 19, 235));
    }

    public CrystalLogisticsBlockEntity machine() { return this.machine; }

    public void configure(final Player player, final String channel, final boolean output) {
        // The call does nothing on the client or once the menu is no longer valid, so the machine
        // is only changed on the server.
        if (!player.level().isClientSide && stillValid(player)) this.machine.configure(channel, output);
    }

    @Override
    public boolean stillValid(final Player player) {
        return !this.machine.isRemoved() && player.level() == this.machine.getLevel()
                && stillValid(this.levelAccess.get(this.machine.getLevel(), this.machine.getBlockPos()), player, ModBlocks.CRYSTAL_LOGISTICS.get());
    }

    @Override
    public ItemStack quickMoveStack(final Player player, final int index) {
        if (index < 0 || index >= this.slots.size()) return ItemStack.EMPTY;
        final Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        final ItemStack stack = slot.getItem();
        final ItemStack copy = stack.copy();
        // Stacks leaving machine or upgrade slots go to player slots, hotbar end first. Player
        // stacks go to the upgrade slot if its handler accepts them in slot 0, otherwise to
        // machine slots 0 to 8. A failed move returns EMPTY.
        if (index < 10) {
            if (!moveItemStackTo(stack, 10, 46, true)) return ItemStack.EMPTY;
        } else {
            if (this.machine.upgrade().isItemValid(0, stack)) {
                if (!moveItemStackTo(stack, 9, 10, false)) return ItemStack.EMPTY;
            } else if (!moveItemStackTo(stack, 0, 9, false)) return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        slot.onTake(player, stack);
        return copy;
    }
}
