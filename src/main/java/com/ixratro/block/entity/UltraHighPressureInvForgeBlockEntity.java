/*
 * Runs a block-mounted machine that turns four input slots into one output slot, using stored
 * energy and a heat block next to it. Each server tick, tick() pulls energy in, checks heat, the
 * selected recipe's inputs and room in the output, then advances progress and sets the block's LIT
 * state. Inventory, energy, progress and recipe choice are saved to NBT, and the menu reads them
 * through a six-value ContainerData. The client learns heat only through that data, while the
 * server works it out from neighbouring blocks.
 */
package com.ixratro.block.entity;

import com.ixratro.block.UltraHighPressureInvForgeBlock;
import com.ixratro.machine.MachineInventoryHelper;
import com.ixratro.machine.MachineItemPort;
import com.ixratro.machine.PoweredMachineSupport;
import com.ixratro.recipe.UltraHighPressureInvForgeRecipes;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.screen.UltraHighPressureInvForgeMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Slots 0 to 3 take ingredients and slot 4 holds results, so INPUT_SLOT and INPUT_SLOTS together
 * describe the input range used by recipe matching and consumption.
 */
public final class UltraHighPressureInvForgeBlockEntity extends BlockEntity implements MenuProvider {
    public static final int INPUT_SLOT = 0;
    public static final int INPUT_SLOTS = 4;
    public static final int OUTPUT_SLOT = 4;
    public static final int SLOT_COUNT = 5;
    public static final int ENERGY_CAPACITY = 100_000;
    private static final int RECEIVE_RATE = 5000;

    private final TrackedEnergyStorage energy = new TrackedEnergyStorage();
    private final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Rejects every insert into the output slot and every stack that no recipe uses as an
            // ingredient.
            return slot < INPUT_SLOTS && isSupportedIngredient(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Any slot change marks the block entity dirty so the world saves it.
            setChanged();
        }
    };
    /**
     * Ticks completed toward the selected recipe, and 0 whenever the machine is not working.
     */
    private int progress;
    private int selectedRecipe;
    /**
     * Heat as last seen by the server tick; the client copy is written through data.set(5).
     */
    private boolean syncedHeat;
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                // Each synced data value carries only 16 bits, so energy goes out as low and high
                // halves: 100000 is sent as 34464 in slot 0 and 1 in slot 1.
                case 0 -> energy.getEnergyStored() & 0xFFFF;
                case 1 -> energy.getEnergyStored() >>> 16;
                case 2 -> progress;
                // Recipe length lets the screen draw progress as progress over ticks.
                case 3 -> recipe().ticks();
                case 4 -> selectedRecipe;
                // The client has no reliable view of the neighbouring blocks here, so it shows the
                // synced flag while the server checks the world directly.
                case 5 -> (level != null && level.isClientSide() ? syncedHeat : hasHeatSource()) ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            if (index == 0) {
                // Each half arrives on its own, so the other half is kept.
                energy.setHalf((energy.getEnergyStored() & ~0xFFFF) | (value & 0xFFFF));
            } else if (index == 1) {
                energy.setHalf((energy.getEnergyStored() & 0xFFFF) | ((value & 0xFFFF) << 16));
            } else if (index == 2) {
                progress = Math.max(0, value);
            } else if (index == 4) {
                // floorMod keeps any synced index inside the recipe list, including negative
                // values.
                selectedRecipe = Math.floorMod(value, UltraHighPressureInvForgeRecipes.count());
            } else if (index == 5) {
                syncedHeat = value != 0;
            }
        }

        @Override
        public int getCount() {
            // Matches the six indices handled in get, 0 through 5.
            return 6;
        }
    };

    public UltraHighPressureInvForgeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ULTRA_HIGH_PRESSURE_INV_FORGE.get(), pos, state);
    }

    /**
     * Server-only; the client just mirrors values through data.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, UltraHighPressureInvForgeBlockEntity furnace) {
        if (level.isClientSide()) {
            return;
        }

        // Energy is pulled before the recipe check, so energy that arrives this tick can already
        // pay for it.
        PoweredMachineSupport.pullEnergy(level, pos, furnace.energy, RECEIVE_RATE);

        boolean heat = furnace.hasHeatSource();
        furnace.syncedHeat = heat;
        UltraHighPressureInvForgeRecipes.Recipe recipe = furnace.recipe();
        ItemStack result = recipe.output();
        // All three must hold: heat next to the block, inputs matching the selected recipe, and
        // room in the output for one more result.
        boolean ready = heat
                && recipe.matches(furnace.inventory, INPUT_SLOT, INPUT_SLOTS)
                && furnace.canOutput(result);
        // A ready machine still stalls without enough energy for a full tick, and then it loses
        // its progress in the branch below.
        boolean working = ready && furnace.energy.getEnergyStored() >= recipe.energyPerTick();
        if (working) {
            furnace.energy.consume(recipe.energyPerTick());
            furnace.progress++;
            // With ticks of 200, the 200th working tick uses up the inputs, adds the output and
            // starts again from 0.
            if (furnace.progress >= recipe.ticks()) {
                recipe.consume(furnace.inventory, INPUT_SLOT, INPUT_SLOTS);
                furnace.insertOutput(result);
                furnace.progress = 0;
            }
            furnace.setChanged();
        } else if (furnace.progress != 0) {
            furnace.progress = 0;
            furnace.setChanged();
        }

        // The block state is written only when LIT actually changes, which avoids a block update
        // every tick.
        if (state.getValue(UltraHighPressureInvForgeBlock.LIT) != working) {
            level.setBlock(pos, state.setValue(UltraHighPressureInvForgeBlock.LIT, working), Block.UPDATE_ALL);
        }
    }

    public static boolean isSupportedIngredient(ItemStack stack) {
        return UltraHighPressureInvForgeRecipes.isIngredient(stack);
    }

    public UltraHighPressureInvForgeRecipes.Recipe recipe() {
        return UltraHighPressureInvForgeRecipes.get(selectedRecipe);
    }

    public void selectRecipeIndex(int index) {
        // Wraps the index into range, and progress resets only if the choice really changes.
        int target = Math.floorMod(index, UltraHighPressureInvForgeRecipes.count());
        if (target != selectedRecipe) {
            selectedRecipe = target;
            progress = 0;
            setChanged();
        }
    }

    public void selectRecipe(int delta) {
        // Steps through recipes with wraparound: with three recipes, a delta of -1 from index 0
        // gives 2. Progress always resets, even when the index ends up the same.
        selectedRecipe = Math.floorMod(selectedRecipe + delta, UltraHighPressureInvForgeRecipes.count());
        progress = 0;
        setChanged();
    }

    public int selectedRecipe() {
        return selectedRecipe;
    }

    /**
     * Checks all six neighbouring positions and returns true on the first that holds one of the
     * listed heat blocks.
     */
    public boolean hasHeatSource() {
        if (level == null) return false;
        for (Direction direction : Direction.values()) {
            BlockState adjacent = level.getBlockState(worldPosition.relative(direction));
            if (adjacent.is(Blocks.FIRE)
                    || adjacent.is(Blocks.SOUL_FIRE)
                    || adjacent.is(Blocks.LAVA)
                    || adjacent.is(Blocks.MAGMA_BLOCK)
                    || adjacent.is(Blocks.CAMPFIRE)
                    || adjacent.is(Blocks.SOUL_CAMPFIRE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Field initialisers run in the order they appear, so inventory already exists here. Four
     * input slots and one output slot are handed to the port.
     */
    private final MachineItemPort automation = MachineItemPort.processing(inventory, INPUT_SLOTS, 1);
    public MachineItemPort getAutomationHandler() { return automation; }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    /**
     * The side is ignored, so every side gets the same storage.
     */
    public EnergyStorage getEnergyStorage(@Nullable Direction side) {
        return energy;
    }

    public ContainerData getData() {
        return data;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.ultra_high_pressure_inv_forge");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new UltraHighPressureInvForgeMenu(id, inventory, this, worldPosition);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putInt("Progress", progress);
        tag.putInt("SelectedRecipe", selectedRecipe);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
        // A loaded handler with two slots is grown to SLOT_COUNT, and its slot-1 stack is moved to
        // OUTPUT_SLOT so it is not taken for an input.
        if (inventory.getSlots() == 2) {
            ItemStack oldOutput = inventory.getStackInSlot(1).copy();
            MachineInventoryHelper.ensureSize(inventory, SLOT_COUNT);
            inventory.setStackInSlot(1, ItemStack.EMPTY);
            inventory.setStackInSlot(OUTPUT_SLOT, oldOutput);
        }
        // Makes sure there are five slots whatever size the saved inventory had.
        MachineInventoryHelper.ensureSize(inventory, SLOT_COUNT);
        energy.setStored(tag.getInt("Energy"));
        // The recipe index must be clamped before recipe() is called on the next line, because
        // recipe() looks up selectedRecipe.
        selectedRecipe = Math.floorMod(tag.getInt("SelectedRecipe"), UltraHighPressureInvForgeRecipes.count());
        // Saved progress is kept between 0 and the recipe's length, so a changed recipe list
        // cannot leave it out of range.
        progress = Math.max(0, Math.min(recipe().ticks(), tag.getInt("Progress")));
    }

    private boolean canOutput(ItemStack result) {
        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        // Empty output always fits. Otherwise the item and components must match and the total
        // must fit: 60 plus 4 with a max of 64 fits, and 60 plus 5 does not.
        return output.isEmpty() || ItemStack.isSameItemSameComponents(output, result)
                && output.getCount() + result.getCount() <= output.getMaxStackSize();
    }

    /**
     * Called only after canOutput agreed. Setting the grown stack back makes the handler's change
     * callback fire.
     */
    private void insertOutput(ItemStack result) {
        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        if (output.isEmpty()) {
            // The recipe's stack is copied so the recipe's own output never ends up as a live
            // inventory stack.
            inventory.setStackInSlot(OUTPUT_SLOT, result.copy());
        } else {
            output.grow(result.getCount());
            inventory.setStackInSlot(OUTPUT_SLOT, output);
        }
    }

    /**
     * Inner class so it can mark the outer block entity dirty. Its max extract is 0, so outside
     * callers cannot draw energy and only consume lowers it.
     */
    private final class TrackedEnergyStorage extends EnergyStorage {
        private TrackedEnergyStorage() {
            super(ENERGY_CAPACITY, RECEIVE_RATE, 0);
        }

        private void setStored(int value) {
            // Clamps loaded energy into 0 to capacity.
            this.energy = Math.max(0, Math.min(this.capacity, value));
        }

        /** A value rebuilt from synced halves is taken as it is, since the other half may still be old. */
        private void setHalf(int value) {
            this.energy = value;
        }

        private void consume(int value) {
            // Stops at 0 instead of going negative.
            this.energy = Math.max(0, this.energy - value);
        }

        @Override
        public int receiveEnergy(int amount, boolean simulate) {
            int accepted = super.receiveEnergy(amount, simulate);
            // Only real, non-simulated transfers that added energy mark the block dirty.
            if (accepted > 0 && !simulate) {
                UltraHighPressureInvForgeBlockEntity.this.setChanged();
            }
            return accepted;
        }
    }
}
