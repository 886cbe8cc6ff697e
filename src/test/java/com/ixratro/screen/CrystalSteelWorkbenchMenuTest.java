package com.ixratro.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.CrystalSteelWorkbenchBlockEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModFluids;
import com.ixratro.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

/** J29: the Crystal Steel Workbench crafts from its 5x5 grid, with plasma juice for some recipes. */
class CrystalSteelWorkbenchMenuTest {
    private static final BlockPos POS = new BlockPos(2, 64, 1);
    private final TestWorld world = new TestWorld();
    private final CrystalSteelWorkbenchBlockEntity workbench;
    private final CrystalSteelWorkbenchMenu menu;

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

    private boolean gridEmpty() {
        for (int i = 1; i <= 25; i++) {
            if (menu.getSlot(i).hasItem()) {
                return false;
            }
        }
        return true;
    }

    @Test
    void forgePatternMakesTheForgeAndTakingItEmptiesTheGrid() {
        layOut("AAAAAABABAAACAAABABAAAAAA", ModItems.INV_INGOT, ModItems.TYCON_INGOT, ModItems.ELECTRIC_FURNACE);
        assertTrue(menu.getSlot(0).getItem().is(ModItems.ULTRA_HIGH_PRESSURE_INV_FORGE.get()));

        menu.clicked(0, 0, ClickType.PICKUP, world.player);

        assertTrue(menu.getCarried().is(ModItems.ULTRA_HIGH_PRESSURE_INV_FORGE.get()));
        assertTrue(gridEmpty());
    }

    @Test
    void fluidRecipeNeedsAThousandMillibucketsAndDrainsThem() {
        workbench.getTank().fill(new FluidStack(ModFluids.CONCENTRATED_PLASMA_JUICE.get(), 999), IFluidHandler.FluidAction.EXECUTE);
        layOut(" A A A B A A A  CDC CCECC", ModItems.COMET_FRUIT, Items.ENDER_PEARL, ModItems.CRYSTAL_INGOT, Items.BEACON,
                ModItems.AUTOMATIC_COMPONENT);
        assertTrue(menu.getSlot(0).getItem().isEmpty());

        workbench.getTank().fill(new FluidStack(ModFluids.CONCENTRATED_PLASMA_JUICE.get(), 1), IFluidHandler.FluidAction.EXECUTE);
        menu.broadcastChanges();
        assertTrue(menu.getSlot(0).getItem().is(ModItems.WIRELESS_ENERGY_TRANSMITTER.get()));
        menu.clicked(0, 0, ClickType.PICKUP, world.player);

        assertTrue(menu.getCarried().is(ModItems.WIRELESS_ENERGY_TRANSMITTER.get()));
        assertEquals(0, workbench.getTank().getFluidAmount());
        assertTrue(gridEmpty());
    }

    @Test
    void gridReturnsToThePlayerOnClose() {
        menu.getSlot(1).set(new ItemStack(Items.DIAMOND, 3));
        world.player.closeContainer();
        // Slot 0 holds the field guide the player got on first join.
        assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND, 3), world.player.getInventory().getItem(1)));
    }
}
