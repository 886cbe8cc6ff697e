/*
 * Checks the Iron Mixer, which turns ingredients in slot 0 and an empty bag in slot 7 into a
 * filled bag in slot 8 over 60 ticks. One test runs a recipe with the screen open and reads the
 * scaled progress halfway through. The other checks what the automation handler and the menu slots
 * refuse, and that a full output stops the work.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.client.gui.IronMixerScreen;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.IronMixerMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The Iron Mixer mixes ingredients and an empty bag into a filled bag over 60 ticks. */
class MixerBlockEntityTest {
    private static final BlockPos POS = new BlockPos(2, 64, 1);
    private final TestWorld world = new TestWorld();
    /**
     * Field initialisers run in order, so world exists before place uses it.
     */
    private final MixerBlockEntity mixer = place();

    private MixerBlockEntity place() {
        world.level.setBlock(POS, ModBlocks.IRON_MIXER.get().defaultBlockState(), 3);
        return (MixerBlockEntity) world.level.getBlockEntity(POS);
    }

    @Test
    void twoWheatAndABagBecomeABasicFeedBag() {
        mixer.getAutomationHandler().insertItem(0, new ItemStack(ModItems.INDUSTRIAL_WHEAT.get(), 2), false);
        mixer.getAutomationHandler().insertItem(7, new ItemStack(ModItems.EMPTY_BAG.get()), false);
        world.use(POS);
        IronMixerScreen screen = assertInstanceOf(IronMixerScreen.class, Minecraft.getInstance().screen);

        world.tick(30);
        // Scaled to a 28-pixel bar: 30 of 60 ticks gives 30 × 28 / 60 = 14.
        assertEquals(14, screen.getMenu().getScaledProgress(28));
        world.tick(30);

        assertTrue(mixer.getInventory().getStackInSlot(8).is(ModItems.FEED_BAG_BASIC.get()));
        assertTrue(mixer.getInventory().getStackInSlot(0).isEmpty());
        assertTrue(mixer.getInventory().getStackInSlot(7).isEmpty());
    }

    @Test
    void refusesNonIngredientsKeepsInputsFromAutomationAndStopsWhenTheOutputIsFull() {
        ItemStack stick = new ItemStack(Items.STICK);
        // The stick comes straight back, so automation refuses it in the ingredient slot.
        assertEquals(stick, mixer.getAutomationHandler().insertItem(0, stick, false));
        // A menu built directly with id 1 shows that bag slot 7 refuses wheat.
        assertFalse(new IronMixerMenu(1, world.player.getInventory(), mixer).getSlot(7).mayPlace(new ItemStack(ModItems.INDUSTRIAL_WHEAT.get())));

        mixer.getInventory().setStackInSlot(0, new ItemStack(ModItems.INDUSTRIAL_WHEAT.get(), 2));
        // Automation cannot take ingredients back out.
        assertTrue(mixer.getAutomationHandler().extractItem(0, 2, false).isEmpty());
        mixer.getInventory().setStackInSlot(7, new ItemStack(ModItems.EMPTY_BAG.get()));
        // A full output of 64 filled bags leaves no room, so progress stays 0 and nothing is used
        // up.
        mixer.getInventory().setStackInSlot(8, new ItemStack(ModItems.FEED_BAG_BASIC.get(), 64));
        world.tick(60);

        assertEquals(0, mixer.getProgress());
        assertEquals(2, mixer.getInventory().getStackInSlot(0).getCount());
        assertEquals(64, mixer.getInventory().getStackInSlot(8).getCount());
    }
}
