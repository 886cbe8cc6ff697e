/*
 * Each server tick pulls energy from neighbours and works out one progress step from the upgrade
 * slots. It then advances three independent lanes: lane i smelts from slot i into slot 3+i. A lane
 * that lacks a recipe, output room or energy loses its progress. Energy is split into two 16-bit
 * halves for the ContainerData, because container values reach the client as 16-bit numbers.
 * Inventory, energy and per-lane progress are saved.
 */
package com.ixratro.block.entity;

import com.ixratro.machine.MachineEnergyStorage;
import com.ixratro.machine.MachineItemPort;
import com.ixratro.machine.PoweredMachineSupport;
import com.ixratro.machine.SpeedUpgradeHelper;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.screen.ElectricFurnaceMenu;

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
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Gold-powered electric furnace: three smelting lanes (inputs 0-2, outputs 3-5), speed upgrades in
 * slots 6-9, and a 250,000 FE buffer. Each lane spends energy for each unit of its progress.
 */
public final class ElectricFurnaceBlockEntity extends BlockEntity implements MenuProvider {
    public static final int LANES = 3;
    public static final int OUTPUT_START = LANES;
    public static final int UPGRADE_START = 2 * LANES;
    public static final int UPGRADE_SLOTS = 4;
    /**
     * Ten slots: 0-2 inputs, 3-5 outputs, 6-9 upgrades.
     */
    public static final int SLOT_COUNT = UPGRADE_START + UPGRADE_SLOTS;
    private static final int MAX_PROGRESS = 100;
    /**
     * A full smelt costs 100 × 20 = 2,000 FE whatever the step size, since the cost follows
     * progress, not ticks.
     */
    private static final int ENERGY_PER_PROGRESS = 20;
    /** 0/1 low/high half of the energy, 2-4 lane progress, 5 max progress. */
    public static final int DATA_COUNT = 6;

    private final MachineEnergyStorage energy =
            new MachineEnergyStorage(PoweredMachineSupport.GOLD_CAPACITY, PoweredMachineSupport.GOLD_INPUT, this::setChanged);
    /**
     * Each entry stays in 0..MAX_PROGRESS and returns to 0 after each finished item.
     */
    private final int[] progress = new int[LANES];

    private final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Inputs accept only items with a smelting result. Output slots 3-5 fall through to
            // false, so only setStackInSlot in tickLane fills them.
            if (slot < OUTPUT_START) {
                return !smeltResult(stack).isEmpty();
            }
            return slot >= UPGRADE_START && SpeedUpgradeHelper.isSpeedUpgrade(stack);
        }

        @Override
        public int getSlotLimit(int slot) {
            // One upgrade per slot, so four slots hold four upgrades at most.
            return slot >= UPGRADE_START ? 1 : super.getSlotLimit(slot);
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    private final MachineItemPort automation = MachineItemPort.processing(inventory, LANES, LANES);

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> energy.getEnergyStored() & 0xFFFF;
                // Example: 70,000 FE gives low 4,464 and high 1, since 70,000 = 1 × 65,536 +
                // 4,464.
                case 1 -> energy.getEnergyStored() >>> 16;
                case 2, 3, 4 -> progress[index - 2];
                case 5 -> MAX_PROGRESS;
                // MAX_PROGRESS goes to the client as a value so the menu can scale the progress
                // bar.
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // The client menu keeps its own copy of the values.
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public ElectricFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ELECTRIC_FURNACE.get(), pos, state);
    }

    /** Server tick: pull energy, then advance each lane that has something to smelt and room for it. */
    public static void tick(Level level, BlockPos pos, BlockState state, ElectricFurnaceBlockEntity furnace) {
        // Energy and progress live on the server; the client only mirrors them through the menu
        // data.
        if (level.isClientSide()) {
            return;
        }
        PoweredMachineSupport.pullEnergy(level, pos, furnace.energy, PoweredMachineSupport.GOLD_INPUT);
        int step = SpeedUpgradeHelper.progressStep(furnace.inventory, UPGRADE_START, UPGRADE_SLOTS, MAX_PROGRESS);
        for (int lane = 0; lane < LANES; lane++) {
            furnace.tickLane(lane, step);
        }
    }

    private void tickLane(int lane, int step) {
        ItemStack result = smeltResult(inventory.getStackInSlot(lane));
        // Clamps the step to what is left: progress 90 with step 25 advances 10 and costs 200 FE.
        int advance = Math.min(step, MAX_PROGRESS - progress[lane]);
        int cost = ENERGY_PER_PROGRESS * advance;
        // No recipe, no room or too little energy: the lane stops and its progress resets.
        if (result.isEmpty() || !fits(OUTPUT_START + lane, result) || energy.getEnergyStored() < cost) {
            // Marks changed only when there was progress to lose, so an idle lane does not dirty
            // the entity every tick.
            if (progress[lane] != 0) {
                progress[lane] = 0;
                setChanged();
            }
            return;
        }
        energy.consume(cost);
        progress[lane] += advance;
        if (progress[lane] >= MAX_PROGRESS) {
            // One input item is used per result; fits has already checked that the output can take
            // the result.
            inventory.extractItem(lane, 1, false);
            ItemStack output = inventory.getStackInSlot(OUTPUT_START + lane);
            inventory.setStackInSlot(OUTPUT_START + lane,
                    output.isEmpty() ? result : output.copyWithCount(output.getCount() + result.getCount()));
            progress[lane] = 0;
        }
        setChanged();
    }

    private boolean fits(int slot, ItemStack result) {
        ItemStack output = inventory.getStackInSlot(slot);
        // && binds tighter than ||: an empty slot fits, otherwise the item must match and the sum
        // must stay within the stack size, e.g. 63 + 1 of 64 fits but 64 + 1 does not.
        return output.isEmpty() || ItemStack.isSameItemSameComponents(output, result)
                && output.getCount() + result.getCount() <= output.getMaxStackSize();
    }

    /** The smelting result of one item of the stack, or empty. */
    private ItemStack smeltResult(ItemStack input) {
        // level is null while a saved inventory is loaded before placement, when isItemValid may
        // still be asked.
        if (level == null || input.isEmpty()) {
            return ItemStack.EMPTY;
        }
        SingleRecipeInput recipeInput = new SingleRecipeInput(input.copyWithCount(1));
        // The null cast picks the getRecipeFor overload that takes a previously used recipe
        // holder, here none.
        return level.getRecipeManager()
                .getRecipeFor(RecipeType.SMELTING, recipeInput, level, (RecipeHolder<SmeltingRecipe>) null)
                .map(holder -> holder.value().assemble(recipeInput, level.registryAccess()))
                .orElse(ItemStack.EMPTY);
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public MachineItemPort getAutomationHandler() {
        return automation;
    }

    /**
     * The side is ignored; every face shares one buffer.
     */
    public IEnergyStorage getEnergyStorage(@Nullable Direction side) {
        return energy;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Energy", energy.getEnergyStored());
        for (int lane = 0; lane < LANES; lane++) {
            tag.putInt("Progress" + lane, progress[lane]);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Keeps the current inventory when the tag has none.
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
        energy.setStored(tag.getInt("Energy"));
        for (int lane = 0; lane < LANES; lane++) {
            // Clamps saved progress, e.g. 150 becomes 100 and -3 becomes 0.
            progress[lane] = Math.max(0, Math.min(MAX_PROGRESS, tag.getInt("Progress" + lane)));
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.electric_furnace");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu gets the six-value data so it can mirror energy and lane progress on the
        // client.
        return new ElectricFurnaceMenu(containerId, playerInventory, this, data);
    }
}
