/*
 * Builds the container menu for the pressure forge with four input slots in a 2x2 grid, one
 * take-only output slot, then 27 main-inventory and 9 hotbar slots. Machine state reaches the
 * screen through the block entity's ContainerData, which the getters unpack by fixed index.
 * Buttons step or jump the recipe selection on the block entity and then broadcast changes.
 * Shift-clicks move items between the inputs and the player inventory.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.UltraHighPressureInvForgeBlockEntity;
import com.ixratro.recipe.UltraHighPressureInvForgeRecipes;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class UltraHighPressureInvForgeMenu extends AbstractContainerMenu {
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();
    /**
     * Indices 0 to 4 are machine slots, and everything from 5 up belongs to the player.
     */
    private static final int MACHINE_SLOTS = 5;
    public static final int MACHINE_X = 118;
    public static final int INPUT_X = MACHINE_X + 14;
    public static final int INPUT_Y = 17 + 19;
    public static final int OUTPUT_X = 221;
    public static final int OUTPUT_Y = 45;
    public static final int INVENTORY_X = 128;
    public static final int INVENTORY_Y = 112;
    public static final int HOTBAR_Y = 170;
    /**
     * Button ids from this value up select a recipe by index.
     */
    public static final int SELECT_RECIPE_BASE = 100;
    private final UltraHighPressureInvForgeBlockEntity furnace;
    private final BlockPos pos;
    private final ContainerData data;

    public UltraHighPressureInvForgeMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, read(inventory, buffer));
    }

    private UltraHighPressureInvForgeMenu(int id, Inventory inventory, UltraHighPressureInvForgeBlockEntity furnace) {
        this(id, inventory, furnace, furnace.getBlockPos());
    }

    public UltraHighPressureInvForgeMenu(int id, Inventory playerInventory,
                                         UltraHighPressureInvForgeBlockEntity furnace, BlockPos pos) {
        super(ModMenus.ULTRA_HIGH_PRESSURE_INV_FORGE.get(), id);
        this.furnace = furnace;
        this.pos = pos;
        // Read by the getters as follows: 0 and 1 hold the low and high halves of energy, 2
        // progress, 3 max progress, 4 the selected recipe index, 5 the heat source flag.
        this.data = furnace.getData();
        for (int i = 0; i < 4; ++i) {
            this.addSlot(new SlotItemHandler(furnace.getInventory(), i, INPUT_X + i % 2 * 18, INPUT_Y + i / 2 * 18));
        }
        // The output at menu index 4 refuses placement, so players can only take from it.
        this.addSlot(new SlotItemHandler(furnace.getInventory(), 4, OUTPUT_X, OUTPUT_Y) {

            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Main-inventory slots 9 to 35 take menu indices 5 to 31, and hotbar slots 0 to 8
                // take 32 to 40, giving 41 slots in all.
                this.addSlot(new Slot(playerInventory, column + row * 9 + 9, INVENTORY_X + column * 18,
                        INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            this.addSlot(new Slot(playerInventory, column, INVENTORY_X + column * 18, HOTBAR_Y));
        }
        this.addDataSlots(this.data);
    }

    public int energy() {
        // Joins two 16-bit halves, and masking each half keeps one stored as a negative value from
        // spreading its sign bits. For example, low 0x86A0 and high 0x0001 give 0x186A0, or
        // 100000.
        return this.data.get(0) & 0xFFFF | (this.data.get(1) & 0xFFFF) << 16;
    }

    public int progress() {
        return this.data.get(2);
    }

    public int maxProgress() {
        return this.data.get(3);
    }

    public int selectedRecipe() {
        return this.data.get(4);
    }

    public boolean hasHeatSource() {
        return this.data.get(5) != 0;
    }

    public UltraHighPressureInvForgeRecipes.Recipe selectedRecipeData() {
        return UltraHighPressureInvForgeRecipes.get(selectedRecipe());
    }

    /**
     * Sums the counts in the four input slots whose stacks isSameItem matches against wanted.
     */
    public int inputCount(ItemStack wanted) {
        int total = 0;
        for (int i = 0; i < 4; ++i) {
            ItemStack stack = this.slots.get(i).getItem();
            if (ItemStack.isSameItem(stack, wanted)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    public boolean clickMenuButton(Player player, int id) {
        // Id 0 steps the selection by -1 and id 1 by +1. Ids 2 to 99, and ids at or past the base
        // plus the recipe count, are refused. With base 100, id 103 picks index 3 when more than
        // three recipes exist.
        if (id == 0) {
            this.furnace.selectRecipe(-1);
        } else if (id == 1) {
            this.furnace.selectRecipe(1);
        } else {
            if (id < SELECT_RECIPE_BASE || id >= SELECT_RECIPE_BASE + UltraHighPressureInvForgeRecipes.count()) {
                return false;
            }
            this.furnace.selectRecipeIndex(id - SELECT_RECIPE_BASE);
        }
        this.broadcastChanges();
        return true;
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
        // Machine slots, output included, empty into the player range from the end, so the hotbar
        // is tried first. Player items move only when isSupportedIngredient accepts them, and then
        // only into the four inputs.
        if (index < MACHINE_SLOTS) {
            if (!this.moveItemStackTo(stack, MACHINE_SLOTS, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (UltraHighPressureInvForgeBlockEntity.isSupportedIngredient(stack)) {
            if (!this.moveItemStackTo(stack, 0, 4, false)) {
                return ItemStack.EMPTY;
            }
        } else {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returns EMPTY when no items moved, and otherwise the copy of the stack as it was before
        // the move.
        return stack.getCount() == copy.getCount() ? ItemStack.EMPTY : copy;
    }

    @Override
    public boolean stillValid(Player player) {
        // Checks against the position stored at construction, looked up in the player's level
        // rather than the furnace's.
        return stillValid(this.levelAccess.get(player.level(), this.pos), player,
                ModBlocks.ULTRA_HIGH_PRESSURE_INV_FORGE.get());
    }

    /**
     * Used by the opening-side constructor. Anything at the buffer's position that is not this
     * forge, including no block entity at all, ends in IllegalStateException.
     */
    private static UltraHighPressureInvForgeBlockEntity read(Inventory inventory, FriendlyByteBuf buffer) {
        BlockEntity blockEntity = inventory.player.level().getBlockEntity(buffer.readBlockPos());
        if (blockEntity instanceof UltraHighPressureInvForgeBlockEntity) {
            return (UltraHighPressureInvForgeBlockEntity) blockEntity;
        }
        throw new IllegalStateException("Missing Tycon pressurized furnace");
    }
}
