/*
 * Tests the Crystal Steel Workbench's crafting menu. The constructor places the block, opens it as
 * the player, and keeps the block entity and the open menu. Slot 0 is the result and slots 1 to 25
 * are the 5x5 grid. The tests lay out recipes either directly into the menu slots or through mouse
 * clicks on the client screen. They then take the result and check the tank's plasma juice and
 * whether the grid was emptied. A final test checks that closing the screen returns the grid's
 * items to the player.
 */
package com.ixratro.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.CrystalSteelWorkbenchBlockEntity;
import com.ixratro.client.gui.CrystalSteelWorkbenchScreen;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModFluids;
import com.ixratro.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The Crystal Steel Workbench crafts from its 5x5 grid, with plasma juice for some recipes. */
class CrystalSteelWorkbenchMenuTest {
    private static final BlockPos POS = new BlockPos(2, 64, 1);
    private final TestWorld world = new TestWorld();
    private final CrystalSteelWorkbenchBlockEntity workbench;
    private final CrystalSteelWorkbenchMenu menu;

    /**
     * world.use opens the workbench for the player, so containerMenu has to be read after that
     * call.
     */
    CrystalSteelWorkbenchMenuTest() {
        world.level.setBlock(POS, ModBlocks.CRYSTAL_STEEL_WORKBENCH.get().defaultBlockState(), 3);
        workbench = (CrystalSteelWorkbenchBlockEntity) world.level.getBlockEntity(POS);
        world.use(POS);
        menu = (CrystalSteelWorkbenchMenu) world.player.containerMenu;
    }

    /** Fills the grid row by row: letter A is the first key, B the second and so on; a space is an empty cell. */
    private void layOut(String pattern, ItemLike... keys) {
        for (int i = 0; i < 25; i++) {
            char key = pattern.charAt(i);
            menu.getSlot(1 + i).set(key == ' ' ? ItemStack.EMPTY : new ItemStack(keys[key - 'A']));
        }
    }

    /**
     * Checks only slots 1 to 25, the grid, and ignores the result slot.
     */
    private boolean gridEmpty() {
        for (int i = 1; i <= 25; i++) {
            if (menu.getSlot(i).hasItem()) {
                return false;
            }
        }
        return true;
    }

    /** The player clicks the screen's slot with the button (0 left, 1 right). */
    private static void click(CrystalSteelWorkbenchScreen screen, int slot, int button) {
        Slot target = screen.getMenu().getSlot(slot);
        // The window is 212 by 232 pixels and centred on the screen, and 8 is added to hit the
        // middle of a 16-pixel slot. For example, on a screen 400 wide, the left edge is 94, so a
        // slot at x 8 is clicked at 110.
        screen.mouseClicked((screen.width - 212) / 2 + target.x + 8, (screen.height - 232) / 2 + target.y + 8, button);
    }

    @Test
    void forgeLaidOutThroughTheScreenLeavesTheTankAndEmptiesTheGrid() {
        // 500 mB is in the tank, but this recipe must leave it untouched.
        workbench.getTank().fill(new FluidStack(ModFluids.CONCENTRATED_PLASMA_JUICE.get(), 500), IFluidHandler.FluidAction.EXECUTE);
        world.player.getInventory().setItem(1, new ItemStack(ModItems.INV_INGOT.get(), 20));
        world.player.getInventory().setItem(2, new ItemStack(ModItems.TYCON_INGOT.get(), 4));
        world.player.getInventory().setItem(3, new ItemStack(ModItems.ELECTRIC_FURNACE.get()));
        // Syncs the new inventory contents to the open menu before any clicks.
        menu.broadcastChanges();
        CrystalSteelWorkbenchScreen screen = assertInstanceOf(CrystalSteelWorkbenchScreen.class, Minecraft.getInstance().screen);
        // The pattern has 20 A, 4 B and 1 C, which matches the 20 inv ingots, 4 tycon ingots and 1
        // electric furnace, so each picked-up stack is used up completely.
        String pattern = "AAAAAABABAAACAAABABAAAAAA";
        // Each key's stack is picked up from hotbar slot 1, 2 or 3, then placed one by one with right clicks.
        for (char key = 'A'; key <= 'C'; key++) {
            click(screen, CrystalSteelWorkbenchMenu.HOTBAR_START + 1 + key - 'A', 0);
            for (int i = 0; i < 25; i++) {
                if (pattern.charAt(i) == key) {
                    click(screen, 1 + i, 1);
                }
            }
        }
        // The mouse rests on the tank meter, 64 to 82 pixels right of the window's middle.
        assertTrue(TestWorld.screenText(screen.width / 2 + 72, screen.height / 2).contains("Concentrated Plasma Juice: 500 / 8000 mB"));

        // Left-clicking the result slot takes the forge and uses up the whole grid.
        click(screen, 0, 0);
        assertTrue(menu.getCarried().is(ModItems.ULTRA_HIGH_PRESSURE_INV_FORGE.get()));
        assertTrue(gridEmpty());
        assertEquals(500, workbench.getTank().getFluidAmount());
    }

    @Test
    void fluidRecipeNeedsAThousandMillibucketsAndDrainsThem() {
        // 999 mB is one short of what this recipe needs.
        workbench.getTank().fill(new FluidStack(ModFluids.CONCENTRATED_PLASMA_JUICE.get(), 999), IFluidHandler.FluidAction.EXECUTE);
        layOut(" A A A B A A A  CDC CCECC", ModItems.COMET_FRUIT, Items.ENDER_PEARL, ModItems.CRYSTAL_INGOT, Items.BEACON,
                ModItems.AUTOMATIC_COMPONENT);
        // With only 999 mB, the result slot stays empty even though the grid matches.
        assertTrue(menu.getSlot(0).getItem().isEmpty());

        // One more millibucket brings the tank to exactly 1000, and the result appears after
        // broadcastChanges.
        workbench.getTank().fill(new FluidStack(ModFluids.CONCENTRATED_PLASMA_JUICE.get(), 1), IFluidHandler.FluidAction.EXECUTE);
        menu.broadcastChanges();
        assertTrue(menu.getSlot(0).getItem().is(ModItems.WIRELESS_ENERGY_TRANSMITTER.get()));
        menu.clicked(0, 0, ClickType.PICKUP, world.player);

        assertTrue(menu.getCarried().is(ModItems.WIRELESS_ENERGY_TRANSMITTER.get()));
        // Taking the result drains all 1000 mB, leaving 0.
        assertEquals(0, workbench.getTank().getFluidAmount());
        assertTrue(gridEmpty());
    }

    @Test
    void gridReturnsToThePlayerOnEscape() {
        menu.getSlot(1).set(new ItemStack(Items.DIAMOND, 3));
        // The arguments are window handle 0, the Escape key, scancode 0, action 1 (GLFW press) and
        // no modifiers. This closes the screen the same way a player would.
        Minecraft.getInstance().keyboardHandler.keyPress(0L, GLFW.GLFW_KEY_ESCAPE, 0, 1, 0);
        // Slot 0 holds the field guide the player got on first join.
        assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND, 3), world.player.getInventory().getItem(1)));
    }
}
