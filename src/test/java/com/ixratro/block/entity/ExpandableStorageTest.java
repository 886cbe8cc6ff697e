package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** J40: the Expandable Storage Device takes its capacity from its storage components. */
class ExpandableStorageTest {
    private static final BlockPos POS = new BlockPos(0, 64, 2);
    private final TestWorld world = new TestWorld();
    private final ExpandableStorageBlockEntity storage = world.place(POS, ModBlocks.EXPANDABLE_STORAGE_DEVICE.get());
    private final IItemHandler cells = storage.getCellInventory();
    private final IItemHandler pipe = storage.getPipeItemHandler();

    @Test
    void oneCellUnlocksItsTypesAndCannotLeaveWhileItemsAreStored() {
        assertTrue(cells.insertItem(0, new ItemStack(ModItems.STORAGE_COMPONENT_10K.get()), false).isEmpty());
        assertEquals(63, storage.getUnlockedStorageSlots());
        assertEquals(10_000, storage.getStorageSlotLimit());

        pipe.insertItem(0, new ItemStack(Items.STONE, 64), false);
        pipe.insertItem(0, new ItemStack(Items.STONE, 64), false);
        pipe.insertItem(1, new ItemStack(Items.STICK, 5), false);
        assertEquals(128, storage.getStorageStack(0).getCount());

        assertTrue(cells.extractItem(0, 1, false).isEmpty());
        assertFalse(storage.canRemoveStorageCell(0));

        // Counts past a stack's size survive saving.
        ExpandableStorageBlockEntity loaded = new ExpandableStorageBlockEntity(POS, storage.getBlockState());
        loaded.loadWithComponents(storage.saveWithoutMetadata(RegistryAccess.EMPTY), RegistryAccess.EMPTY);
        assertEquals(128, loaded.getStorageStack(0).getCount());

        pipe.extractItem(0, 64, false);
        pipe.extractItem(0, 64, false);
        pipe.extractItem(1, 5, false);
        assertFalse(cells.extractItem(0, 1, false).isEmpty());
        assertEquals(0, storage.getUnlockedStorageSlots());
    }

    @Test
    void eachTypeKeepsOneSlotAndOnlyComponentsAreCells() {
        assertFalse(cells.insertItem(1, new ItemStack(Items.STICK), false).isEmpty());
        cells.insertItem(0, new ItemStack(ModItems.STORAGE_COMPONENT_10K.get()), false);
        pipe.insertItem(0, new ItemStack(Items.STONE, 10), false);

        assertEquals(10, pipe.insertItem(5, new ItemStack(Items.STONE, 10), false).getCount());
        assertTrue(pipe.insertItem(5, new ItemStack(Items.STICK, 10), false).isEmpty());
        assertFalse(storage.canRemoveStorageCell(6));
        // Past the 63 unlocked slots nothing goes in.
        assertEquals(1, pipe.insertItem(63, new ItemStack(Items.RAW_IRON), false).getCount());
    }
}
