/*
 * Grows a super-quality carrot plus materials into a special carrot in the Super Crop Cultivator.
 * Each test fills the inventory slots directly, ticks the world, and then reads the slots, the
 * status and progress values, the screen text, the automation handler's answers, or the items
 * dropped when the block is removed. Slot 0 holds the crop, slots 1 and 2 the materials, slot 4
 * the product and slot 5 the leftovers.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.client.gui.SuperCropCultivatorScreen;
import com.ixratro.recipe.SuperCultivationRecipes;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

/** The Super Crop Cultivator grows a super carrot and its materials into a special carrot. */
class SuperCropCultivatorTest {
    private static final BlockPos POS = new BlockPos(4, 64, 0);
    private final TestWorld world = new TestWorld();
    private final SuperCropCultivatorBlockEntity cultivator;
    private final ItemStackHandler slots;

    /**
     * The block entity and its inventory come from the block that world.place sets at POS, so each
     * test starts with an empty machine.
     */
    SuperCropCultivatorTest() {
        cultivator = world.place(POS, ModBlocks.SUPER_CROP_CULTIVATOR.get());
        slots = cultivator.getInventory();
    }

    private static ItemStack superCarrot() {
        // The crop is the stack superQuality returns for a plain industrial carrot; slot 0 needs
        // that form to grow anything.
        return SuperCultivationRecipes.superQuality(new ItemStack(ModItems.INDUSTRIAL_CARROT.get()));
    }

    @Test
    void superCarrotDragonsBreathAndNeonbulbGrowAPurpleDragonCarrot() {
        slots.setStackInSlot(0, superCarrot());
        slots.setStackInSlot(1, new ItemStack(Items.DRAGON_BREATH));
        slots.setStackInSlot(2, new ItemStack(ModItems.NEONBULB.get()));

        // The product is still absent after 1,199 ticks and appears on the 1,200th.
        world.tick(1199);
        assertTrue(slots.getStackInSlot(4).isEmpty());
        world.tick(1);

        assertTrue(ItemStack.matches(new ItemStack(ModItems.PURPLE_DRAGON_CARROT.get()), slots.getStackInSlot(4)));
        // The dragon's breath leaves its glass bottle in slot 5.
        assertTrue(ItemStack.matches(new ItemStack(Items.GLASS_BOTTLE), slots.getStackInSlot(5)));
        // Slots 0 to 3 all end empty, so one of each input is used up.
        for (int slot = 0; slot < 4; slot++) {
            assertTrue(slots.getStackInSlot(slot).isEmpty());
        }
    }

    @Test
    void statusSaysWhyNothingGrows() {
        slots.setStackInSlot(0, new ItemStack(ModItems.INDUSTRIAL_CARROT.get()));
        slots.setStackInSlot(1, new ItemStack(Items.DRAGON_BREATH));
        // Each step ticks once so the status is recomputed after the slots change.
        world.tick(1);
        assertEquals(SuperCropCultivatorBlockEntity.STATUS_NOT_SUPER, cultivator.getStatus());

        slots.setStackInSlot(0, superCarrot());
        world.tick(1);
        assertEquals(SuperCropCultivatorBlockEntity.STATUS_MISSING_MATERIALS, cultivator.getStatus());

        slots.setStackInSlot(2, new ItemStack(ModItems.NEONBULB.get()));
        // A stick in output slot 4 blocks the result even though every input is present.
        slots.setStackInSlot(4, new ItemStack(Items.STICK));
        world.tick(1);
        assertEquals(SuperCropCultivatorBlockEntity.STATUS_OUTPUT_FULL, cultivator.getStatus());
        // A full output keeps the progress at 0 instead of letting it grow.
        assertEquals(0, cultivator.getProgress());
    }

    @Test
    void screenShowsTheStatusOfTheOpenCultivator() {
        slots.setStackInSlot(0, new ItemStack(ModItems.INDUSTRIAL_CARROT.get()));
        world.tick(1);
        world.use(POS);
        assertInstanceOf(SuperCropCultivatorScreen.class, Minecraft.getInstance().screen);
        // The screen reads the status of the opened cultivator, set by the tick above.
        assertTrue(TestWorld.screenText(0, 0).contains("Not super"));
    }

    @Test
    void automationRefusesPlainCropsAndDuplicateMaterials() {
        ItemStack plain = new ItemStack(ModItems.INDUSTRIAL_CARROT.get());
        // A plain carrot is refused in full; assertEquals on ItemStack, which has no equals of its
        // own, needs the very stack that was passed in.
        assertEquals(plain, cultivator.getAutomationHandler().insertItem(0, plain, false));
        assertTrue(cultivator.getAutomationHandler().insertItem(1, new ItemStack(Items.DRAGON_BREATH), false).isEmpty());
        // Dragon's breath is refused in slot 2 while slot 1 already holds it, and the single item
        // comes back.
        assertEquals(1, cultivator.getAutomationHandler().insertItem(2, new ItemStack(Items.DRAGON_BREATH), false).getCount());
        // The same material still stacks in slot 1, which ends with 2.
        assertTrue(cultivator.getAutomationHandler().insertItem(1, new ItemStack(Items.DRAGON_BREATH), false).isEmpty());
        assertEquals(2, slots.getStackInSlot(1).getCount());
    }

    @Test
    void breakingDropsTheContents() {
        slots.setStackInSlot(0, superCarrot());
        slots.setStackInSlot(5, new ItemStack(Items.GLASS_BOTTLE, 3));
        // Replacing the block with air removes the block entity, which drops its slots as item
        // entities.
        world.level.setBlock(POS, Blocks.AIR.defaultBlockState(), 3);
        List<String> drops = new ArrayList<>();
        for (Entity entity : world.level.getAllEntities()) {
            if (entity instanceof ItemEntity item) {
                drops.add(item.getItem().toString());
            }
        }
        // The drops come in slot order, and ItemStack's toString shows only the count and the item
        // id, so the super carrot reads as a plain one.
        assertEquals(List.of("1 ixratro:industrial_carrot", "3 minecraft:glass_bottle"), drops);
    }
}
