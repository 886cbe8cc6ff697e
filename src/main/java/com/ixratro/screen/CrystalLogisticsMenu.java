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
import net.minecraftforge.items.SlotItemHandler;

public final class CrystalLogisticsMenu extends AbstractContainerMenu {
    private final CrystalLogisticsBlockEntity machine;
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();

    public CrystalLogisticsMenu(final int id, final Inventory inventory, final FriendlyByteBuf buffer) {
        this(id, inventory, (CrystalLogisticsBlockEntity) inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_()));
    }

    public CrystalLogisticsMenu(final int id, final Inventory inventory, final CrystalLogisticsBlockEntity machine) {
        super(ModMenus.CRYSTAL_LOGISTICS.get(), id);
        this.machine = machine;
        // Slot order: 0 to 8 are machine inventory, 9 is the upgrade slot, 10 to 36 are the main
        // inventory, and 37 to 45 are the hotbar, spaced 19 pixels apart.
        for (int slot = 0; slot < 9; slot++) m_38897_(new SlotItemHandler(machine.inventory(), slot, 14 + 19 * slot, 121));
        m_38897_(new SlotItemHandler(machine.upgrade(), 0, 191, 53));
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) m_38897_(new Slot(inventory, column + row * 9 + 9, 14 + column * 19, 169 + row * 19));
        }
        for (int column = 0; column < 9; column++) m_38897_(new Slot(inventory, column, 14 + column * 19, 235));
    }

    public CrystalLogisticsBlockEntity machine() { return this.machine; }

    public void configure(final Player player, final String channel, final boolean output) {
        // Ignored on the client and once the menu is no longer valid.
        if (!player.m_9236_().f_46443_ && m_6875_(player)) this.machine.configure(channel, output);
    }

    @Override
    public boolean m_6875_(final Player player) {
        return !this.machine.m_58901_() && player.m_9236_() == this.machine.m_58904_()
                && m_38889_(this.levelAccess.get(this.machine.m_58904_(), this.machine.m_58899_()), player, ModBlocks.CRYSTAL_LOGISTICS.get());
    }

    @Override
    public ItemStack m_7648_(final Player player, final int index) {
        if (index < 0 || index >= this.f_38839_.size()) return ItemStack.f_41583_;
        final Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        final ItemStack stack = slot.m_7993_();
        final ItemStack copy = stack.m_41777_();
        // Machine and upgrade slots 0 to 9 move into the player slots 10 to 45. The end index is
        // exclusive.
        if (index < 10) {
            if (!m_38903_(stack, 10, 46, true)) return ItemStack.f_41583_;
        } else {
            // A stack the upgrade slot accepts is tried only in slot 9. If slot 9 is full, slots 0
            // to 8 are not tried.
            if (this.machine.upgrade().isItemValid(0, stack)) {
                if (!m_38903_(stack, 9, 10, false)) return ItemStack.f_41583_;
            } else if (!m_38903_(stack, 0, 9, false)) return ItemStack.f_41583_;
        }
        // An emptied slot is set to the empty constant. Otherwise the slot is just marked changed.
        if (stack.m_41619_()) slot.m_269060_(ItemStack.f_41583_); else slot.m_6654_();
        slot.m_142406_(player, stack);
        return copy;
    }
}
