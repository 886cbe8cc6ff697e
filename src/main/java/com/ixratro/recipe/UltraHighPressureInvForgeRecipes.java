/*
 * Holds forge recipes that turn several ingredient stacks, counted across a range of inventory
 * slots, into an output over a number of ticks at a set energy per tick. The list is built lazily
 * on the first all() call, and count, get and isIngredient all read it through all(). Item
 * matching compares items only, ignoring components. matches checks that the summed counts in a
 * slot range cover every input. consume removes what it can from that range without checking
 * totals, so a full set is taken only when matches on the same range passed first.
 */
package com.ixratro.recipe;

import com.ixratro.registry.ModItems;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.items.IItemHandler;

public final class UltraHighPressureInvForgeRecipes {
    /**
     * Null until the first all() call builds it; after that the same immutable list is returned.
     */
    private static List<Recipe> recipes;

    private UltraHighPressureInvForgeRecipes() {
    }

    public static List<Recipe> all() {
        if (recipes == null) {
            // These templates are never stored as they are; each input takes a copyWithCount, so
            // every recipe owns separate stacks with its own counts.
            ItemStack tycon = new ItemStack(ModItems.TYCON_INGOT.get());
            ItemStack inv = new ItemStack(ModItems.INV_INGOT.get());
            ItemStack greenIron = new ItemStack(ModItems.GREEN_IRON_INGOT.get());
            ItemStack tyconPressurized = new ItemStack(ModItems.TYCON_PRESSURIZED_INGOT.get());

            // The two trailing ints are ticks and energyPerTick; ap_steel runs 160 ticks at 80 per
            // tick, 12800 energy in total.
            recipes = List.of(
                    new Recipe("ap_steel", List.of(
                            tycon.copyWithCount(1),
                            inv.copyWithCount(1),
                            greenIron.copyWithCount(1)
                    ), tyconPressurized.copyWithCount(1), 160, 80),
                    new Recipe("ap_steel_bulk", List.of(
                            tycon.copyWithCount(2),
                            inv.copyWithCount(2),
                            greenIron.copyWithCount(2),
                            new ItemStack(ModItems.CRYSTAL_INGOT.get())
                    ), tyconPressurized.copyWithCount(4), 240, 120),
                    new Recipe("ap_steel_iron", List.of(
                            tycon.copyWithCount(1),
                            greenIron.copyWithCount(1),
                            new ItemStack(Items.IRON_INGOT, 2)
                    ), tyconPressurized.copyWithCount(1), 240, 80),
                    new Recipe("ap_steel_plate", List.of(
                            tyconPressurized.copyWithCount(2),
                            greenIron.copyWithCount(1)
                    ), new ItemStack(ModItems.AP_STRUCTURAL_STEEL_PLATE.get(), 2), 120, 100)
            );
        }
        return recipes;
    }

    public static int count() {
        return all().size();
    }

    /**
     * floorMod wraps any index, negatives included, into range: with four recipes get(-1) gives
     * index 3 and get(5) gives index 1.
     */
    public static Recipe get(int index) {
        List<Recipe> list = all();
        return list.get(Math.floorMod(index, list.size()));
    }

    /**
     * Compares items only, so components and count don't matter; an empty stack is rejected before
     * the scan.
     */
    public static boolean isIngredient(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (Recipe recipe : all()) {
            for (ItemStack input : recipe.inputs()) {
                if (ItemStack.isSameItem(stack, input)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums counts of the template's item over slots start to start + size - 1. Slots holding 1 and
     * 2 tycon ingots give 3.
     */
    public static int count(IItemHandler handler, int start, int size, ItemStack template) {
        int total = 0;
        for (int i = start; i < start + size; i++) {
            ItemStack stack = handler.getStackInSlot(i);
            if (ItemStack.isSameItem(stack, template)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    /**
     * Same summing as the handler overload, read from a vanilla Container.
     */
    public static int count(Container container, int start, int size, ItemStack template) {
        int total = 0;
        for (int i = start; i < start + size; i++) {
            ItemStack stack = container.getItem(i);
            if (ItemStack.isSameItem(stack, template)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    public record Recipe(String id, List<ItemStack> inputs, ItemStack output, int ticks, int energyPerTick) {
        /**
         * Each input is checked against the whole range on its own, so the check passes when every
         * input's total meets its count.
         */
        public boolean matches(IItemHandler handler, int start, int size) {
            for (ItemStack input : inputs) {
                if (UltraHighPressureInvForgeRecipes.count(handler, start, size, input) < input.getCount()) {
                    return false;
                }
            }
            return true;
        }

        public void consume(IItemHandler handler, int start, int size) {
            for (ItemStack input : inputs) {
                int remaining = input.getCount();
                // Stops as soon as the input is fully taken. Needing 2 tycon with 1 in the first
                // slot and 5 in the next takes 1 from each.
                for (int i = start; i < start + size && remaining > 0; i++) {
                    ItemStack stack = handler.getStackInSlot(i);
                    if (ItemStack.isSameItem(stack, input)) {
                        // Subtracts what extractItem actually returned, since a handler may hand
                        // back less than asked; false makes it a real removal, not a simulation.
                        remaining -= handler.extractItem(i, Math.min(remaining, stack.getCount()), false).getCount();
                    }
                }
            }
        }
    }
}
