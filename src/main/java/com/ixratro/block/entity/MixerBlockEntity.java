/*
 * Runs a fixed-length mix on each tick. tick asks findRecipe for the first MixerRecipes entry that
 * the ingredient slots, bag slot and output slot allow, and counts progress while one keeps
 * matching. When the cycle completes, tick pulls the recipe's inputs and one bag and adds the
 * result to slot 8. The handler's isItemValid defers to acceptsInSlot, so insertions through the
 * handler follow the same slot rules as the menu checks. Progress is saved with the inventory, so
 * a partly run cycle continues after reload.
 */
package com.ixratro.block.entity;

import com.ixratro.block.DeviceBlock;
import com.ixratro.machine.MachineItemPort;
import com.ixratro.recipe.MixerRecipeDisplay;
import com.ixratro.recipe.MixerRecipes;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.IronMixerMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The iron mixer: the ingredients in slots 0-6 of one MixerRecipes entry and an empty bag in slot
 * 7 become the filled bag in slot 8 after a 60-tick cycle.
 */
public final class MixerBlockEntity extends BlockEntity implements MenuProvider, DeviceBlock.Contents {
    /**
     * The number of ticks in a row that must find a recipe before one craft happens.
     */
    private static final int CYCLE = 60;
    private static final int BAG_SLOT = 7;
    private static final int OUTPUT_SLOT = 8;

    /**
     * Nine slots: ingredients in 0-6, the bag in 7, the output in 8. setStackInSlot does not check
     * isItemValid, which is how tick can write the output slot.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(9) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return acceptsInSlot(slot, stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    /** Automation puts ingredients and bags into slots 0-7 and takes only the filled bags from slot 8. */
    private final IItemHandler automation = MachineItemPort.processing(inventory, OUTPUT_SLOT, 1);
    /**
     * Ticks counted toward the current cycle. It is not tied to a recipe, so it carries over if
     * the contents change to another recipe that also matches.
     */
    private int progress;

    public MixerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MIXER.get(), pos, state);
    }

    /** Slots 0-6 take recipe ingredients, slot 7 empty bags; the output slot takes nothing from outside. */
    public static boolean acceptsInSlot(int slot, ItemStack stack) {
        // Example: an empty bag offered to slot 3 is refused unless it is also a recipe
        // ingredient. Anything offered to slot 8 or higher is refused.
        return slot < BAG_SLOT ? MixerRecipes.isIngredient(stack) : slot == BAG_SLOT && isEmptyBag(stack);
    }

    public static boolean isAcceptedInput(ItemStack stack) {
        // True for anything that at least one input slot would take.
        return MixerRecipes.isIngredient(stack) || isEmptyBag(stack);
    }

    public static boolean isEmptyBag(ItemStack stack) {
        return stack.is(ModItems.EMPTY_BAG.get());
    }

    public static void tick(Level level, BlockPos pos, BlockState state, MixerBlockEntity mixer) {
        MixerRecipeDisplay recipe = mixer.findRecipe();
        // A missing recipe, a missing bag or a full output all reset the cycle. setChanged runs
        // only when progress actually changes.
        if (recipe == null) {
            if (mixer.progress != 0) {
                mixer.progress = 0;
                mixer.setChanged();
            }
            return;
        }
        // Pre-increment: starting from 0, ticks 1 to 59 only count, and the 60th performs the
        // craft.
        if (++mixer.progress < CYCLE) {
            mixer.setChanged();
            return;
        }
        mixer.progress = 0;
        // Ingredients are pulled by item alone, from the lowest slot up, until each input's count
        // is met. Example: the recipe wants 4 sand, slot 0 holds 3 and slot 2 holds 5, so 3 come
        // from slot 0 and 1 from slot 2. findRecipe already checked the per-item totals.
        for (ItemStack input : recipe.inputs()) {
            int left = input.getCount();
            for (int slot = 0; slot < BAG_SLOT && left > 0; slot++) {
                if (mixer.inventory.getStackInSlot(slot).is(input.getItem())) {
                    left -= mixer.inventory.extractItem(slot, left, false).getCount();
                }
            }
        }
        // One bag is used per craft, after the ingredients.
        mixer.inventory.extractItem(BAG_SLOT, 1, false);
        ItemStack output = mixer.inventory.getStackInSlot(OUTPUT_SLOT);
        // The output grows by the recipe's count. findRecipe already checked that it is the same
        // item and that the result fits within its stack limit.
        mixer.inventory.setStackInSlot(OUTPUT_SLOT, output.isEmpty() ? recipe.output().copy()
                : output.copyWithCount(output.getCount() + recipe.output().getCount()));
    }

    /**
     * The recipe whose input items are exactly the items in slots 0-6, in at least the counts it
     * asks for, with a bag in slot 7 and room for its result in slot 8; null when there is none.
     */
    private MixerRecipeDisplay findRecipe() {
        // Totals are summed per item across slots 0-6, so one ingredient may be split over several
        // slots.
        Map<Item, Integer> held = new HashMap<>();
        for (int slot = 0; slot < BAG_SLOT; slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (!stack.isEmpty()) {
                held.merge(stack.getItem(), stack.getCount(), Integer::sum);
            }
        }
        // Without a bag nothing matches, and tick then resets progress.
        if (!isEmptyBag(inventory.getStackInSlot(BAG_SLOT))) {
            return null;
        }
        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        for (MixerRecipeDisplay recipe : MixerRecipes.all()) {
            // A recipe matches only if the slots hold exactly its item types and no others; larger
            // counts are fine. Example: 5 sand and 1 gravel match an entry needing 4 sand and 1
            // gravel, but adding a third item type makes the sizes differ.
            boolean matches = recipe.inputs().size() == held.size() && recipe.inputs().stream()
                    .allMatch(input -> held.getOrDefault(input.getItem(), 0) >= input.getCount());
            // There is room when slot 8 is empty, or when it holds the same item with space for
            // one more result within its max stack size.
            boolean room = output.isEmpty() || output.is(recipe.output().getItem())
                    && output.getCount() + recipe.output().getCount() <= output.getMaxStackSize();
            // The first entry in MixerRecipes.all() order that both matches and fits wins.
            if (matches && room) {
                return recipe;
            }
        }
        return null;
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public IItemHandler getAutomationHandler() {
        return automation;
    }

    @Override
    public List<ItemStack> collectDrops() {
        return DeviceBlock.Contents.of(inventory);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.mixer");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new IronMixerMenu(id, inventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        progress = tag.getInt("Progress");
    }
}
