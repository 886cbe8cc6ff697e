/*
 * Tests the Crafting Processor with one replaced recipe, nine iron ingots into one iron block, so
 * the result of each craft is known. The constructor installs the recipe, places the block, puts
 * 27 ingots in input slot 0 and opens the menu. The tests press buttons through the screen or
 * through clickMenuButton and read slot 2 for the output.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.client.gui.CraftingProcessorScreen;
import com.ixratro.registry.ModBlocks;
import com.ixratro.screen.CraftingProcessorMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;

import org.junit.jupiter.api.Test;

/** The Crafting Processor crafts from its input slot on the menu's buttons. */
class CraftingProcessorBlockEntityTest {
    private static final BlockPos POS = new BlockPos(2, 64, 1);
    private final TestWorld world = new TestWorld();
    private final CraftingProcessorBlockEntity processor;
    private final CraftingProcessorMenu menu;

    CraftingProcessorBlockEntityTest() {
        NonNullList<Ingredient> nine = NonNullList.withSize(9, Ingredient.of(Items.IRON_INGOT));
        // replaceRecipes drops every other recipe, so only this shapeless recipe can match.
        world.server.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.withDefaultNamespace("iron_block"),
                new ShapelessRecipe("", CraftingBookCategory.MISC, new ItemStack(Items.IRON_BLOCK), nine))));
        world.level.setBlock(POS, ModBlocks.CRAFTING_PROCESSOR.get().defaultBlockState(), 3);
        processor = (CraftingProcessorBlockEntity) world.level.getBlockEntity(POS);
        // 27 ingots are enough for exactly three crafts.
        processor.inventory().insertItem(0, new ItemStack(Items.IRON_INGOT, 27), false);
        world.use(POS);
        menu = (CraftingProcessorMenu) world.player.containerMenu;
    }

    @Test
    void screenButtonsSetTheCountAndProcessOnce() {
        CraftingProcessorScreen screen = assertInstanceOf(CraftingProcessorScreen.class, Minecraft.getInstance().screen);
        // The 216 by 242 background is centered.
        int left = (screen.width - 216) / 2;
        int top = (screen.height - 242) / 2;
        // The count row holds -1, +1, 1 and 64 from x 46, 32 pixels apart; "Process once" is above it.
        screen.mouseClicked(left + 150, top + 80, 0);
        screen.mouseClicked(left + 50, top + 80, 0);
        assertEquals(63, processor.requested());
        assertTrue(TestWorld.screenText(0, 0).contains("Requested: 63"));

        // This click is Process once. With 63 requested but only 27 ingots, three blocks are made
        // and the input runs out.
        screen.mouseClicked(left + 50, top + 30, 0);
        assertTrue(ItemStack.matches(new ItemStack(Items.IRON_BLOCK, 3), processor.inventory().getStackInSlot(2)));
        assertTrue(processor.inventory().getStackInSlot(0).isEmpty());
    }

    @Test
    void onceStopsAtTheRequestedCountAndOutputsRefuseInserts() {
        // Button 4 leaves requested at 1, as the last assertion shows. Button 0 then crafts once:
        // nine ingots become one block, leaving 18.
        menu.clickMenuButton(world.player, 4);
        menu.clickMenuButton(world.player, 0);
        assertEquals(1, processor.inventory().getStackInSlot(2).getCount());
        assertEquals(18, processor.inventory().getStackInSlot(0).getCount());

        ItemStack stick = new ItemStack(Items.STICK);
        // The output capability returns the stick untouched, and menu slot 3 refuses it too.
        assertEquals(stick, processor.outputCapability().insertItem(0, stick, false));
        assertFalse(menu.getSlot(3).mayPlace(stick));
        // Button id 6 is not handled and returns false.
        assertFalse(menu.clickMenuButton(world.player, 6));
        Minecraft client = Minecraft.getInstance();
        // This menu is built on the client around the client's block entity. Its button press
        // leaves the server's requested count at 1.
        CraftingProcessorMenu clientMenu = new CraftingProcessorMenu(9, client.player.getInventory(),
                (CraftingProcessorBlockEntity) client.level.getBlockEntity(POS));
        assertFalse(clientMenu.clickMenuButton(client.player, 5));
        assertEquals(1, processor.requested());
    }
}
