package com.ixratro.client.gui;

import com.ixratro.screen.CrystalSteelWorkbenchMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.fluids.FluidStack;

/** The crystal steel workbench: the 5x5 grid, the result slot and a meter of the tank, whose hover names the fluid and amount. */
public final class CrystalSteelWorkbenchScreen extends AbstractContainerScreen<CrystalSteelWorkbenchMenu> {
    private static final int TANK_X = 170;
    private static final int TANK_Y = 29;
    private static final int TANK_HEIGHT = 91;

    public CrystalSteelWorkbenchScreen(CrystalSteelWorkbenchMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The player inventory at x 26 gets the same margin on the right; the hotbar at y 208
        // ends 7 pixels above the bottom, and the label sits 11 pixels above the inventory at y 150.
        this.imageWidth = 212;
        this.imageHeight = 232;
        this.inventoryLabelX = 26;
        this.inventoryLabelY = 139;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawContainer(graphics, leftPos, topPos, imageWidth, imageHeight);
        // Slot 0 is the result, 1 to 25 the grid.
        IndustrialGuiStyle.drawMachineWell(graphics, leftPos + menu.getSlot(0).x - 1, topPos + menu.getSlot(0).y - 1);
        for (int index = 1; index <= 25; index++) {
            IndustrialGuiStyle.drawSlot(graphics, leftPos + menu.getSlot(index).x - 1, topPos + menu.getSlot(index).y - 1);
        }
        IndustrialGuiStyle.drawVerticalMeter(graphics, leftPos + TANK_X, topPos + TANK_Y, TANK_HEIGHT,
                menu.fluid().getAmount(), menu.capacity(), 0xFFB54CFF, false);
        IndustrialGuiStyle.drawPlayerInventory(graphics, leftPos, topPos, 26, 150, 208);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawFittedString(graphics, font, title.getString(), 8, 6, imageWidth - 16, 0xFF404040, false);
        graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        if (isHovering(TANK_X, TANK_Y, 18, TANK_HEIGHT, mouseX, mouseY)) {
            FluidStack fluid = menu.fluid();
            Component name = fluid.isEmpty() ? Component.translatable("gui.ixratro.crystal_steel_workbench.empty") : fluid.getHoverName();
            graphics.renderTooltip(font, Component.translatable("gui.ixratro.crystal_steel_workbench.tank",
                    name, fluid.getAmount(), menu.capacity()), mouseX, mouseY);
        } else {
            renderTooltip(graphics, mouseX, mouseY);
        }
    }
}
