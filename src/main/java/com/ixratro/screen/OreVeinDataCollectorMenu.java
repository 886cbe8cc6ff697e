package com.ixratro.screen;

import com.ixratro.block.entity.OreVeinDataCollectorBlockEntity;
import com.ixratro.machine.FluxOreIndex;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public final class OreVeinDataCollectorMenu extends AbstractContainerMenu {

    private final CachedLevelAccess levelAccess = new CachedLevelAccess();

    public static final int INPUT_X = 13;
    public static final int INPUT_Y = 23;
    public static final int OUTPUT_X = 13;
    public static final int OUTPUT_Y = 73;
    public static final int INVENTORY_Y = 140;
    public static final int HOTBAR_Y = 198;

    private final BlockPos pos;
    private final ContainerData data;
    private final List<Entry> entries;

    public record Entry(Item icon, Item ingot) {
    }

    public OreVeinDataCollectorMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        // Reads the position before the entries, so the sender must write them in that order. The
        // local handler and data only need two slots and six values to match the server side.
        this(id, inventory, buffer.m_130135_(), new ItemStackHandler(2),
                new SimpleContainerData(6), readEntries(buffer));
    }

    public OreVeinDataCollectorMenu(int id, Inventory inventory, OreVeinDataCollectorBlockEntity collector,
            List<FluxOreIndex.OreType> types) {
        this(id, inventory, collector.m_58899_(), collector.getInventory(), collector.getData(), toEntries(types));
    }

    private OreVeinDataCollectorMenu(int id, Inventory inventory, BlockPos pos, IItemHandler handler,
            ContainerData data, List<Entry> entries) {
        super(ModMenus.ORE_VEIN_DATA_COLLECTOR.get(), id);
        this.pos = pos;
        this.data = data;
        this.entries = entries;

        m_38897_(new SlotItemHandler(handler, 0, INPUT_X, INPUT_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42518_);
            }
        });
        m_38897_(new SlotItemHandler(handler, 1, OUTPUT_X, OUTPUT_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });

        // Slot order: 0 is input, 1 is output, 2 to 28 are the 27 main inventory slots (inventory
        // indices 9 to 35), 29 to 37 are the hotbar (indices 0 to 8).
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, 8 + column * 18, HOTBAR_Y));
        }
        m_38884_(data);
    }

    private static List<Entry> readEntries(FriendlyByteBuf buffer) {
        int count = buffer.m_130242_();
        List<Entry> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            Item icon = FluxOreIndex.item(buffer.m_130281_());
            Item ingot = FluxOreIndex.item(buffer.m_130281_());
            list.add(new Entry(icon, ingot));
        }
        // An unmodifiable copy, so the list that entries() returns cannot change.
        return List.copyOf(list);
    }

    private static List<Entry> toEntries(List<FluxOreIndex.OreType> types) {
        List<Entry> list = new ArrayList<>(types.size());
        for (FluxOreIndex.OreType type : types) {
            list.add(new Entry(type.icon(), type.ingot()));
        }
        return List.copyOf(list);
    }

    public List<Entry> entries() {
        return entries;
    }

    // Energy is synced as two 16-bit halves (low in slot 0, high in slot 1).
    public int energy() {
        // Masking stops the low half from sign-extending; for example, low 0x5678 and high 0x1234
        // give 0x12345678.
        return (data.m_6413_(0) & 0xFFFF) | ((data.m_6413_(1) & 0xFFFF) << 16);
    }

    public int progress() {
        return data.m_6413_(2);
    }

    public int scanned() {
        return data.m_6413_(3);
    }

    public int total() {
        int synced = data.m_6413_(4);
        // Until a positive total arrives, zero or below falls back to the entry count.
        return synced > 0 ? synced : entries.size();
    }

    public int status() {
        return data.m_6413_(5);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        // Indices below 2 are the machine slots; their items go to the player slots, filled from
        // the end.
        if (index < 2) {
            if (!m_38903_(stack, 2, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Player items move only if they are the one accepted input item, and only into slot
            // 0, never the output.
            if (!stack.m_150930_(Items.f_42518_)) {
                return ItemStack.f_41583_;
            }
            if (!m_38903_(stack, 0, 1, false)) {
                return ItemStack.f_41583_;
            }
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(levelAccess.get(player.m_9236_(), pos), player, ModBlocks.ORE_VEIN_DATA_COLLECTOR.get());
    }
}
