/*
 * Tests the AP Slime Farm with Flux Slimes spawned inside its built enclosure and taught an item
 * through learn. One test runs raw iron through two slimes and checks the ingots and the energy
 * used. The other opens the controller's screen with one power component fitted and reads the
 * slime count and the price per item.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.entity.FluxSlime;
import com.ixratro.registry.ModEntities;
import com.ixratro.registry.ModItems;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The AP Slime Farm placed from its item, with Flux Slimes in its enclosure. */
class ApSlimeFarmTest {
    static final BlockPos GROUND = new BlockPos(20, 63, 20);

    @Test
    void twoSlimesThatKnowIronTurnSixteenRawIronIntoIngots() {
        TestWorld world = new TestWorld();
        ApSlimeFarmBlockEntity farm = world.placeOnStone(ModItems.AP_SLIME_FARM.get(), GROUND);
        world.build(farm.layout());
        TestWorld.charge(farm.getEnergyStorage(null), ApSlimeFarmBlockEntity.ENERGY_CAPACITY);
        for (int i = 0; i < 2; i++) {
            BlockPos at = farm.layout().pos(3 + i, 0, 3);
            FluxSlime slime = world.spawn(ModEntities.FLUX_SLIME.get(), at.getX() + 0.5D, at.getZ() + 0.5D);
            // The id iron_ingot is a vanilla id, built with withDefaultNamespace.
            slime.learn(Set.of(ResourceLocation.withDefaultNamespace("iron_ingot")));
        }
        // Input slot 0 refuses a stick and returns it. The raw iron is then set directly.
        assertEquals(1, farm.getInventory().insertItem(0, new ItemStack(Items.STICK), false).getCount());
        farm.getInventory().setStackInSlot(0, new ItemStack(Items.RAW_IRON, 16));

        world.tick(40);
        // The first output slot is index INPUT_SLOTS, just after the inputs. All 16 raw iron come
        // out as one stack of 16 ingots.
        assertTrue(farm.getInventory().getStackInSlot(ApSlimeFarmBlockEntity.INPUT_SLOTS).is(Items.IRON_INGOT));
        assertEquals(16, farm.getInventory().getStackInSlot(ApSlimeFarmBlockEntity.INPUT_SLOTS).getCount());
        // 6400 FE for 16 items is 400 FE per item without power components.
        assertEquals(6400, ApSlimeFarmBlockEntity.ENERGY_CAPACITY - farm.getEnergyStorage(null).getEnergyStored());
    }

    @Test
    void theScreenCountsTheSlimesAndPricesItemsWithThePowerSaving() {
        TestWorld world = new TestWorld();
        ApSlimeFarmBlockEntity farm = world.placeOnStone(ModItems.AP_SLIME_FARM.get(), GROUND);
        world.build(farm.layout());
        BlockPos at = farm.layout().pos(3, 0, 3);
        world.spawn(ModEntities.FLUX_SLIME.get(), at.getX() + 0.5D, at.getZ() + 0.5D)
                .learn(Set.of(ResourceLocation.withDefaultNamespace("iron_ingot")));
        // One power component brings the price from 400 to 300 FE per item, a quarter less.
        farm.getUpgradeSlots().setStackInSlot(0, new ItemStack(ModItems.POWER_COMPONENT.get()));
        world.tick(40);

        world.player.setPos(GROUND.getX() + 0.5D, GROUND.getY() + 1.0D, GROUND.getZ() - 1.5D);
        world.use(GROUND.above());
        int left = (Minecraft.getInstance().screen.width - 230) / 2;
        int top = (Minecraft.getInstance().screen.height - 234) / 2;
        // The text is read with the mouse at (130, 50) on the background, and it includes the
        // counts and the price.
        List<String> text = TestWorld.screenText(left + 130, top + 50);
        assertTrue(text.contains("1/1/0"));
        assertTrue(text.contains("300 FE per item"));
    }
}
