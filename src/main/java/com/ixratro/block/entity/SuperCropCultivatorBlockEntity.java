/*
 * Runs a machine that grows one super-quality crop plus materials from three material slots into a
 * recipe result, over a tick count the recipe sets. Each server tick looks up a recipe, computes a
 * status code, and either resets progress and turns the ACTIVE block state off, or advances
 * progress. While advancing, it chimes every 40 ticks and harvests when progress reaches the
 * recipe duration. A harvest consumes one crop and one of each non-empty material, moves their
 * crafting remainders to the byproduct slot and adds the result to the output slot. Automation may
 * insert only into the crop and material slots and extract only from output and byproduct.
 */
package com.ixratro.block.entity;

import com.ixratro.block.SuperCropCultivatorBlock;
import com.ixratro.machine.MachineInventoryHelper;
import com.ixratro.recipe.SuperCultivationRecipes;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.screen.SuperCropCultivatorMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public final class SuperCropCultivatorBlockEntity extends BlockEntity implements MenuProvider {

    public static final int CROP_SLOT = 0;
    public static final int MATERIAL_A_SLOT = 1;
    public static final int MATERIAL_B_SLOT = 2;
    public static final int MATERIAL_C_SLOT = 3;
    public static final int OUTPUT_SLOT = 4;
    public static final int BYPRODUCT_SLOT = 5;
    public static final int SLOT_COUNT = 6;

    /**
     * Status codes for the screen. statusFor checks the non-growing ones in the order idle, not
     * super, missing materials, output full.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_NOT_SUPER = 1;
    public static final int STATUS_MISSING_MATERIALS = 2;
    public static final int STATUS_OUTPUT_FULL = 3;
    public static final int STATUS_GROWING = 4;

    private int progress;
    /**
     * Default duration until a recipe runs. Each growing tick replaces it with the recipe's
     * duration.
     */
    private int maxProgress = 1200;
    private int status;
    /**
     * Harvest counter, wrapped to 15 bits when it is incremented.
     */
    private int harvests;

    /**
     * Player-facing slots. Output and byproduct reject all insertion and are filled by harvest
     * through setStackInSlot. The crop slot here does not require super quality, which the
     * automation view does.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return switch (slot) {
                case CROP_SLOT -> SuperCultivationRecipes.isCultivationCrop(stack);
                case MATERIAL_A_SLOT, MATERIAL_B_SLOT, MATERIAL_C_SLOT -> SuperCultivationRecipes.isMaterial(stack);
                default -> false;
            };
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    private final IItemHandler automationHandler = new IItemHandler() {
        @Override
        public int getSlots() {
            return SLOT_COUNT;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return inventory.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // The automation handler's own isItemValid runs first, so its stricter rules apply
            // before the inner inventory's checks.
            if (slot == OUTPUT_SLOT || slot == BYPRODUCT_SLOT || !isItemValid(slot, stack)) {
                return stack;
            }
            return inventory.insertItem(slot, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return slot == OUTPUT_SLOT || slot == BYPRODUCT_SLOT
                    ? inventory.extractItem(slot, amount, simulate)
                    : ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) {
            return 64;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == CROP_SLOT) {
                // Automation inserts only super-quality crops, so a pipe cannot load a crop that
                // would just sit at STATUS_NOT_SUPER.
                return SuperCultivationRecipes.isCultivationCrop(stack) && SuperCultivationRecipes.isSuperQuality(stack);
            }
            if (!isMaterialSlot(slot)) {
                return false;
            }
            if (!SuperCultivationRecipes.isMaterial(stack)) {
                return false;
            }
            // Refuses a material already in another material slot (same item and components), so
            // one feed spreads no duplicates. Example: with X in slot 1, inserting X into slot 2
            // is refused, while slot 1 still accepts more X.
            for (int other = MATERIAL_A_SLOT; other <= MATERIAL_C_SLOT; other++) {
                if (other == slot) {
                    continue;
                }
                ItemStack inOther = inventory.getStackInSlot(other);
                if (!inOther.isEmpty() && ItemStack.isSameItemSameComponents(inOther, stack)) {
                    return false;
                }
            }
            return true;
        }
    };

    public static boolean isMaterialSlot(int slot) {
        return slot >= MATERIAL_A_SLOT && slot <= MATERIAL_C_SLOT;
    }

    public SuperCropCultivatorBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.SUPER_CROP_CULTIVATOR.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SuperCropCultivatorBlockEntity blockEntity) {
        if (level.isClientSide()) {
            return;
        }
        // On the server the level is a ServerLevel, which serverTick needs for sendParticles.
        blockEntity.serverTick((ServerLevel) level, pos, state);
    }

    private void serverTick(ServerLevel level, BlockPos pos, BlockState state) {
        ItemStack crop = inventory.getStackInSlot(CROP_SLOT);
        SuperCultivationRecipes.Recipe recipe = SuperCultivationRecipes.find(crop, materialStacks());

        int newStatus = statusFor(crop, recipe);
        if (newStatus != STATUS_GROWING) {
            // Dirty marking only on change avoids a save every idle tick.
            if (progress != 0 || status != newStatus) {
                progress = 0;
                status = newStatus;
                setChanged();
            }
            // Called every non-growing tick. setActive writes the block state only when the value
            // differs.
            setActive(level, pos, state, false);
            return;
        }

        status = STATUS_GROWING;
        // Kept at least 1 so the pitch division and the completion check never see a zero
        // duration.
        maxProgress = Math.max(1, recipe.duration());
        progress++;
        setActive(level, pos, state, true);

        if (progress % 40 == 0) {
            // Pitch rises from 0.8 toward 1.4 as the crop grows. Example: progress 600 of 1200
            // gives 0.8 + 0.6 × 0.5 = 1.1.
            level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS,
                    0.35F, 0.8F + (0.6F * progress / maxProgress));
        }

        if (progress >= maxProgress) {
            // harvest sets progress back to 0.
            harvest(level, pos, recipe);
        }
        setChanged();
    }

    private int statusFor(ItemStack crop, @Nullable SuperCultivationRecipes.Recipe recipe) {
        // The order decides which reason is shown when several apply. An empty crop slot is idle
        // even if materials are missing.
        if (crop.isEmpty()) {
            return STATUS_IDLE;
        }
        if (!SuperCultivationRecipes.isSuperQuality(crop)) {
            return STATUS_NOT_SUPER;
        }
        if (recipe == null) {
            return STATUS_MISSING_MATERIALS;
        }

        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        ItemStack result = recipe.resultStack();
        // The result must be able to merge: same item and components, and below the max stack
        // size.
        boolean fits = output.isEmpty()
                || ItemStack.isSameItemSameComponents(output, result)
                && output.getCount() < output.getMaxStackSize();
        if (!fits) {
            return STATUS_OUTPUT_FULL;
        }

        int needed = 0;
        ItemStack byproduct = inventory.getStackInSlot(BYPRODUCT_SLOT);
        List<ItemStack> remainders = recipe.remainders();
        // The byproduct slot holds a single stack, so any remainder of an item other than the
        // slot's, or than the first remainder's while the slot is empty, blocks growth. Counts are
        // summed across remainders.
        ItemStack kept = byproduct.isEmpty() && !remainders.isEmpty() ? remainders.getFirst() : byproduct;
        for (ItemStack remainder : remainders) {
            if (!kept.isEmpty() && !ItemStack.isSameItemSameComponents(kept, remainder)) {
                fits = false;
            }
            needed += remainder.getCount();
        }
        if (fits && needed > 0) {
            // An empty slot counts as 64 room. Example: a byproduct at 62 of a max of 64 with 3
            // needed leaves room 2, giving OUTPUT_FULL.
            int room = byproduct.isEmpty() ? 64 : byproduct.getMaxStackSize() - byproduct.getCount();
            fits = room >= needed;
        }
        return fits ? STATUS_GROWING : STATUS_OUTPUT_FULL;
    }

    /**
     * The remainders placed here come from each used material's own crafting remainder item.
     */
    private void harvest(ServerLevel level, BlockPos pos, SuperCultivationRecipes.Recipe recipe) {
        inventory.extractItem(CROP_SLOT, 1, false);

        for (int slot = MATERIAL_A_SLOT; slot <= MATERIAL_C_SLOT; slot++) {
            ItemStack used = inventory.getStackInSlot(slot);
            if (used.isEmpty()) {
                continue;
            }
            // Read before extraction, since removing the last item empties the slot.
            ItemStack remainder = used.getCraftingRemainingItem().copy();
            inventory.extractItem(slot, 1, false);
            if (remainder.isEmpty()) {
                continue;
            }
            ItemStack byproduct = inventory.getStackInSlot(BYPRODUCT_SLOT);
            if (byproduct.isEmpty()) {
                inventory.setStackInSlot(BYPRODUCT_SLOT, remainder);
            } else {
                // The stack in the slot is grown in place, then set again so the change
                // notification fires.
                byproduct.grow(remainder.getCount());
                inventory.setStackInSlot(BYPRODUCT_SLOT, byproduct);
            }
        }

        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        if (output.isEmpty()) {
            inventory.setStackInSlot(OUTPUT_SLOT, recipe.resultStack());
        } else {
            // Grows by one. statusFor has already checked the output is below its max stack size.
            output.grow(1);
            inventory.setStackInSlot(OUTPUT_SLOT, output);
        }

        progress = 0;
        // Example: 32767 + 1 masked with 0x7FFF gives 0.
        harvests = (harvests + 1) & 0x7FFF;

        // With a null player, the sounds are sent to every nearby client.
        level.playSound(null, pos, SoundEvents.AMETHYST_CLUSTER_BREAK, SoundSource.BLOCKS, 0.9F, 1.2F);
        level.playSound(null, pos, SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 0.4F, 1.6F);
        level.sendParticles(ParticleTypes.END_ROD, pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5,
                24, 0.3, 0.25, 0.3, 0.04);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                10, 0.35, 0.2, 0.35, 0.0);
    }

    private void setActive(Level level, BlockPos pos, BlockState state, boolean active) {
        // Does nothing when the block state has no ACTIVE property.
        if (state.hasProperty(SuperCropCultivatorBlock.ACTIVE)
                && state.getValue(SuperCropCultivatorBlock.ACTIVE) != active) {
            // UPDATE_ALL updates neighbours and sends the change to clients. The block state is
            // written only when the value differs.
            level.setBlock(pos, state.setValue(SuperCropCultivatorBlock.ACTIVE, active), Block.UPDATE_ALL);
        }
    }

    private List<ItemStack> materialStacks() {
        // List.of rejects null elements, but getStackInSlot gives ItemStack.EMPTY for empty slots.
        // The order is A, B, C.
        return List.of(
                inventory.getStackInSlot(MATERIAL_A_SLOT),
                inventory.getStackInSlot(MATERIAL_B_SLOT),
                inventory.getStackInSlot(MATERIAL_C_SLOT)
        );
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public IItemHandler getAutomationHandler() {
        return automationHandler;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getStatus() {
        return status;
    }

    public int getHarvests() {
        return harvests;
    }

    /**
     * Copies of all six slots. Progress is lost when the block is broken.
     */
    public List<ItemStack> collectDrops() {
        List<ItemStack> drops = new ArrayList<>();
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (!stack.isEmpty()) {
                drops.add(stack.copy());
            }
        }
        return drops;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // status is not saved. The next server tick recomputes it from the slots.
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Progress", progress);
        tag.putInt("MaxProgress", maxProgress);
        tag.putInt("Harvests", harvests);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
            MachineInventoryHelper.ensureSize(inventory, SLOT_COUNT);
        }
        // Progress is floored at 0. A missing MaxProgress falls back to the 1200 default, and a
        // stored one is floored at 1.
        progress = Math.max(0, tag.getInt("Progress"));
        maxProgress = tag.contains("MaxProgress") ? Math.max(1, tag.getInt("MaxProgress")) : 1200;
        harvests = tag.getInt("Harvests");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.super_crop_cultivator");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu gets this entity and its position.
        return new SuperCropCultivatorMenu(containerId, playerInventory, this, worldPosition);
    }
}
