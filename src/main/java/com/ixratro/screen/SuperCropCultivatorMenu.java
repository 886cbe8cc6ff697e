/*
 * A container menu that links a player's inventory to a crop cultivator block entity. It holds six
 * machine slots (one crop slot, three material slots and two take-only output slots), then 27 main
 * inventory slots and 9 hotbar slots, plus four data slots that copy the machine's progress,
 * maximum, status and harvest count into fields on the menu. One constructor gets the block entity
 * by reading a block position from a network buffer; another is given the block entity directly.
 * Shift-click routing in quickMoveStack relies on the slot order fixed in the constructor, so the
 * index constants must change with it.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.SuperCropCultivatorBlockEntity;
import com.ixratro.recipe.SuperCultivationRecipes;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class SuperCropCultivatorMenu extends AbstractContainerMenu {
    public static final int CROP_X = 14;
    public static final int CROP_Y = 28;
    public static final int MATERIAL_X = 14;
    /**
     * The material slots share MATERIAL_X and take one y value per entry, so this array's length
     * sets how many material slots are built.
     */
    public static final int[] MATERIAL_Y = {58, 82, 106};
    public static final int OUTPUT_X = 150;
    public static final int OUTPUT_Y = 58;
    public static final int BYPRODUCT_X = 150;
    public static final int BYPRODUCT_Y = 94;
    public static final int INVENTORY_Y = 142;
    public static final int HOTBAR_Y = 200;

    /**
     * Machine slots sit at menu indices 0 to 5, main inventory at 6 to 32 and hotbar at 33 to 41.
     * Each END value is exclusive, as moveItemStackTo expects.
     */
    private static final int MACHINE_SLOT_COUNT = 6;
    private static final int PLAYER_INVENTORY_START = MACHINE_SLOT_COUNT;
    private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27;
    private static final int PLAYER_HOTBAR_START = PLAYER_INVENTORY_END;
    private static final int PLAYER_HOTBAR_END = PLAYER_HOTBAR_START + 9;

    private final BlockPos pos;
    /**
     * These fields are written only by the data slots' set methods. maxProgress starts at 1200 so
     * the fraction and seconds-left values are sensible before the first update arrives.
     */
    private int progress;
    private int maxProgress = 1200;
    private int status;
    private int harvests;

    public SuperCropCultivatorMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf data) {
        // The buffer must start with the cultivator's block position, or readBlockEntity throws.
        this(containerId, inventory, readBlockEntity(inventory, data));
    }

    private SuperCropCultivatorMenu(int containerId, Inventory inventory, SuperCropCultivatorBlockEntity cultivator) {
        this(containerId, inventory, cultivator, cultivator.getBlockPos());
    }

    public SuperCropCultivatorMenu(int containerId, Inventory inventory, SuperCropCultivatorBlockEntity cultivator, BlockPos pos) {
        super(ModMenus.SUPER_CROP_CULTIVATOR.get(), containerId);
        this.pos = pos;

        // Handler slot 0 accepts only stacks that the recipes class reports as cultivation crops.
        this.addSlot(new SlotItemHandler(cultivator.getInventory(), 0, CROP_X, CROP_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return SuperCultivationRecipes.isCultivationCrop(stack);
            }
        });

        for (int i = 0; i < MATERIAL_Y.length; i++) {
            // Material slots map to handler indices 1, 2 and 3.
            int inputSlot = 1 + i;
            this.addSlot(new SlotItemHandler(cultivator.getInventory(), inputSlot, MATERIAL_X, MATERIAL_Y[i]) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return SuperCultivationRecipes.isMaterial(stack);
                }
            });
        }

        // Handler slots 4 and 5 refuse all placement, so players can only take items out of them.
        this.addSlot(new SlotItemHandler(cultivator.getInventory(), 4, OUTPUT_X, OUTPUT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        this.addSlot(new SlotItemHandler(cultivator.getInventory(), 5, BYPRODUCT_X, BYPRODUCT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 are the three main rows, laid out on an 18-pixel grid.
                // Indices 0 to 8 below are the hotbar.
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inventory, col, 8 + col * 18, HOTBAR_Y));
        }

        // Each get reads the live block entity and each set stores the received value on the menu,
        // which the getters below return.
        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return cultivator.getProgress();
            }

            @Override
            public void set(int value) {
                // Keeping only the low 16 bits means a value that arrives as a negative short,
                // such as -25536, reads as 40000.
                progress = value & 0xFFFF;
            }
        });
        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return cultivator.getMaxProgress();
            }

            @Override
            public void set(int value) {
                // Clamping to at least 1 keeps later divisions safe: a received 0 becomes 1.
                maxProgress = Math.max(1, value & 0xFFFF);
            }
        });
        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return cultivator.getStatus();
            }

            @Override
            public void set(int value) {
                status = value;
            }
        });
        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return cultivator.getHarvests();
            }

            @Override
            public void set(int value) {
                // Only the low 15 bits are kept, so the count stays between 0 and 32767.
                harvests = value & 0x7FFF;
            }
        });
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public float getProgressFraction() {
        // The result is clamped to the range 0 to 1. For example, 600 out of 1200 gives 0.5.
        return Math.max(0.0f, Math.min(1.0f, (float) progress / Math.max(1, maxProgress)));
    }

    public int getStatus() {
        return status;
    }

    public int getHarvests() {
        return harvests;
    }

    public int getSecondsLeft() {
        // This rounds up to whole seconds at 20 ticks per second. For example, 21 remaining ticks
        // gives (21 + 19) / 20 = 2.
        return Math.max(0, (maxProgress - progress + 19) / 20);
    }

    /**
     * Shift-click routing works like this. Machine slots empty into the player inventory. Crops go
     * to slot 0 and materials go through moveMaterial. Any other item swaps between the main
     * inventory and the hotbar.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack source = slot.getItem();
        ItemStack copy = source.copy();

        if (index < MACHINE_SLOT_COUNT) {
            // For the two output slots the range is filled from its end, so the hotbar is tried
            // before the main rows.
            boolean fromOutput = index >= 4;
            if (!this.moveItemStackTo(source, PLAYER_INVENTORY_START, PLAYER_HOTBAR_END, fromOutput)) {
                return ItemStack.EMPTY;
            }
            if (index == 4) {
                slot.onQuickCraft(source, copy);
            }
        } else if (SuperCultivationRecipes.isCultivationCrop(source)) {
            if (!this.moveItemStackTo(source, 0, 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (SuperCultivationRecipes.isMaterial(source)) {
            if (!this.moveMaterial(source)) {
                return ItemStack.EMPTY;
            }
        } else if (index < PLAYER_HOTBAR_START) {
            if (!this.moveItemStackTo(source, PLAYER_HOTBAR_START, PLAYER_HOTBAR_END, false)) {
                return ItemStack.EMPTY;
            }
        } else if (index < PLAYER_HOTBAR_END) {
            if (!this.moveItemStackTo(source, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
                return ItemStack.EMPTY;
            }
        } else {
            return ItemStack.EMPTY;
        }

        if (source.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returning EMPTY when nothing moved ends the caller's repeat of the quick move.
        if (source.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(player, source);
        return copy;
    }

    // Prefers a material slot already holding the same item, otherwise the first empty one.
    private boolean moveMaterial(ItemStack source) {
        // The material slots are menu indices 1 to 3, with the upper bound exclusive.
        int firstMaterialSlot = 1;
        int lastMaterialSlot = 4;
        for (int i = firstMaterialSlot; i < lastMaterialSlot; i++) {
            Slot existing = this.slots.get(i);
            // Only the first slot holding a matching item and components is tried, and its result
            // is returned directly.
            if (!existing.getItem().isEmpty() && ItemStack.isSameItemSameComponents(existing.getItem(), source)) {
                return this.moveItemStackTo(source, i, i + 1, false);
            }
        }
        for (int i = firstMaterialSlot; i < lastMaterialSlot; i++) {
            if (this.slots.get(i).getItem().isEmpty()) {
                return this.moveItemStackTo(source, i, i + 1, false);
            }
        }
        return false;
    }

    @Override
    public boolean stillValid(Player player) {
        // This checks that the block at the stored position is still the cultivator and that the
        // player is still close enough to it.
        return stillValid(ContainerLevelAccess.create(player.level(), pos), player, ModBlocks.SUPER_CROP_CULTIVATOR.get());
    }

    private static SuperCropCultivatorBlockEntity readBlockEntity(Inventory inventory, RegistryFriendlyByteBuf data) {
        // The block entity is looked up in the player's own level at the position read from the
        // buffer.
        BlockPos blockPos = data.readBlockPos();
        BlockEntity blockEntity = inventory.player.level().getBlockEntity(blockPos);
        if (blockEntity instanceof SuperCropCultivatorBlockEntity cultivator) {
            return cultivator;
        }
        throw new IllegalStateException("Missing super crop cultivator block entity at " + blockPos);
    }
}
