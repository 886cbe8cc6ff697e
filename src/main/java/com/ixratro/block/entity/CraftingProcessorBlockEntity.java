/*
 * Crafts by filling a square grid with single copies of the one input item. It tries 3x3, then
 * 2x2, then 1x1, and crafts only when the whole result fits into outputs 2 to 10. process repeats
 * single crafts until enough items are made or a craft fails. Automation sees just the nine output
 * slots, for extraction. The requested count is saved with the inventory.
 */
package com.ixratro.block.entity;

import com.ixratro.block.DeviceBlock;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.CraftingProcessorMenu;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The crafting processor: crafts what the item in slot 0 makes when it fills a 3x3, 2x2 or 1x1
 * grid, into output slots 2-10. Slot 1 holds the remote access device. "Once" crafts until the
 * requested count (1-64) of items is made, "all" until the input or the outputs run out.
 */
public final class CraftingProcessorBlockEntity extends BlockEntity implements MenuProvider, DeviceBlock.Contents {
    private static final int INPUT = 0;
    private static final int FIRST_OUTPUT = 2;
    /**
     * Slot 0 is the input, slot 1 the remote access device, and slots 2 to 10 are the nine
     * outputs.
     */
    private static final int SLOTS = 11;

    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only slot 1 is restricted; every other slot accepts any item when filled directly.
            return slot != 1 || stack.is(ModItems.REMOTE_ACCESS_DEVICE.get());
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    /** Automation sees only the outputs, and only takes from them. */
    private final IItemHandler output = new IItemHandler() {
        @Override
        public int getSlots() {
            // Wrapper slot 0 maps to inventory slot 2, so it reports 9 slots.
            return SLOTS - FIRST_OUTPUT;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return inventory.getStackInSlot(FIRST_OUTPUT + slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Returning the stack unchanged means nothing is ever inserted.
            return stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return inventory.extractItem(FIRST_OUTPUT + slot, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            return inventory.getSlotLimit(FIRST_OUTPUT + slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return false;
        }
    };
    private int requested = 1;

    public CraftingProcessorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CRAFTING_PROCESSOR.get(), pos, state);
    }

    public IItemHandler inventory() {
        return inventory;
    }

    public IItemHandler outputCapability() {
        return output;
    }

    @Override
    public List<ItemStack> collectDrops() {
        return DeviceBlock.Contents.of(inventory);
    }

    public int requested() {
        return requested;
    }

    public void setRequested(int requested) {
        // Out-of-range requests are pulled in, e.g. 0 becomes 1 and 100 becomes 64.
        this.requested = Mth.clamp(requested, 1, 64);
        setChanged();
    }

    public void process(boolean all) {
        int made = 0;
        // made counts items, not crafts. If 5 are requested and each craft yields 4, two crafts
        // run and 8 items come out. Both modes end when a craft yields 0.
        while (all || made < requested) {
            int crafted = craftOnce();
            if (crafted == 0) {
                return;
            }
            made += crafted;
        }
    }

    /** One craft from the input into the outputs; the number of items made, 0 when none. */
    private int craftOnce() {
        ItemStack input = inventory.getStackInSlot(INPUT);
        // Largest grid first. With 5 input items, 3x3 is skipped for lack of items, and 2x2 is
        // tried with 4 copies before 1x1.
        for (int side = 3; side >= 1; side--) {
            int cells = side * side;
            if (input.getCount() < cells) {
                continue;
            }
            // Each cell gets a one-item copy, so the input stack itself is never put into the
            // grid.
            CraftingInput grid = CraftingInput.of(side, side, Collections.nCopies(cells, input.copyWithCount(1)));
            var recipe = level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, level);
            if (recipe.isEmpty()) {
                continue;
            }
            ItemStack result = recipe.get().value().assemble(grid, level.registryAccess());
            // Simulating first keeps the input untouched when the result would not fully fit. A
            // full output stops this craft outright instead of trying a smaller grid.
            if (!insertOutput(result, true)) {
                return 0;
            }
            // Exactly as many input items as the grid has cells are consumed.
            inventory.extractItem(INPUT, cells, false);
            insertOutput(result, false);
            return result.getCount();
        }
        return 0;
    }

    private boolean insertOutput(ItemStack stack, boolean simulate) {
        // Works on a copy, so the caller's result stack is not handed to the handler itself.
        ItemStack rest = stack.copy();
        for (int slot = FIRST_OUTPUT; slot < SLOTS && !rest.isEmpty(); slot++) {
            rest = inventory.insertItem(slot, rest, simulate);
        }
        return rest.isEmpty();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.crafting_processing_device");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new CraftingProcessorMenu(id, inventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Requested", requested);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        // A missing tag reads as 0, which is raised to the minimum of 1.
        requested = Math.max(1, tag.getInt("Requested"));
    }
}
