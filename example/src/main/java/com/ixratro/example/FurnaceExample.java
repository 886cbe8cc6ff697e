/*
 * Runs a scripted demo of the Integrated Smelting Furnace: it starts the host, leaves raw iron
 * smelting as the only recipe, places the furnace at a fixed spot in the overworld, fills eight
 * input slots and its energy buffer, ticks the world, prints what the furnace holds, then
 * right-clicks it as the first online player and renders the screen that opens. Each step depends
 * on the one before, so the order of calls in main matters.
 */
package com.ixratro.example;

import com.ixratro.block.entity.IntegratedSmeltingFurnaceBlockEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.energy.IEnergyStorage;

/** Loads the mod, places an Integrated Smelting Furnace, smelts raw iron, and shows the furnace's screen. */
public final class FurnaceExample {
    private FurnaceExample() {
    }

    public static void main(String[] args) {
        MinecraftServer server = ModLoader.start();
        ServerLevel level = server.overworld();
        // Takes the first online player, so the demo expects at least one player connected before
        // it runs.
        ServerPlayer player = server.getPlayerList().getPlayers().get(0);
        // Swaps every loaded recipe for one smelting recipe: one raw iron gives one iron ingot,
        // 0.7 experience, and a cooking time of 200 ticks.
        server.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.withDefaultNamespace("iron_ingot"),
                new SmeltingRecipe("", CookingBookCategory.MISC, Ingredient.of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT), 0.7F, 200))));

        BlockPos pos = new BlockPos(2, 64, 0);
        // Flag 3 both updates neighbours and sends the change to clients, and placing the block
        // creates its block entity.
        level.setBlock(pos, BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("ixratro", "integrated_smelting_furnace"))
                .defaultBlockState(), 3);
        // The cast assumes the registered block made a block entity of this class at pos.
        IntegratedSmeltingFurnaceBlockEntity furnace = (IntegratedSmeltingFurnaceBlockEntity) level.getBlockEntity(pos);
        for (int slot = 0; slot < 8; slot++) {
            // Goes through the automation handler, so the same insertion rules as pipes apply;
            // false means the insert really happens.
            furnace.getAutomationHandler().insertItem(slot, new ItemStack(Items.RAW_IRON), false);
        }
        // A null side asks for the storage without a face.
        IEnergyStorage energy = furnace.getEnergyStorage(null);
        // Each call accepts at most what the storage takes in one go, so it repeats until a call
        // takes nothing, which means the buffer is full.
        while (energy.receiveEnergy(Integer.MAX_VALUE, false) > 0) {
            // fills at the furnace's input rate
        }
        System.out.println("Put 8 raw iron into slots 0-7 and " + energy.getEnergyStored() + " FE into the furnace.");

        // Runs 100 world ticks, with the lambda telling each tick it still has time to spare.
        for (int tick = 0; tick < 100; tick++) {
            level.tick(() -> true);
        }
        System.out.println("After 100 ticks, with " + energy.getEnergyStored() + " FE left:");
        // Prints nine slots of the furnace storage, slots 0 to 7 being the inputs filled above.
        for (int slot = 0; slot < 9; slot++) {
            System.out.println("  slot " + slot + ": " + furnace.getStorage().getStackInSlot(slot));
        }

        // Simulates a right-click on the block's top face with an empty main hand, which reaches
        // the block's useWithoutItem and opens the furnace menu.
        player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        Minecraft minecraft = Minecraft.getInstance();
        GuiGraphics graphics = new GuiGraphics(minecraft);
        // Renders whatever screen is open, with the mouse at 0,0 and partial tick 0; this fails if
        // the click above opened no screen.
        minecraft.screen.render(graphics, 0, 0, 0.0F);
        System.out.println("The furnace screen drew: " + graphics.drawnText());
    }
}
