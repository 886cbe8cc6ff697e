/*
 * Runs the INV forge's alloy recipe with a heat block beside it and FE in its store. Recipes are
 * chosen by clicking rows on the screen. The tests check the output slot, the energy spent,
 * progress kept at zero without enough heat or energy, and the energy value the client menu shows
 * after it drops below 65,536.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.UltraHighPressureInvForgeMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The Ultra-High-Pressure INV Forge runs its selected alloy recipe while heat touches it. */
class UltraHighPressureInvForgeTest {
    private final TestWorld world = new TestWorld();
    /**
     * The initializer uses world, so world must stay declared above it.
     */
    private final UltraHighPressureInvForgeBlockEntity forge =
            world.place(TestWorld.FURNACE_POS, ModBlocks.ULTRA_HIGH_PRESSURE_INV_FORGE.get());

    /**
     * Slots 0 to 2 take one ingot each; slot 4 receives the product.
     */
    private void loadIngots() {
        forge.getInventory().setStackInSlot(0, new ItemStack(ModItems.TYCON_INGOT.get()));
        forge.getInventory().setStackInSlot(1, new ItemStack(ModItems.INV_INGOT.get()));
        forge.getInventory().setStackInSlot(2, new ItemStack(ModItems.GREEN_IRON_INGOT.get()));
    }

    @Test
    void threeIngotsBesideLavaBecomeATyconPressurizedIngot() {
        loadIngots();
        // Lava directly below the forge counts as heat.
        world.level.setBlock(TestWorld.FURNACE_POS.relative(Direction.DOWN), Blocks.LAVA.defaultBlockState(), 3);
        TestWorld.charge(forge.getEnergyStorage(null), 100_000);
        // recipe rows of the 300 x 194 window start at (10, 40), 32 px apart
        world.use(TestWorld.FURNACE_POS);
        // Assumes a 480 × 270 screen: the window's corner is at (90, 38).
        int left = (480 - 300) / 2;
        int top = (270 - 194) / 2;
        // The second row starts 32 px below the first, so y 40 + 32 + 5 selects recipe 1; the next
        // click at y 45 selects recipe 0 again.
        Minecraft.getInstance().screen.mouseClicked(left + 20, top + 40 + 32 + 5, 0);
        assertEquals(1, forge.selectedRecipe());
        Minecraft.getInstance().screen.mouseClicked(left + 20, top + 40 + 5, 0);
        assertEquals(0, forge.selectedRecipe());

        world.tick(160);

        // 160 ticks complete one Tycon pressurized ingot in slot 4.
        assertTrue(ItemStack.matches(new ItemStack(ModItems.TYCON_PRESSURIZED_INGOT.get()), forge.getInventory().getStackInSlot(4)));
        // The run spends 12,800 FE, which is 80 FE a tick over 160 ticks.
        assertEquals(100_000 - 12_800, forge.getEnergyStorage(null).getEnergyStored());
        assertTrue(TestWorld.screenText(0, 0).containsAll(List.of("Ultra-High-Pressure INV Forge", "Recipes (4)",
                "Heat ready")));
    }

    @Test
    void noHeatOrTooLittleEnergyMeansNoProgress() {
        loadIngots();
        TestWorld.charge(forge.getEnergyStorage(null), 79);
        world.tick(3);
        // Data index 2 is the progress; with 79 FE, one short of 80, and no heat, it stays 0.
        assertEquals(0, forge.getData().get(2));

        world.level.setBlock(TestWorld.FURNACE_POS.relative(Direction.EAST), Blocks.CAMPFIRE.defaultBlockState(), 3);
        world.tick(3);
        // A campfire to the east supplies heat, but 79 FE is still too little, so there is no
        // progress and no energy is spent.
        assertEquals(0, forge.getData().get(2));
        assertEquals(79, forge.getEnergyStorage(null).getEnergyStored());

        TestWorld.charge(forge.getEnergyStorage(null), 100_000);
        world.level.setBlock(TestWorld.FURNACE_POS.relative(Direction.EAST), Blocks.AIR.defaultBlockState(), 3);
        world.tick(3);
        // Plenty of energy without heat gives no progress and draws nothing from the store.
        assertEquals(0, forge.getData().get(2));
        assertEquals(100_000, forge.getEnergyStorage(null).getEnergyStored());
    }

    @Test
    void clientShowsEnergyThatFellAcrossA16BitBoundary() {
        loadIngots();
        world.level.setBlock(TestWorld.FURNACE_POS.relative(Direction.DOWN), Blocks.MAGMA_BLOCK.defaultBlockState(), 3);
        // 65,600 is above 65,535, the largest 16-bit value, so the client needs more than one
        // 16-bit field to show it.
        TestWorld.charge(forge.getEnergyStorage(null), 65_600);
        world.use(TestWorld.FURNACE_POS);
        // Takes the client player's menu, which gets its energy only from what the server syncs.
        UltraHighPressureInvForgeMenu client = (UltraHighPressureInvForgeMenu) Minecraft.getInstance().player.containerMenu;
        assertEquals(65_600, client.energy());

        world.tick(1);

        // One tick at 80 FE takes 65,600 to 65,520, below 65,536, and the client shows the new
        // value.
        assertEquals(65_520, client.energy());
    }
}
