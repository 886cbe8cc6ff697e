/*
 * Drives the Expandable Storage Device in two ways: as a player clicking its screen, and through
 * its cell and pipe item handlers. Installing a storage component unlocks storage slots. Each item
 * type keeps a single slot, whose count may go past a normal stack, and the screen's pages show
 * only unlocked slots. The click helpers turn image coordinates into screen coordinates, so open
 * must run first to set the screen field.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.client.gui.AdvancedIndustrialStorageScreen;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** The Expandable Storage Device takes its capacity from its storage components. */
class ExpandableStorageTest {
    private static final BlockPos POS = new BlockPos(0, 64, 2);
    private final TestWorld world = new TestWorld();
    private final ExpandableStorageBlockEntity storage = world.place(POS, ModBlocks.EXPANDABLE_STORAGE_DEVICE.get());
    private final IItemHandler cells = storage.getCellInventory();
    private final IItemHandler pipe = storage.getPipeItemHandler();
    /**
     * Set by open, which must run before click or clickStorage.
     */
    private AdvancedIndustrialStorageScreen screen;

    /** The player right-clicks the device; its screen opens. */
    private void open() {
        world.use(POS);
        screen = (AdvancedIndustrialStorageScreen) Minecraft.getInstance().screen;
    }

    /** Clicks the screen at (x, y) of its image, which is 176 wide and 234 high. */
    private void click(int x, int y) {
        // Centres the 176 x 234 image the way the screen does, then adds the offset within the
        // image; button 0 is the left mouse button.
        screen.mouseClicked((screen.width - 176) / 2 + x, (screen.height - 234) / 2 + y, 0);
    }

    private void clickStorage(int place) {
        // Storage places run in rows of nine, 18 pixels apart, starting at (9, 19): place 10 is
        // column 1, row 1, so (27, 37).
        click(9 + place % 9 * 18, 19 + place / 9 * 18);
    }

    @Test
    void playerInstallsAComponentAndStoresTwoTypesThroughTheScreen() {
        Inventory inventory = world.player.getInventory();
        inventory.setItem(0, new ItemStack(ModItems.STORAGE_COMPONENT_10K.get()));
        inventory.setItem(1, new ItemStack(Items.STONE, 64));
        inventory.setItem(2, new ItemStack(Items.STICK, 5));
        inventory.setItem(3, new ItemStack(Items.STONE, 64));
        open();

        // The clicks at x -10 sit left of the image; after (-10, 54), the click at (36, 55)
        // installs the component taken from hotbar slot 0 (x 9 at y 211).
        click(-10, 54);
        click(9, 211);
        click(36, 55);
        assertEquals(ModItems.STORAGE_COMPONENT_10K.get().itemTypes(), storage.getUnlockedStorageSlots());

        // After (-10, 30), the storage places take clicks; hotbar x 27, 45 and 63 hold the stone,
        // the sticks and the second stone.
        click(-10, 30);
        click(27, 211);
        clickStorage(0);
        click(45, 211);
        clickStorage(1);
        click(63, 211);
        clickStorage(2);
        AbstractContainerMenu menu = world.player.containerMenu;
        // The second stone is still carried because stone already has place 0, so place 2 refuses
        // it; dropping it on place 0 merges the two into 128.
        assertEquals(64, menu.getCarried().getCount());
        clickStorage(0);
        assertEquals(128, storage.getStorageStack(0).getCount());
        assertTrue(storage.getStorageStack(1).is(Items.STICK));
        assertTrue(storage.getStorageStack(2).isEmpty());
        assertTrue(TestWorld.screenText(0, 0).contains("Per type: 10,000"));

        // With items stored, an empty-handed click on the component cell takes nothing out, and
        // the 63 unlocked slots stay.
        click(-10, 54);
        click(36, 55);
        assertTrue(menu.getCarried().isEmpty());
        assertEquals(63, storage.getUnlockedStorageSlots());
    }

    @Test
    void pagesShowTheUnlockedSlotsAndOversizedStacksLeaveAStackAtATime() {
        cells.insertItem(0, new ItemStack(ModItems.STORAGE_COMPONENT_10K.get()), false);
        cells.insertItem(1, new ItemStack(ModItems.STORAGE_COMPONENT_10K.get()), false);
        pipe.insertItem(54, new ItemStack(Items.STONE, 100), false);
        open();
        AbstractContainerMenu client = screen.getMenu();

        // One click on the page control at (162, 10) moves to page two, where menu slot 6 shows
        // storage slot 54.
        click(162, 10);
        assertEquals(100, client.getSlot(6).getItem().getCount());
        // A shift-click moves at most one normal stack: of 100 stone, 64 go to hotbar slot 8 and
        // 36 stay.
        world.player.containerMenu.clicked(6, 0, ClickType.QUICK_MOVE, world.player);
        assertEquals(36, storage.getStorageStack(54).getCount());
        assertEquals(64, world.player.getInventory().getItem(8).getCount());

        // Two components give 2 × 63 = 126 slots; page two starts at 54, so page three holds 108
        // to 125, the last 18, which makes menu slots 6 to 23 active and 24 not.
        click(162, 10);
        assertTrue(client.getSlot(6 + 17).isActive());
        assertFalse(client.getSlot(6 + 18).isActive());
        // A further click still reads 3/3, so paging stays on the last page.
        click(162, 10);
        assertTrue(TestWorld.screenText(0, 0).contains("3/3"));

        // Counts past a stack's size survive saving.
        ExpandableStorageBlockEntity loaded = new ExpandableStorageBlockEntity(POS, storage.getBlockState());
        loaded.loadWithComponents(storage.saveWithoutMetadata(RegistryAccess.EMPTY), RegistryAccess.EMPTY);
        assertEquals(36, loaded.getStorageStack(54).getCount());
    }

    @Test
    void eachTypeKeepsOneSlotAndOnlyComponentsAreCells() {
        // A stick is not a storage component, so the cell handler hands it back.
        assertFalse(cells.insertItem(1, new ItemStack(Items.STICK), false).isEmpty());
        cells.insertItem(0, new ItemStack(ModItems.STORAGE_COMPONENT_10K.get()), false);
        pipe.insertItem(0, new ItemStack(Items.STONE, 10), false);

        // Stone already has slot 0, so slot 5 refuses all ten; sticks, a new type, go in.
        assertEquals(10, pipe.insertItem(5, new ItemStack(Items.STONE, 10), false).getCount());
        assertTrue(pipe.insertItem(5, new ItemStack(Items.STICK, 10), false).isEmpty());
        assertFalse(storage.canRemoveStorageCell(6));
        // Past the 63 unlocked slots nothing goes in.
        assertEquals(1, pipe.insertItem(63, new ItemStack(Items.RAW_IRON), false).getCount());
    }
}
