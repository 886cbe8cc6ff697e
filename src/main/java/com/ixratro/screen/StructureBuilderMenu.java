/*
 * Serves a structure builder's screen: material slots paged 27 at a time, speed upgrade slots, the
 * player's inventory and 29 mirrored integer values. Each data slot reads the block entity on the
 * server and stores into the local array on the client. The field method picks that array on the
 * client or with no level, and the live entity otherwise. Machine slots lock while status equals
 * RUNNING, and broadcastChanges lets the entity refresh its target before each sync.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.StructureBuilderBlockEntity;
import com.ixratro.machine.SpeedUpgradeHelper;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class StructureBuilderMenu extends AbstractContainerMenu {
    public static final int MACHINE_SLOTS = StructureBuilderBlockEntity.SLOTS;
    private final StructureBuilderBlockEntity entity;
    /**
     * The value layout is 0 type, 1 tier, 2 page, 3 status, 4 progress, 5 total, 6–25 ten pairs of
     * item id and needed count, 26 speed, 27 anchor mode and 28 demolition count.
     */
    private final int[] data = new int[29];

    public StructureBuilderMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buffer) {
        // The cast throws if the block entity at the sent position is of another kind.
        this(id, inventory, (StructureBuilderBlockEntity) inventory.player.level().getBlockEntity(buffer.readBlockPos()));
    }

    public StructureBuilderMenu(int id, Inventory inventory, StructureBuilderBlockEntity entity) {
        super(ModMenus.STRUCTURE_BUILDER.get(), id);
        this.entity = entity;
        for (int i = 0; i < StructureBuilderBlockEntity.MATERIAL_SLOTS; i++) {
            final int page = i / 27;
            // Slot i sits on page i / 27 at column i % 9 and row (i % 27) / 9, so slot 40 is on
            // page 1 at x 84, y 86; only the current page's slots are active.
            this.addSlot(new SlotItemHandler(entity.getInventory(), i, 12 + i % 9 * 18, 68 + i % 27 / 9 * 18) {
                @Override
                public boolean isActive() {
                    return StructureBuilderMenu.this.page() == page;
                }

                @Override
                public boolean mayPlace(ItemStack stack) {
                    return !StructureBuilderMenu.this.running();
                }

                @Override
                public boolean mayPickup(Player player) {
                    return !StructureBuilderMenu.this.running();
                }
            });
        }
        for (int i = 0; i < StructureBuilderBlockEntity.UPGRADE_COUNT; i++) {
            // These map to handler slots from UPGRADE_START on, 30 pixels apart, and take only
            // speed upgrades.
            this.addSlot(new SlotItemHandler(entity.getInventory(), StructureBuilderBlockEntity.UPGRADE_START + i, 190 + i * 30, 167) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return !StructureBuilderMenu.this.running() && SpeedUpgradeHelper.isSpeedUpgrade(stack);
                }

                @Override
                public boolean mayPickup(Player player) {
                    return !StructureBuilderMenu.this.running();
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 12 + col * 18, 137 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inventory, col, 12 + col * 18, 194));
        }
        for (int i = 0; i < this.data.length; i++) {
            final int index = i;
            // get runs on the server when syncing and set on the client when a value arrives; the
            // index is copied to a final local so each slot keeps its own.
            this.addDataSlot(new DataSlot() {
                @Override
                public int get() {
                    return entity.value(index);
                }

                @Override
                public void set(int value) {
                    StructureBuilderMenu.this.data[index] = value;
                }
            });
            // Seeds the array so field has values before the first sync.
            this.data[i] = entity.value(i);
        }
    }

    private int field(int index) {
        return this.entity.getLevel() == null || this.entity.getLevel().isClientSide() ? this.data[index] : this.entity.value(index);
    }

    @Override
    public void broadcastChanges() {
        // Runs before super so the values sent this tick already reflect a refreshed target.
        this.entity.refreshTargetIfChanged();
        super.broadcastChanges();
    }

    public int demolitionCount() {
        return field(28);
    }

    public int anchorMode() {
        return field(27);
    }

    public int speed() {
        return field(26);
    }

    public int type() {
        return field(0);
    }

    public int tier() {
        return field(1);
    }

    public int page() {
        return field(2);
    }

    public int status() {
        return field(3);
    }

    public boolean running() {
        return status() == StructureBuilderBlockEntity.RUNNING;
    }

    public int progress() {
        return field(4);
    }

    public int total() {
        return field(5);
    }

    public ItemStack material(int row) {
        // An id of 0 means the row is empty; otherwise the item is looked up by numeric registry
        // id, so row 2 reads its id from value 10 and its count from 11.
        return field(6 + row * 2) == 0 ? ItemStack.EMPTY : new ItemStack(BuiltInRegistries.ITEM.byId(field(6 + row * 2)));
    }

    public int needed(int row) {
        return field(7 + row * 2);
    }

    public int stock(ItemStack material) {
        // Sums matching items across every material slot on all pages, comparing only the item and
        // not its components.
        int total = 0;
        for (int i = 0; i < StructureBuilderBlockEntity.MATERIAL_SLOTS; i++) {
            if (this.slots.get(i).getItem().is(material.getItem())) {
                total += this.slots.get(i).getItem().getCount();
            }
        }
        return total;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Validity is rechecked before the entity handles the id.
        return this.stillValid(player) && this.entity.button(player, id);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Nothing moves while running, and out-of-range indices are refused.
        if (this.running() || index < 0 || index >= this.slots.size()) {
            return ItemStack.EMPTY;
        }
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        if (index < MACHINE_SLOTS) {
            // Machine slots empty into the player's slots, filled from the hotbar end backwards.
            if (!this.moveItemStackTo(stack, MACHINE_SLOTS, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            if (SpeedUpgradeHelper.isSpeedUpgrade(stack)) {
                // Speed upgrades try the upgrade slots first; whatever stays then goes to the
                // material slots.
                this.moveItemStackTo(stack, StructureBuilderBlockEntity.UPGRADE_START, MACHINE_SLOTS, false);
            }
            // The click reports no move only when neither step took anything, so a partial upgrade
            // move still reaches the ending below.
            if (!stack.isEmpty() && !this.moveItemStackTo(stack, 0, StructureBuilderBlockEntity.MATERIAL_SLOTS, false) && stack.getCount() == copy.getCount()) {
                return ItemStack.EMPTY;
            }
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        if (stack.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(player, stack);
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        // Validity is checked against the block entity's own position.
        return stillValid(ContainerLevelAccess.create(player.level(), this.entity.getBlockPos()), player, ModBlocks.STRUCTURE_BUILDER.get());
    }
}
