/*
 * Tests the Ore Vein Data Collector, which uses energy to survey ore types. It turns a slime ball
 * in its input slot into a Flux Ore Gel that lists the ingots those ores smelt to. The constructor
 * replaces the server's recipes with two smelting recipes, so the survey finds exactly two types,
 * then places the collector and loads the input. The survey takes 600 ticks per type at 200 FE a
 * tick, as the checks show.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.item.FluxOreGelItem;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;

import org.junit.jupiter.api.Test;

/** The collector surveys the world's ore types and writes them into a Flux Ore Gel. */
class OreVeinDataCollectorTest {
    private final TestWorld world = new TestWorld();
    private final OreVeinDataCollectorBlockEntity collector;

    OreVeinDataCollectorTest() {
        // the world's plains hold iron and gold ore: N = 2 ore types once both smelt to ingots
        world.server.getRecipeManager().replaceRecipes(List.of(smelting(Items.IRON_ORE, Items.IRON_INGOT),
                smelting(Items.GOLD_ORE, Items.GOLD_INGOT)));
        collector = world.place(TestWorld.FURNACE_POS, ModBlocks.ORE_VEIN_DATA_COLLECTOR.get());
        collector.getInventory().setStackInSlot(OreVeinDataCollectorBlockEntity.INPUT_SLOT, new ItemStack(Items.SLIME_BALL));
    }

    private static RecipeHolder<?> smelting(Item ore, Item ingot) {
        // Item.toString gives the namespaced id, and substring(10) drops the 10-character
        // "minecraft:" prefix: "minecraft:iron_ingot" becomes "iron_ingot".
        return new RecipeHolder<>(ResourceLocation.withDefaultNamespace(ingot.toString().substring(10)),
                new SmeltingRecipe("", CookingBookCategory.MISC, Ingredient.of(ore), new ItemStack(ingot), 0.7F, 200));
    }

    @Test
    void slimeBallBecomesAGelListingBothIngots() {
        TestWorld.charge(collector.getEnergyStorage(null), 1_000_000);
        world.use(TestWorld.FURNACE_POS);

        world.tick(600);
        // After 600 ticks, one of the two types is done.
        assertTrue(TestWorld.screenText(0, 0).containsAll(List.of("Ore Vein Data Collector", "1/2")));
        world.tick(600);

        ItemStack gel = collector.getInventory().getStackInSlot(OreVeinDataCollectorBlockEntity.OUTPUT_SLOT);
        assertTrue(gel.is(ModItems.FLUX_ORE_GEL.get()));
        assertEquals(Set.of(ResourceLocation.withDefaultNamespace("iron_ingot"), ResourceLocation.withDefaultNamespace("gold_ingot")),
                FluxOreGelItem.ingots(gel));
        assertTrue(collector.getInventory().getStackInSlot(OreVeinDataCollectorBlockEntity.INPUT_SLOT).isEmpty());
        // 1,200 ticks at 200 FE a tick is 240,000 FE.
        assertEquals(1_000_000 - 240_000, collector.getEnergyStorage(null).getEnergyStored());
    }

    @Test
    void tooLittleEnergyStopsTheSurvey() {
        // 199 FE is one below a tick's 200 FE, so the survey never starts: data entry 2 stays 0
        // and entry 5 reports no energy.
        TestWorld.charge(collector.getEnergyStorage(null), 199);
        world.tick(3);
        assertEquals(0, collector.getData().get(2));
        assertEquals(OreVeinDataCollectorBlockEntity.STATUS_NO_ENERGY, collector.getData().get(5));
        assertEquals(199, collector.getEnergyStorage(null).getEnergyStored());
    }
}
