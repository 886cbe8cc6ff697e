/*
 * Starts the mod and checks that the furnace block and its block item share one id. It then
 * right-clicks a placed furnace and expects a server-side menu plus a client screen bound to the
 * client player's menu.
 */
package com.ixratro;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ixratro.block.IntegratedSmeltingFurnaceBlock;
import com.ixratro.client.gui.IntegratedSmeltingFurnaceScreen;
import com.ixratro.screen.IntegratedSmeltingFurnaceMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;

import org.junit.jupiter.api.Test;

/** The mod starts, its registers are filled, and a placed furnace opens its menu and bound screen. */
class ModStartTest {
    @Test
    void furnaceIsRegisteredAndOpensItsScreen() {
        TestWorld world = new TestWorld();
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("ixratro", "integrated_smelting_furnace");
        IntegratedSmeltingFurnaceBlock block = assertInstanceOf(IntegratedSmeltingFurnaceBlock.class, BuiltInRegistries.BLOCK.get(id));
        // The item under the same id must be a BlockItem that places this very block instance.
        assertSame(block, assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(id)).getBlock());

        world.placeFurnace();
        // Clicks with an empty main hand, so the block's own interaction opens the menu.
        world.use(TestWorld.FURNACE_POS);

        assertInstanceOf(IntegratedSmeltingFurnaceMenu.class, world.player.containerMenu);
        IntegratedSmeltingFurnaceScreen screen = assertInstanceOf(IntegratedSmeltingFurnaceScreen.class, Minecraft.getInstance().screen);
        // The screen must hold the client player's current menu, not a separate instance.
        assertSame(Minecraft.getInstance().player.containerMenu, screen.getMenu());
    }
}
