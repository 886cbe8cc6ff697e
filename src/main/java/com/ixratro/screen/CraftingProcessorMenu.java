package com.ixratro.screen;

import com.ixratro.block.entity.CraftingProcessorBlockEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;
import com.ixratro.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public final class CraftingProcessorMenu extends AbstractContainerMenu {
    private final CraftingProcessorBlockEntity machine;
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();

    public CraftingProcessorMenu(final int id, final Inventory inventory, final FriendlyByteBuf buffer) {
        // Finds the machine at the block position read from the opening buffer.
        this(id, inventory, (CraftingProcessorBlockEntity) inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_()));
    }

    public CraftingProcessorMenu(final int id, final Inventory inventory, final CraftingProcessorBlockEntity machine) {
        super(ModMenus.CRAFTING_PROCESSOR.get(), id);
        this.machine = machine;

        // Slot order: 0 and 1 are machine slots, 2 to 10 are nine machine slots that refuse
        // insertion, 11 to 37 are the main inventory, and 38 to 46 are the hotbar. The quick-move
        // ranges depend on this order.
        m_38897_(new SlotItemHandler(machine.inventory(), 0, 19, 42));
        m_38897_(new SlotItemHandler(machine.inventory(), 1, 191, 42));
        for (int index = 0; index < 9; index++) {
            m_38897_(new SlotItemHandler(machine.inventory(), 2 + index, 27 + 18 * index, 123) {
                @Override
                public boolean m_5857_(final ItemStack stack) { return false; }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, 9 + column + row * 9, 27 + column * 18, 161 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, 27 + column * 18, 219));
        }
    }

    public CraftingProcessorBlockEntity machine() { return this.machine; }

    @Override
    public boolean m_6875_(final Player player) {
        // A menu without a machine, or whose machine is gone or in another level, is no longer
        // valid.
        return this.machine != null && !this.machine.m_58901_() && player.m_9236_() == this.machine.m_58904_()
                && m_38889_(this.levelAccess.get(this.machine.m_58904_(), this.machine.m_58899_()),
                player, ModBlocks.CRAFTING_PROCESSOR.get());
    }

    @Override
    public boolean m_6366_(final Player player, final int id) {
        // Button ids act only on the server, and only while the menu is still valid. Any id not
        // listed returns false.
        if (player.m_9236_().f_46443_ || !m_6875_(player)) {
            return false;
        }

        return switch (id) {
            case 0 -> { this.machine.process(false); yield true; }
            case 1 -> { this.machine.process(true); yield true; }
            // Any bounds on the requested count are left to setRequested.
            case 2 -> { this.machine.setRequested(this.machine.requested() - 1); yield true; }
            case 3 -> { this.machine.setRequested(this.machine.requested() + 1); yield true; }
            case 4 -> { this.machine.setRequested(1); yield true; }
            case 5 -> { this.machine.setRequested(64); yield true; }
            default -> false;
        };
    }

    @Override
    public ItemStack m_7648_(final Player player, final int index) {
        if (index < 0 || index >= this.f_38839_.size()) return ItemStack.f_41583_;
        final Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        final ItemStack current = slot.m_7993_();
        final ItemStack copy = current.m_41777_();
        // Machine slots 0 to 10 move into the player slots 11 to 46. The end index is exclusive.
        if (index < 11) {
            if (!m_38903_(current, 11, 47, true)) return ItemStack.f_41583_;
        } else if (current.m_150930_(ModItems.REMOTE_ACCESS_DEVICE.get())) {
            if (!m_38903_(current, 1, 2, false)) return ItemStack.f_41583_;
        } else if (!m_38903_(current, 0, 1, false)) {
            return ItemStack.f_41583_;
        }
        // An emptied slot is set to the empty constant. Otherwise the slot is just marked changed.
        if (current.m_41619_()) slot.m_269060_(ItemStack.f_41583_); else slot.m_6654_();
        slot.m_142406_(player, current);
        // The copy taken before the move is returned.
        return copy;
    }
}
