/*
 * Tests the item capability of the ultra-high-pressure forge as automation sees it. items looks up
 * the handler for one side through the level. insert and extract copy a hopper's slot-by-slot
 * behaviour. The tests show that the top side feeds input slot 0, the bottom side pulls only from
 * output slot 4, and slot 4 refuses inserts.
 */
package com.ixratro.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.UltraHighPressureInvForgeBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Automation reaches the machines' items through the level's capabilities, inputs in and outputs out. */
class ModCapabilitiesTest {
    private final TestWorld world = new TestWorld();
    /**
     * Each test places its own forge at the shared furnace position.
     */
    private final UltraHighPressureInvForgeBlockEntity forge =
            world.place(TestWorld.FURNACE_POS, ModBlocks.ULTRA_HIGH_PRESSURE_INV_FORGE.get());

    /**
     * The handler is looked up again on every call, so each lookup reflects the block entity
     * currently at the position.
     */
    private IItemHandler items(Direction side) {
        return world.level.getCapability(Capabilities.ItemHandler.BLOCK, TestWorld.FURNACE_POS, side);
    }

    /** As a hopper does: the stack goes into the first slot that takes it. */
    private static ItemStack insert(IItemHandler handler, ItemStack stack) {
        // insertItem returns the remainder, which is fed to the next slot until nothing is left or
        // the slots run out.
        for (int slot = 0; slot < handler.getSlots() && !stack.isEmpty(); slot++) {
            stack = handler.insertItem(slot, stack, false);
        }
        return stack;
    }

    /** As a hopper does: one item from the first slot that gives one. */
    private static ItemStack extract(IItemHandler handler) {
        // Moves on to the next slot only when nothing could be taken from this one.
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack taken = handler.extractItem(slot, 1, false);
            if (!taken.isEmpty()) {
                return taken;
            }
        }
        return ItemStack.EMPTY;
    }

    @Test
    void aHopperAboveFillsSlotZeroAndOneBelowPullsOnlyFromSlotFour() {
        assertTrue(insert(items(Direction.UP), new ItemStack(ModItems.TYCON_INGOT.get())).isEmpty());
        assertSame(ModItems.TYCON_INGOT.get(), forge.getInventory().getStackInSlot(0).getItem());

        forge.getInventory().setStackInSlot(4, new ItemStack(ModItems.TYCON_PRESSURIZED_INGOT.get(), 2));
        assertSame(ModItems.TYCON_PRESSURIZED_INGOT.get(), extract(items(Direction.DOWN)).getItem());
        assertSame(ModItems.TYCON_PRESSURIZED_INGOT.get(), extract(items(Direction.DOWN)).getItem());
        // After the two pressurized ingots are taken, the next pull is empty even though slot 0
        // still holds a tycon ingot. This shows the bottom side never reaches the input slot.
        assertTrue(extract(items(Direction.DOWN)).isEmpty());
        assertEquals(1, forge.getInventory().getStackInSlot(0).getCount());
    }

    @Test
    void outputSlotsRefuseInserts() {
        ItemStack stack = new ItemStack(Items.IRON_INGOT, 3);
        // assertSame requires the very same stack object back, meaning the whole stack was refused
        // without being copied.
        assertSame(stack, items(Direction.UP).insertItem(4, stack, false));
        assertTrue(forge.getInventory().getStackInSlot(4).isEmpty());
    }
}
