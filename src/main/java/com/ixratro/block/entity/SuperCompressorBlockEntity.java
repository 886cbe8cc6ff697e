/*
 * Runs a machine that draws crop items from its input slot into an integer buffer counted in
 * single-crop units. When the buffer holds REQUIRED_POTATOES units, it turns that amount into one
 * compressed item of the same crop over MAX_PROGRESS progress points. Each server tick calls
 * absorbInput before tryCompress, so items taken in on a tick can complete a batch on that same
 * tick. The buffer holds one crop kind at a time: storedCrop records it, and accepts and
 * absorbInput refuse other kinds while the buffer is non-empty. Automation sees only the input and
 * output slots. When the block is broken, the buffer comes back as block and loose crop items.
 */
package com.ixratro.block.entity;

import com.ixratro.block.DeviceBlock;
import com.ixratro.machine.MachineInventoryHelper;
import com.ixratro.machine.SpeedUpgradeHelper;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.SuperCompressorMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public final class SuperCompressorBlockEntity extends BlockEntity implements MenuProvider, DeviceBlock.Contents {

    public static final int INPUT_SLOT = 0;
    public static final int OUTPUT_SLOT = 1;
    public static final int UPGRADE_SLOT_START = 2;
    public static final int UPGRADE_SLOT_COUNT = 4;

    public static final int REQUIRED_POTATOES = 10000;
    /**
     * Room for two full batches (20000 units), so input can keep being absorbed while a batch is
     * compressing.
     */
    public static final int BUFFER_CAPACITY = REQUIRED_POTATOES * 2;
    public static final int MAX_PROGRESS = 200;
    /**
     * Units per block item, also used as the automation slot limit and as the stack size of block
     * drops.
     */
    public static final int POTATO_BLOCK_VALUE = 64;

    public static final int CROP_NONE = -1;
    public static final int CROP_POTATO = 0;
    public static final int CROP_CARROT = 1;
    public static final int CROP_WHEAT = 2;

    private int storedPotatoes;
    /**
     * Meaningful only while storedPotatoes > 0. getStoredCrop and accepts ignore it when the
     * buffer is empty.
     */
    private int storedCrop = CROP_NONE;
    private int progress;

    /**
     * Six slots: input, output, then four upgrade slots from index 2. The output slot fails
     * isItemValid for every item, so only the machine's own setStackInSlot calls fill it.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(2 + UPGRADE_SLOT_COUNT) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == INPUT_SLOT) {
                // Validity follows the buffer's current crop. A carrot stack accepted while the
                // buffer is empty is refused once potatoes are stored.
                return accepts(stack);
            }
            return slot >= UPGRADE_SLOT_START && SpeedUpgradeHelper.isSpeedUpgrade(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Any slot change marks the block entity dirty so the level saves it.
            setChanged();
        }
    };

    /**
     * Two-slot view for pipes and hoppers: insertion goes only to the input and extraction comes
     * only from the output. Upgrade slots are hidden.
     */
    private final IItemHandler automationHandler = new IItemHandler() {
        @Override
        public int getSlots() {
            return 2;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            if (slot == INPUT_SLOT) {
                return inventory.getStackInSlot(INPUT_SLOT);
            }
            if (slot == OUTPUT_SLOT) {
                return inventory.getStackInSlot(OUTPUT_SLOT);
            }
            return ItemStack.EMPTY;
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Returning the whole stack reports that nothing was accepted.
            return slot == INPUT_SLOT ? inventory.insertItem(INPUT_SLOT, stack, simulate) : stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return slot == OUTPUT_SLOT ? inventory.extractItem(OUTPUT_SLOT, amount, simulate) : ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) {
            return POTATO_BLOCK_VALUE;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot == INPUT_SLOT && accepts(stack);
        }
    };

    public SuperCompressorBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.SUPER_COMPRESSOR.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SuperCompressorBlockEntity blockEntity) {
        // All buffer and progress changes happen on the server only.
        if (level.isClientSide()) {
            return;
        }

        blockEntity.absorbInput();
        blockEntity.tryCompress();
    }

    /** Berapa "unit kentang" sebuah item bernilai. 0 = bukan crop yang bisa dipadatkan. */
    public static int potatoValue(ItemStack stack) {
        if (stack.is(ModItems.INDUSTRIAL_POTATO.get())
                || stack.is(ModItems.INDUSTRIAL_CARROT.get())
                || stack.is(ModItems.INDUSTRIAL_WHEAT.get())) {
            // The value is per item, not per stack. A stack of 10 block items is worth 10 × 64 =
            // 640 units.
            return 1;
        }
        if (stack.is(ModItems.INDUSTRIAL_POTATO_BLOCK.get())
                || stack.is(ModItems.INDUSTRIAL_CARROT_BLOCK.get())
                || stack.is(ModItems.INDUSTRIAL_WHEAT_BLOCK.get())) {
            return POTATO_BLOCK_VALUE;
        }
        return 0;
    }

    public static int cropOf(ItemStack stack) {
        if (stack.is(ModItems.INDUSTRIAL_POTATO.get()) || stack.is(ModItems.INDUSTRIAL_POTATO_BLOCK.get())) {
            return CROP_POTATO;
        }
        if (stack.is(ModItems.INDUSTRIAL_CARROT.get()) || stack.is(ModItems.INDUSTRIAL_CARROT_BLOCK.get())) {
            return CROP_CARROT;
        }
        if (stack.is(ModItems.INDUSTRIAL_WHEAT.get()) || stack.is(ModItems.INDUSTRIAL_WHEAT_BLOCK.get())) {
            return CROP_WHEAT;
        }
        return CROP_NONE;
    }

    /**
     * Gives a one-item result stack, or EMPTY for CROP_NONE or any unknown code.
     */
    public static ItemStack product(int crop) {
        return switch (crop) {
            case CROP_POTATO -> new ItemStack(ModItems.COMPRESSED_POTATO_10K.get());
            case CROP_CARROT -> new ItemStack(ModItems.COMPRESSED_CARROT_10K.get());
            case CROP_WHEAT -> new ItemStack(ModItems.COMPRESSED_WHEAT_10K.get());
            default -> ItemStack.EMPTY;
        };
    }

    /**
     * Any code other than carrot or wheat, including CROP_NONE, falls back to the potato item.
     * loose and block share this fallback.
     */
    private static ItemStack loose(int crop, int count) {
        return switch (crop) {
            case CROP_CARROT -> new ItemStack(ModItems.INDUSTRIAL_CARROT.get(), count);
            case CROP_WHEAT -> new ItemStack(ModItems.INDUSTRIAL_WHEAT.get(), count);
            default -> new ItemStack(ModItems.INDUSTRIAL_POTATO.get(), count);
        };
    }

    private static ItemStack block(int crop, int count) {
        return switch (crop) {
            case CROP_CARROT -> new ItemStack(ModItems.INDUSTRIAL_CARROT_BLOCK.get(), count);
            case CROP_WHEAT -> new ItemStack(ModItems.INDUSTRIAL_WHEAT_BLOCK.get(), count);
            default -> new ItemStack(ModItems.INDUSTRIAL_POTATO_BLOCK.get(), count);
        };
    }

    public boolean accepts(ItemStack stack) {
        int crop = cropOf(stack);
        // Example: with 500 carrot units stored, potato items are refused. Once the buffer drops
        // to 0, any of the three crops is accepted again.
        return crop != CROP_NONE && (storedPotatoes <= 0 || storedCrop == CROP_NONE || storedCrop == crop);
    }

    /** Crop yang sedang menetap di buffer, atau -1 kalau kosong. */
    public int getStoredCrop() {
        return storedPotatoes > 0 ? storedCrop : CROP_NONE;
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public IItemHandler getAutomationHandler() {
        return automationHandler;
    }

    public int getStoredPotatoes() {
        return storedPotatoes;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Takes only whole items that fit. Example: at 19990 units, fits is (20000 − 19990) / 64 = 0
     * for blocks, so nothing is taken, while loose items give fits = 10.
     */
    private void absorbInput() {
        ItemStack input = inventory.getStackInSlot(INPUT_SLOT);
        int value = potatoValue(input);
        if (value <= 0) {
            return;
        }

        int crop = cropOf(input);
        if (storedPotatoes > 0 && storedCrop != CROP_NONE && storedCrop != crop) {
            return;
        }
        // This may overwrite a stale crop code, because the check above passes only when the
        // buffer is empty or already holds this crop.
        storedCrop = crop;

        int fits = (BUFFER_CAPACITY - storedPotatoes) / value;
        int taken = Math.min(fits, input.getCount());
        if (taken <= 0) {
            return;
        }

        // Removes the items for real (simulate false), which also fires onContentsChanged.
        inventory.extractItem(INPUT_SLOT, taken, false);
        storedPotatoes += taken * value;
        setChanged();
    }

    private boolean canCompress() {
        // Needs a full batch in the buffer, and an output slot that is empty or holds the same
        // product below its max stack size.
        if (storedPotatoes < REQUIRED_POTATOES) {
            return false;
        }

        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        // Potato is the fallback when no crop is recorded, matching tryCompress and collectDrops.
        ItemStack product = product(storedCrop == CROP_NONE ? CROP_POTATO : storedCrop);
        return output.isEmpty()
                || output.is(product.getItem()) && output.getCount() < output.getMaxStackSize();
    }

    private void tryCompress() {
        if (!canCompress()) {
            // Progress resets whenever compressing is blocked, for example by a full output slot.
            // The dirty mark is taken only when progress actually changes.
            if (progress != 0) {
                progress = 0;
                setChanged();
            }
            return;
        }

        // The per-tick step comes from SpeedUpgradeHelper, which is given the upgrade slot range
        // and MAX_PROGRESS.
        progress += SpeedUpgradeHelper.progressStep(inventory, UPGRADE_SLOT_START, UPGRADE_SLOT_COUNT, MAX_PROGRESS);
        if (progress >= MAX_PROGRESS) {
            // Example: 15000 units leave 5000 and the crop is kept. Exactly 10000 leave 0 and the
            // crop is cleared.
            storedPotatoes -= REQUIRED_POTATOES;
            // The product is built before storedCrop may be cleared, so it matches the crop just
            // consumed.
            ItemStack product = product(storedCrop == CROP_NONE ? CROP_POTATO : storedCrop);
            if (storedPotatoes <= 0) {
                storedCrop = CROP_NONE;
            }

            ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
            if (output.isEmpty()) {
                inventory.setStackInSlot(OUTPUT_SLOT, product);
            } else {
                // Growing by one is within limits because canCompress checked the count is below
                // max. setStackInSlot is called again so the change notification fires.
                output.grow(1);
                inventory.setStackInSlot(OUTPUT_SLOT, output);
            }

            // Any overshoot past MAX_PROGRESS is discarded.
            progress = 0;
        }

        setChanged();
    }

    /** Kentang sisa + isi inventory untuk dijatuhkan saat blok dimine. */
    @Override
    public List<ItemStack> collectDrops() {
        // Copies every slot, upgrades included, then turns the buffer back into items.
        List<ItemStack> drops = new ArrayList<>();
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (!stack.isEmpty()) {
                drops.add(stack.copy());
            }
        }

        // Example: 10130 units give 158 blocks, as stacks of 64, 64 and 30, plus 18 loose items.
        int blocks = storedPotatoes / POTATO_BLOCK_VALUE;
        int loose = storedPotatoes % POTATO_BLOCK_VALUE;
        int crop = storedCrop == CROP_NONE ? CROP_POTATO : storedCrop;
        while (blocks > 0) {
            int count = Math.min(POTATO_BLOCK_VALUE, blocks);
            drops.add(block(crop, count));
            blocks -= count;
        }
        if (loose > 0) {
            drops.add(loose(crop, loose));
        }
        return drops;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("StoredPotatoes", storedPotatoes);
        tag.putInt("StoredCrop", storedCrop);
        tag.putInt("Progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
            // deserializeNBT can resize the handler to the saved size, so the expected six slots
            // are passed to ensureSize afterwards.
            MachineInventoryHelper.ensureSize(inventory, 2 + UPGRADE_SLOT_COUNT);
        }

        // Buffer values are clamped to 0..20000 and crop codes to −1..2. Older data without
        // StoredCrop but with a non-empty buffer is treated as potato.
        storedPotatoes = Math.max(0, Math.min(BUFFER_CAPACITY, tag.getInt("StoredPotatoes")));
        storedCrop = tag.contains("StoredCrop")
                ? Math.max(CROP_NONE, Math.min(CROP_WHEAT, tag.getInt("StoredCrop")))
                : (storedPotatoes > 0 ? CROP_POTATO : CROP_NONE);
        progress = tag.getInt("Progress");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.super_compressor");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu gets this entity and its position.
        return new SuperCompressorMenu(containerId, playerInventory, this, worldPosition);
    }
}
