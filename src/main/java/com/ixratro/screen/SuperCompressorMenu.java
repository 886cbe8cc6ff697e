/*
 * Builds the container menu that joins a Super Compressor block entity's six-slot inventory to the
 * player's inventory, and copies three machine values (progress, stored amount, stored crop code)
 * into menu fields through data slots. The network constructor reads a block position, looks up
 * the block entity and hands off to the main constructor. The main constructor adds the machine
 * slots first, then 27 main-inventory slots, then 9 hotbar slots, and quickMoveStack depends on
 * that index order. The copied fields feed the scaled-bar getters and the input slot's crop rule,
 * and the upgrade slots are active only while setUpgradeSlotsVisible has switched them on.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.SuperCompressorBlockEntity;
import com.ixratro.machine.SpeedUpgradeHelper;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * GUI slot layout for the Super Compressor. Slot 0 is the input; slot 1 is
 * output-only, and 2..5 hold speed upgrades.
 */
public final class SuperCompressorMenu extends AbstractContainerMenu implements UpgradeableMenu {
    /**
     * Supplies the level-and-position access that stillValid passes to the base-class check.
     */
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();

    public static final int INPUT_X = 26;
    public static final int INPUT_Y = 35;
    public static final int OUTPUT_X = 134;
    public static final int OUTPUT_Y = 35;
    /**
     * The negative x places the upgrade grid to the left of the menu's origin.
     */
    public static final int UPGRADE_X = -58;
    public static final int UPGRADE_Y = 24;

    /**
     * Menu indices are 0..5 for the machine, 6..32 for the main inventory and 33..41 for the
     * hotbar; each END value is exclusive, as moveItemStackTo expects.
     */
    private static final int MACHINE_SLOT_COUNT = 6;
    private static final int PLAYER_INVENTORY_START = MACHINE_SLOT_COUNT;
    private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27;
    private static final int PLAYER_HOTBAR_START = PLAYER_INVENTORY_END;
    private static final int PLAYER_HOTBAR_END = PLAYER_HOTBAR_START + 9;

    private final BlockPos pos;
    /**
     * Written only by the data slots' set methods, so they hold the last values synced from the
     * block entity.
     */
    private int progress;
    private int storedPotatoes;
    private int storedCrop = SuperCompressorBlockEntity.CROP_NONE;
    /**
     * Starts false, so the upgrade slots are inactive until setUpgradeSlotsVisible(true) is
     * called.
     */
    private boolean upgradeSlotsVisible;

    /**
     * Throws IllegalStateException through readBlockEntity if the position read from the buffer
     * holds no Super Compressor.
     */
    public SuperCompressorMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, readBlockEntity(playerInventory, extraData));
    }

    private SuperCompressorMenu(int containerId, Inventory playerInventory,
            SuperCompressorBlockEntity blockEntity) {
        this(containerId, playerInventory, blockEntity, blockEntity.getBlockPos());
    }

    public SuperCompressorMenu(int containerId, Inventory playerInventory,
            SuperCompressorBlockEntity blockEntity, BlockPos pos) {
        super(ModMenus.SUPER_COMPRESSOR.get(), containerId);
        this.pos = pos;

        addSlot(new SlotItemHandler(blockEntity.getInventory(), 0, INPUT_X, INPUT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                int crop = SuperCompressorBlockEntity.cropOf(stack);
                // A stack is refused if its crop differs from the buffered crop; any accepted crop
                // is allowed while the buffer reads CROP_NONE.
                return blockEntity.accepts(stack)
                        && (storedCrop == SuperCompressorBlockEntity.CROP_NONE || storedCrop == crop);
            }
        });

        addSlot(new SlotItemHandler(blockEntity.getInventory(), 1, OUTPUT_X, OUTPUT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Output can only be taken out, never placed in.
                return false;
            }
        });

        for (int i = 0; i < 4; i++) {
            // Lays out a 2x2 grid: i = 0..3 gives (-58,24), (-40,24), (-58,42), (-40,42) for
            // inventory slots 2..5.
            int x = UPGRADE_X + (i % 2) * 18;
            int y = UPGRADE_Y + (i / 2) * 18;
            addSlot(new SlotItemHandler(
                    blockEntity.getInventory(), 2 + i, x, y) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return SpeedUpgradeHelper.isSpeedUpgrade(stack);
                }

                @Override
                public boolean isActive() {
                    return upgradeSlotsVisible;
                }
            });
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player inventory indices 9..35, in rows at y 84, 102 and 120.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Hotbar indices 0..8, placed below the main rows.
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }

        // The three data slots are added in the same order on both sides, so each synced value
        // reaches the matching field.
        addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return blockEntity.getProgress();
            }

            @Override
            public void set(int value) {
                progress = value;
            }
        });
        addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return blockEntity.getStoredPotatoes();
            }

            @Override
            public void set(int value) {
                // The mask keeps the low 16 bits as an unsigned count; for example, -1 becomes
                // 65535.
                storedPotatoes = value & 0xFFFF;
            }
        });
        addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return blockEntity.getStoredCrop();
            }

            @Override
            public void set(int value) {
                // The short cast keeps the low 16 bits with their sign; for example, 65535 becomes
                // -1 and 70000 becomes 4464.
                storedCrop = (short) value;
            }
        });
    }

    public int getStoredCrop() {
        return storedCrop;
    }

    public int getStoredPotatoes() {
        return storedPotatoes;
    }

    public int getScaledProgress(int width) {
        // The result is clamped to 0..width. For example, with a maximum of 200, progress 50 and
        // width 24 gives 6.
        return Math.max(0, Math.min(width, progress * width / SuperCompressorBlockEntity.MAX_PROGRESS));
    }

    public int getScaledBuffer(int width) {
        // The stored amount is capped at the required amount, and the multiplication is done in
        // long so a large product cannot overflow. With 1000 required, 250 stored and width 50,
        // the result is 12.
        int current = Math.min(storedPotatoes, SuperCompressorBlockEntity.REQUIRED_POTATOES);
        return Math.max(0, Math.min(width,
                (int) ((long) current * width / SuperCompressorBlockEntity.REQUIRED_POTATOES)));
    }

    @Override
    public void setUpgradeSlotsVisible(boolean visible) {
        upgradeSlotsVisible = visible;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        Slot slot = slots.get(slotIndex);
        if (slot == null || !slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        if (slotIndex < MACHINE_SLOT_COUNT) {
            // Machine items go to player slots 6..41, which is the main inventory plus the hotbar.
            // Output is filled from the end so the hotbar receives it first, and onQuickCraft then
            // runs the crafting hooks.
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_HOTBAR_END, slotIndex == 1)) {
                return ItemStack.EMPTY;
            }
            if (slotIndex == 1) {
                slot.onQuickCraft(stack, copy);
            }
        } else {
            // Player items go to the upgrade slots if they are speed upgrades, or to the input if
            // they have potato value, where mayPlace still applies; anything else moves between
            // the main inventory and the hotbar.
            if (SpeedUpgradeHelper.isSpeedUpgrade(stack)) {
                if (!moveItemStackTo(stack, 2, MACHINE_SLOT_COUNT, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (SuperCompressorBlockEntity.potatoValue(stack) > 0) {
                if (!moveItemStackTo(stack, 0, 1, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex < PLAYER_HOTBAR_START) {
                if (!moveItemStackTo(stack, PLAYER_HOTBAR_START, PLAYER_HOTBAR_END, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex < PLAYER_HOTBAR_END) {
                if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_HOTBAR_START, false)) {
                    return ItemStack.EMPTY;
                }
            } else {
                return ItemStack.EMPTY;
            }
        }

        // A drained slot is cleared; a partly moved stack only marks the slot changed.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // If nothing moved, EMPTY is returned so the caller stops repeating the shift-click.
        if (stack.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(player, stack);
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        // Fails once the player is out of range or the block at pos is no longer a Super
        // Compressor.
        return stillValid(levelAccess.get(player.level(), pos), player, ModBlocks.SUPER_COMPRESSOR.get());
    }

    private static SuperCompressorBlockEntity readBlockEntity(Inventory inventory, FriendlyByteBuf buffer) {
        BlockPos pos = buffer.readBlockPos();
        BlockEntity blockEntity = inventory.player.level().getBlockEntity(pos);
        if (blockEntity instanceof SuperCompressorBlockEntity compressor) {
            return compressor;
        }
        throw new IllegalStateException("Missing super compressor block entity at " + pos);
    }
}
