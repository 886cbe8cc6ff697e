/*
 * Feeds crops into the super compressor through its automation handler and ticks the world. The
 * tests then check the compressed output, the units left in the buffer, the screen text, and that
 * the buffer refuses a second crop while it holds the first.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The super compressor packs 10,000 units of one crop into a compressed item. */
class SuperCompressorTest {
    private final TestWorld world = new TestWorld();
    /**
     * The initializer calls world.place, so it relies on world being declared above it and set up
     * first.
     */
    private final SuperCompressorBlockEntity compressor = world.place(TestWorld.FURNACE_POS, ModBlocks.SUPER_COMPRESSOR.get());

    private void feed(ItemStack stack) {
        // Whatever the handler refuses is returned and ignored here; the tests that care read the
        // return value themselves.
        compressor.getAutomationHandler().insertItem(SuperCompressorBlockEntity.INPUT_SLOT, stack, false);
    }

    @Test
    void threeStacksOfPotatoBlocksMakeOneCompressedPotato() {
        feed(new ItemStack(ModItems.INDUSTRIAL_POTATO_BLOCK.get(), 64));
        // A tick between feeds lets the machine take the stack out of the input slot before the
        // next 64 arrive.
        world.tick(1);
        feed(new ItemStack(ModItems.INDUSTRIAL_POTATO_BLOCK.get(), 64));
        world.tick(1);
        feed(new ItemStack(ModItems.INDUSTRIAL_POTATO_BLOCK.get(), 64));
        world.tick(200);

        assertTrue(ItemStack.matches(new ItemStack(ModItems.COMPRESSED_POTATO_10K.get()),
                compressor.getInventory().getStackInSlot(SuperCompressorBlockEntity.OUTPUT_SLOT)));
        // The three stacks give 192 blocks; at 64 units a block that is 12,288 units, so 10,000
        // become one compressed potato and 2,288 remain.
        assertEquals(2_288, compressor.getStoredPotatoes());
        world.use(TestWorld.FURNACE_POS);
        assertTrue(TestWorld.screenText(0, 0).containsAll(List.of("Super Compressor", "2,288 / 10,000")));
    }

    @Test
    void bufferRefusesASecondCrop() {
        feed(new ItemStack(ModItems.INDUSTRIAL_POTATO.get(), 5));
        world.tick(1);
        ItemStack carrots = new ItemStack(ModItems.INDUSTRIAL_CARROT.get(), 5);
        // With potatoes in the buffer, all 5 carrots come back uninserted.
        assertEquals(5, compressor.getAutomationHandler().insertItem(SuperCompressorBlockEntity.INPUT_SLOT, carrots, false).getCount());
        // The buffer still holds only the 5 potatoes, one unit each.
        assertEquals(5, compressor.getStoredPotatoes());
    }
}
