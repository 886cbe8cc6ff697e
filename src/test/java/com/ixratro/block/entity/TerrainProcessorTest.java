/*
 * Drives the Terrain Processor through its screen and menu: job coordinates, fill and replace
 * toggles, Start and Stop, and material and upgrade slots. After ticking, the tests check the
 * blocks in the chunk layers, what the inventory gained or lost, and the job values the block
 * entity keeps.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.TerrainProcessorMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The Terrain Processor fills a chunk's layers with building material. */
class TerrainProcessorTest {
    private static final BlockPos POS = new BlockPos(0, 64, 2);
    private final TestWorld world = new TestWorld();
    /**
     * Relies on world being declared and set up first, since the initializer places the block in
     * it.
     */
    private final TerrainProcessorBlockEntity processor = world.place(POS, ModBlocks.TERRAIN_PROCESSOR.get());

    /**
     * Opens the processor's menu for the player and returns it as the server-side menu.
     */
    private TerrainProcessorMenu openMenu() {
        world.use(POS);
        return (TerrainProcessorMenu) world.player.containerMenu;
    }

    /**
     * The player types chunk 0, 0 and y 60 to 64 into the processor's screen, turns fill on and presses Start;
     * reopened, the screen shows that job, and Stop keeps it and stops the work.
     */
    @Test
    void fillsTheChunkLayersTypedIntoTheScreenWithStone() {
        // Slot 2 is one of the material slots the fill draws from.
        processor.inventory().insertItem(2, new ItemStack(Items.STONE, 64), false);
        openMenu();
        Screen screen = Minecraft.getInstance().screen;
        // Centres the 226 × 298 window to get its top-left corner.
        int left = (screen.width - 226) / 2;
        int top = (screen.height - 298) / 2;
        String[] typed = {"0", "0", "60", "64"};
        for (int i = 0; i < 4; i++) {
            // i % 2 picks the column and i / 2 the row: chunk X at (41, 35), chunk Z at (117, 35),
            // min Y at (41, 63), max Y at (117, 63).
            screen.mouseClicked(left + 41 + i % 2 * 76, top + 35 + i / 2 * 28, 0);
            TestWorld.type(typed[i]);
        }
        // (41, 85) turns fill on; (41, 131) presses Start.
        screen.mouseClicked(left + 41, top + 85, 0);
        screen.mouseClicked(left + 41, top + 131, 0);
        world.tick(10);

        // The bottom layer fills first, row by row, until the 64 stone are used up.
        for (int i = 0; i < 64; i++) {
            // Filling runs along x first, then along z: block i sits at x = i % 16, z = i / 16, so
            // the 64 stone fill z 0 to 3 at y 60.
            assertTrue(world.level.getBlockState(new BlockPos(i % 16, 60, i / 16)).is(Blocks.STONE));
        }
        // The 65th position, (0, 60, 4), stays air because the stone ran out.
        assertTrue(world.level.getBlockState(new BlockPos(0, 60, 4)).isAir());
        assertTrue(processor.inventory().getStackInSlot(2).isEmpty());

        // Stone put into slot 5 is also used and resumes at the first air block left in the layer.
        processor.inventory().insertItem(5, new ItemStack(Items.STONE, 64), false);
        world.tick(1);
        assertTrue(world.level.getBlockState(new BlockPos(0, 60, 4)).is(Blocks.STONE));

        openMenu();
        assertTrue(TestWorld.screenText(0, 0).containsAll(List.of("0", "60", "64", "Fill: On", "Replace only: Off")));
        // (117, 131) is Stop, on the same row as Start.
        Minecraft.getInstance().screen.mouseClicked(left + 117, top + 131, 0);
        world.tick(1);
        // One tick after Stop, the next position (0, 60, 5) is still air.
        assertTrue(world.level.getBlockState(new BlockPos(0, 60, 5)).isAir());
        // Stopping keeps the typed job: the coordinates and the fill flag are unchanged.
        assertEquals(List.of(0, 0, 60, 64), List.of(processor.chunkX(), processor.chunkZ(), processor.minY(), processor.maxY()));
        assertTrue(processor.fill());
    }

    @Test
    void clearingWaitsForAMiningUpgradeAndCollectsWhatItBreaks() {
        BlockPos dirt = new BlockPos(3, 61, 3);
        world.level.setBlock(dirt, Blocks.DIRT.defaultBlockState(), 3);
        // Sets a clear-only job on layer 61 straight through the menu, skipping the screen; fill
        // and replace-only are both false.
        openMenu().configure(world.player, 0, 0, 61, 61, false, false, TerrainProcessorBlockEntity.ACTION_START);
        world.tick(20);
        // Without a mining upgrade, 20 ticks leave the dirt in place.
        assertTrue(world.level.getBlockState(dirt).is(Blocks.DIRT));

        processor.upgrades().insertItem(0, new ItemStack(ModItems.MINING_UPGRADE_COMPONENT.get()), false);
        world.tick(20);
        assertTrue(world.level.getBlockState(dirt).isAir());
        // The broken dirt is collected into inventory slot 0.
        assertTrue(ItemStack.matches(new ItemStack(Items.DIRT), processor.inventory().getStackInSlot(0)));
    }

    @Test
    void materialSlotsTakeOnlyBuildingMaterialAndShiftClickFillsThem() {
        TerrainProcessorMenu menu = openMenu();
        assertFalse(menu.getSlot(2).mayPlace(new ItemStack(Items.STICK)));
        // Slot 0 takes what clearing collects and refuses stone placed by hand.
        assertFalse(menu.getSlot(0).mayPlace(new ItemStack(Items.STONE)));

        // Hotbar slot 0 is menu slot 42.
        world.player.getInventory().setItem(0, new ItemStack(Items.STONE, 20));
        world.player.getInventory().setItem(1, new ItemStack(Items.STICK, 3));
        // Shift-clicking moves the 20 stone into material slot 2, while the 3 sticks stay in
        // hotbar slot 1.
        menu.clicked(42, 0, ClickType.QUICK_MOVE, world.player);
        menu.clicked(43, 0, ClickType.QUICK_MOVE, world.player);
        assertEquals(20, processor.inventory().getStackInSlot(2).getCount());
        assertEquals(3, world.player.getInventory().getItem(1).getCount());
    }
}
