/*
 * Exercises the Integrated Smelting Furnace, which smelts the contents of its own storage slots
 * with energy and sets its block LIT while it works. The tests fill storage directly or through
 * the automation handler, charge energy, tick the world, then read back stacks, energy, the LIT
 * state and the client menu. Smelting costs 40 FE per item per tick over 100 ticks, as the energy
 * checks show. A storage component in upgrade slot 4 sets the tier, adds menu rows and allows
 * oversized stacks. Taking it out is refused while storage holds more than the lower tier allows.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.IntegratedSmeltingFurnaceBlock;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.IntegratedSmeltingFurnaceMenu;

import java.util.ArrayList;
import java.util.List;

import com.ixratro.client.gui.IntegratedSmeltingFurnaceScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

/** The Integrated Smelting Furnace smelts its storage in place. */
class IntegratedSmeltingFurnaceTest {
    private final TestWorld world = new TestWorld();
    private final IntegratedSmeltingFurnaceBlockEntity furnace = world.placeFurnace();

    private void charge(int energy) {
        IEnergyStorage storage = furnace.getEnergyStorage(null);
        // One call may accept less than asked, so it loops; the loop ends once the target is met
        // or a call accepts nothing, so a full storage cannot spin forever.
        while (storage.getEnergyStored() < energy && storage.receiveEnergy(energy - storage.getEnergyStored(), false) > 0) {
            // the furnace takes 100k FE a tick at most
        }
    }

    private boolean lit() {
        // Reads the LIT property of the block state, which is true while smelting runs.
        return world.level.getBlockState(TestWorld.FURNACE_POS).getValue(IntegratedSmeltingFurnaceBlock.LIT);
    }

    @Test
    void smeltsEightRawIronIntoOneStackOfIngots() {
        for (int slot = 0; slot < 8; slot++) {
            // One raw iron into each of slots 0 to 7, through automation.
            furnace.getAutomationHandler().insertItem(slot, new ItemStack(Items.RAW_IRON), false);
        }
        charge(2_000_000);
        furnace.setMode(IntegratedSmeltingFurnaceBlockEntity.MODE_ONCE);

        world.tick(99);
        assertTrue(lit());
        world.tick(1);

        // Finished ingots gather in slot 0 as one stack of eight, which empties slots 1 to 7.
        assertTrue(ItemStack.matches(new ItemStack(Items.IRON_INGOT, 8), furnace.getStorage().getStackInSlot(0)));
        for (int slot = 1; slot < 8; slot++) {
            assertTrue(furnace.getStorage().getStackInSlot(slot).isEmpty());
        }
        // 8 items × 40 FE × 100 ticks = 32,000 FE.
        assertEquals(2_000_000 - 32_000, furnace.getEnergyStorage(null).getEnergyStored());
        assertTrue(furnace.isFinished(0));
        // finished ingots may leave through automation, raw input may not
        assertEquals(8, furnace.getAutomationHandler().extractItem(0, 64, true).getCount());
    }

    @Test
    void tooLittleEnergyMeansNoProgressAndUnlit() {
        furnace.getStorage().setStackInSlot(0, new ItemStack(Items.RAW_IRON, 3));
        // 39 FE is one below the 40 FE a single item needs per tick, so nothing starts.
        charge(39);
        world.tick(5);
        // Data entry 2 is read here as the smelting progress.
        assertEquals(0, furnace.getData().get(2));
        assertFalse(lit());
        assertEquals(39, furnace.getEnergyStorage(null).getEnergyStored());
        // The other half of the first test's rule: raw iron that is not yet smelted cannot be
        // pulled out through automation.
        assertTrue(furnace.getAutomationHandler().extractItem(0, 1, true).isEmpty());
    }

    @Test
    void itemWithoutRecipeIsSkipped() {
        furnace.getStorage().setStackInSlot(0, new ItemStack(Items.STICK, 5));
        furnace.getStorage().setStackInSlot(1, new ItemStack(Items.RAW_IRON));
        charge(100_000);
        // The stick has no smelting recipe and costs nothing: 1 item × 40 FE × 100 ticks = 4,000
        // FE.
        world.tick(100);
        assertTrue(ItemStack.matches(new ItemStack(Items.STICK, 5), furnace.getStorage().getStackInSlot(0)));
        assertTrue(ItemStack.matches(new ItemStack(Items.IRON_INGOT), furnace.getStorage().getStackInSlot(1)));
        assertEquals(100_000 - 4_000, furnace.getEnergyStorage(null).getEnergyStored());
    }

    @Test
    void clientShowsEnergyThatFellAcrossA16BitBoundary() {
        furnace.getStorage().setStackInSlot(0, new ItemStack(Items.RAW_IRON));
        furnace.getStorage().setStackInSlot(1, new ItemStack(Items.RAW_IRON));
        // Two items draw 80 FE a tick, so 30 × 65,536 + 40 falls to 30 × 65,536 - 40. That crosses
        // a multiple of 65,536, so the low and the high 16 bits both change in one tick, and the
        // client must still rebuild the full value.
        charge(30 * 65_536 + 40);
        world.use(TestWorld.FURNACE_POS);
        IntegratedSmeltingFurnaceMenu client = (IntegratedSmeltingFurnaceMenu) Minecraft.getInstance().player.containerMenu;
        assertEquals(30 * 65_536 + 40, client.energy());

        world.tick(1);

        assertEquals(30 * 65_536 - 40, client.energy());
    }

    @Test
    void storageComponentThatWouldStrandItemsIsRefused() {
        world.use(TestWorld.FURNACE_POS);
        IntegratedSmeltingFurnaceMenu menu = (IntegratedSmeltingFurnaceMenu) world.player.containerMenu;
        // The tier 4 component is set straight into upgrade slot 4, without going through the
        // menu.
        furnace.getUpgrades().setStackInSlot(4, new ItemStack(ModItems.INDUSTRIAL_STORAGE_COMPONENT_4.get()));
        furnace.getStorage().setStackInSlot(40, new ItemStack(Items.RAW_IRON, 500));

        // Menu slot 58 holds that component; with 500 raw iron in storage slot 40, picking it up
        // is refused and the tier stays 4.
        menu.clicked(58, 0, ClickType.PICKUP, world.player);
        assertTrue(menu.getCarried().isEmpty());
        assertEquals(4, furnace.tier());

        furnace.getStorage().setStackInSlot(40, ItemStack.EMPTY);
        furnace.getStorage().setStackInSlot(0, new ItemStack(Items.RAW_IRON, 80));
        // 80 raw iron in slot 0 also keeps the component in, while 64 lets it go and drops the
        // tier to 0.
        menu.clicked(58, 0, ClickType.PICKUP, world.player);
        assertTrue(menu.getCarried().isEmpty());

        furnace.getStorage().setStackInSlot(0, new ItemStack(Items.RAW_IRON, 64));
        menu.clicked(58, 0, ClickType.PICKUP, world.player);
        assertEquals(0, furnace.tier());
    }

    @Test
    void storageComponentReopensTheScreenWithMoreRows() {
        world.use(TestWorld.FURNACE_POS);
        world.player.containerMenu.setCarried(new ItemStack(ModItems.INDUSTRIAL_STORAGE_COMPONENT_2.get()));
        world.player.containerMenu.clicked(58, 0, ClickType.PICKUP, world.player);
        // The tick lets the reopened menu reach the client. That menu then has 5 rows, is the same
        // menu the open screen holds, and has slot 44 active.
        world.tick(1);

        IntegratedSmeltingFurnaceMenu client = (IntegratedSmeltingFurnaceMenu) Minecraft.getInstance().player.containerMenu;
        assertEquals(5, client.rows());
        assertSame(client, ((IntegratedSmeltingFurnaceScreen) Minecraft.getInstance().screen).getMenu());
        assertTrue(client.getSlot(44).isActive());
    }

    @Test
    void modeButtonOnTheScreenSetsTheMode() {
        world.use(TestWorld.FURNACE_POS);
        IntegratedSmeltingFurnaceScreen screen = (IntegratedSmeltingFurnaceScreen) Minecraft.getInstance().screen;
        int left = (screen.width - 176) / 2;
        int top = (screen.height - 178) / 2;
        // The first click is 10 pixels left of the 176 x 178 image; the second, further left,
        // picks the entry that sets MODE_TWICE.
        screen.mouseClicked(left - 10, top + 50, 0);
        screen.mouseClicked(left - 70, top + 66 + 36 + 8, 0);
        assertEquals(IntegratedSmeltingFurnaceBlockEntity.MODE_TWICE, furnace.mode());
    }

    @Test
    void oversizedStacksSurviveSaveAndLoad() {
        furnace.getUpgrades().setStackInSlot(4, new ItemStack(ModItems.INDUSTRIAL_STORAGE_COMPONENT_4.get()));
        // 999 is far past a normal stack of 64.
        furnace.getStorage().setStackInSlot(3, new ItemStack(Items.RAW_IRON, 999));

        IntegratedSmeltingFurnaceBlockEntity loaded = new IntegratedSmeltingFurnaceBlockEntity(TestWorld.FURNACE_POS,
                furnace.getBlockState());
        // A round trip through saved data; the tier comes back with the upgrade slot.
        loaded.loadWithComponents(furnace.saveWithoutMetadata(world.level.registryAccess()), world.level.registryAccess());

        assertTrue(ItemStack.matches(new ItemStack(Items.RAW_IRON, 999), loaded.getStorage().getStackInSlot(3)));
        assertEquals(4, loaded.tier());
    }

    @Test
    void breakingDropsContentsInNormalStacks() {
        furnace.getUpgrades().setStackInSlot(4, new ItemStack(ModItems.INDUSTRIAL_STORAGE_COMPONENT_3.get()));
        furnace.getStorage().setStackInSlot(0, new ItemStack(Items.RAW_IRON, 99));

        // Flag 3 updates neighbours and sends the change to clients.
        world.level.setBlock(TestWorld.FURNACE_POS, Blocks.AIR.defaultBlockState(), 3);

        List<String> drops = new ArrayList<>();
        for (Entity entity : world.level.getAllEntities()) {
            if (entity instanceof ItemEntity item) {
                drops.add(item.getItem().toString());
            }
        }
        // The 99 raw iron drop as 64 + 35, then the component; the list follows the world's entity
        // order.
        assertEquals(List.of("64 minecraft:raw_iron", "35 minecraft:raw_iron", "1 ixratro:industrial_storage_component_3"), drops);
        // The block entity is gone along with the block.
        assertEquals(null, world.level.getBlockEntity(TestWorld.FURNACE_POS));
    }
}
