/*
 * Menu for the ore-vein data collector block, built on the server from the block entity (sharing
 * its item handler and container data) or on the client from a network buffer holding the block
 * position and the ore entry list, with a fresh two-slot handler and blank data that the synced
 * data slots then fill. It lays out an input slot, an output slot, 27 inventory slots and 9 hotbar
 * slots, then registers the data for syncing. Accessors decode the synced values, and shift-click
 * moves stacks between the machine slots and the player's slots.
 */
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
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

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
        // The block position is read before the entry list, so the buffer must have been written
        // in that same order.
        this(id, inventory, buffer.readBlockPos(), new ItemStackHandler(2),
                new SimpleContainerData(OreVeinDataCollectorBlockEntity.DATA_COUNT), readEntries(buffer));
    }

    public OreVeinDataCollectorMenu(int id, Inventory inventory, OreVeinDataCollectorBlockEntity collector,
            List<FluxOreIndex.OreType> types) {
        this(id, inventory, collector.getBlockPos(), collector.getInventory(), collector.getData(), toEntries(types));
    }

    private OreVeinDataCollectorMenu(int id, Inventory inventory, BlockPos pos, IItemHandler handler,
            ContainerData data, List<Entry> entries) {
        super(ModMenus.ORE_VEIN_DATA_COLLECTOR.get(), id);
        this.pos = pos;
        this.data = data;
        this.entries = entries;

        // Slot 0 is the input and accepts only slime balls; slot 1 rejects all placement, so the
        // player can only take from it.
        addSlot(new SlotItemHandler(handler, 0, INPUT_X, INPUT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(Items.SLIME_BALL);
            }
        });
        addSlot(new SlotItemHandler(handler, 1, OUTPUT_X, OUTPUT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9 to 35 fill three rows; for example row 1, column 2 is index
                // 20, drawn at x 44, y 158.
                addSlot(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, 8 + column * 18, HOTBAR_Y));
        }
        // The data is registered last, so its values stay synced to the client copy created with
        // blank data.
        addDataSlots(data);
    }

    private static List<Entry> readEntries(FriendlyByteBuf buffer) {
        // Each entry is two resource locations, icon then ingot, after a var-int count; the result
        // is an unmodifiable list.
        int count = buffer.readVarInt();
        List<Entry> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            Item icon = FluxOreIndex.item(buffer.readResourceLocation());
            Item ingot = FluxOreIndex.item(buffer.readResourceLocation());
            list.add(new Entry(icon, ingot));
        }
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
        // Masking stops a half from going negative when read back; 100000 is 0x186A0, stored as
        // low 0x86A0 (34464) and high 1, giving 34464 | 65536 = 100000.
        return (data.get(0) & 0xFFFF) | ((data.get(1) & 0xFFFF) << 16);
    }

    public int progress() {
        return data.get(2);
    }

    public int scanned() {
        return data.get(3);
    }

    public int total() {
        int synced = data.get(4);
        // A synced total of zero or less falls back to the number of ore entries.
        return synced > 0 ? synced : entries.size();
    }

    public int status() {
        return data.get(5);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Indices 0 and 1 are the machine slots; their stacks go to the player slots 2 onward,
        // searched from the end.
        if (index < 2) {
            if (!moveItemStackTo(stack, 2, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // From the player side, only slime balls move, and only into input slot 0.
            if (!stack.is(Items.SLIME_BALL)) {
                return ItemStack.EMPTY;
            }
            if (!moveItemStackTo(stack, 0, 1, false)) {
                return ItemStack.EMPTY;
            }
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // A non-empty copy reports that something moved, while an empty stack means nothing did.
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open only while the player is in range of the stored position and that
        // block is still the collector.
        return stillValid(levelAccess.get(player.level(), pos), player, ModBlocks.ORE_VEIN_DATA_COLLECTOR.get());
    }
}
