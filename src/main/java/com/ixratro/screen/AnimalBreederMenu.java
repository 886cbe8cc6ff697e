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
import net.minecraftforge.items.SlotItemHandler;

public final class AnimalBreederMenu extends AbstractContainerMenu {
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();
    private final AnimalBreederBlockEntity machine;

    public AnimalBreederMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // The position read from the buffer must hold an AnimalBreederBlockEntity. Any other block
        // entity there makes the cast throw.
        this(id, inv, (AnimalBreederBlockEntity) inv.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    public AnimalBreederMenu(int id, Inventory inv, AnimalBreederBlockEntity machine) {
        super(ModMenus.ANIMAL_BREEDER.get(), id);
        this.machine = machine;
        m_38884_(machine.data());
        // Menu indices follow the order of m_38897_ calls. Indices 0-8 are this input row at x =
        // 30 + i * 19, so i = 8 sits at x 182.
        for (int i = 0; i < 9; i++) {
            m_38897_(new SlotItemHandler(machine.inventory(), i, 30 + i * 19, 152));
        }
        for (int i = 0; i < 9; i++) {
            // Indices 9-17 map to handler slots 9-17. m_5857_ rejects every stack, so players can
            // only take from this row.
            m_38897_(new SlotItemHandler(machine.inventory(), i + 9, 30 + i * 19, 192) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        }
        // Player grid uses inventory slots 9-35 at menu indices 18-44. The hotbar follows at
        // 45-53.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                m_38897_(new Slot(inv, c + r * 9 + 9, 30 + c * 19, 234 + r * 19));
            }
        }
        for (int c = 0; c < 9; c++) {
            m_38897_(new Slot(inv, c, 30 + c * 19, 296));
        }
    }

    public AnimalBreederBlockEntity machine() {
        return machine;
    }

    @Override
    public boolean m_6875_(Player player) {
        return machine != null
                && !machine.m_58901_()
                && player.m_9236_() == machine.m_58904_()
                && m_38889_(levelAccess.get(machine.m_58904_(), machine.m_58899_()), player, ModBlocks.ANIMAL_BREEDER.get());
    }

    /** Server-side only; ignored when the menu is no longer valid or the limit is out of range. */
    public void configure(Player player, int limit, boolean wide, boolean enabled,
                          boolean harvest, boolean slaughter) {
        // Client calls and closed menus do nothing. The limit must lie in 2..4096 inclusive before
        // it reaches the machine.
        if (player.m_9236_().f_46443_ || !m_6875_(player) || limit < 2 || limit > 4_096) {
            return;
        }
        machine.configure(limit, wide, enabled, harvest, slaughter);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= f_38839_.size()) {
            return ItemStack.f_41583_;
        }
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Machine slots 0-17 move into the player range 18 to 54 (end exclusive). Player items go
        // only to the input row 0 to 9.
        if (index < 18) {
            if (!m_38903_(stack, 18, 54, true)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(stack, 0, 9, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        slot.m_142406_(player, stack);
        // Returns the stack as it was before moving, not what is left in the slot.
        return copy;
    }
}
