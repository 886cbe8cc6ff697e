/*
 * Draws the electric furnace's screen: a container background with three input/output slot pairs,
 * each joined by a horizontal progress bar, then the player inventory, an energy meter just
 * outside the right edge and an upgrade drawer to the left. renderBg paints all of these from the
 * menu's per-row progress and its energy value. render then layers the upgrade tab, an energy
 * tooltip for the meter's area and the slot tooltips over the parent screen.
 */
package com.ixratro.client.gui;

import com.ixratro.machine.PoweredMachineSupport;
import com.ixratro.screen.ElectricFurnaceMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class ElectricFurnaceScreen
        extends UpgradeableMachineScreen<ElectricFurnaceMenu>
{
    public ElectricFurnaceScreen(final ElectricFurnaceMenu menu,
            final Inventory playerInventory, final Component title)
    {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 192;
        // With a height of 192, the label row sits at 192 - 94 = 98, which is the y used for the
        // second string in renderLabels.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(final GuiGraphics graphics, final float partialTick,
            final int mouseX, final int mouseY)
    {
        IndustrialGuiStyle.drawContainer(graphics, this.leftPos, this.topPos,
                this.imageWidth, this.imageHeight);
        // Each row is 24 pixels below the previous one, so the third row's slots sit at topPos +
        // 71, with the input slot at x 28 and the output slot at x 128.
        for (int row = 0; row < 3; row++) {
            IndustrialGuiStyle.drawSlot(graphics, this.leftPos + 28,
                    this.topPos + 23 + row * 24);
            IndustrialGuiStyle.drawSlot(graphics, this.leftPos + 128,
                    this.topPos + 23 + row * 24);
            final int track = 28;
            // Scales the row's progress onto a 28-pixel track and clamps it to 28; for example,
            // progress 100 of maxProgress 200 gives 100 * 28 / 200 = 14 pixels. The Math.max(1,
            // ...) stops a maxProgress of 0 from dividing by zero.
            final int progress = Math.min(track,
                    this.menu.progress(row) * track
                            / Math.max(1, this.menu.maxProgress()));
            IndustrialGuiStyle.drawMekanismSmallRight(graphics,
                    this.leftPos + 72, this.topPos + 28 + row * 24, progress);
        }
        IndustrialGuiStyle.drawPlayerInventory(graphics, this.leftPos,
                this.topPos, 8, 110, 168);
        // The meter starts at leftPos + imageWidth + 2 = leftPos + 178 and is 58 pixels tall from
        // topPos + 20, which the hover box in render repeats by hand.
        IndustrialGuiStyle.drawVerticalMeter(graphics,
                this.leftPos + this.imageWidth + 2, this.topPos + 20, 58,
                this.menu.energy(), PoweredMachineSupport.GOLD_CAPACITY, 0xFFC63D36, false);
        this.drawUpgradeDrawer(graphics, -58, 24);
    }

    @Override
    protected void renderLabels(final GuiGraphics graphics, final int mouseX,
            final int mouseY)
    {
        IndustrialGuiStyle.drawFittedString(graphics, this.font,
                this.title.getString(), 8, 6, this.imageWidth - 16, 0xFF404040,
                true);
        graphics.drawString(this.font, this.playerInventoryTitle, 8,
                this.inventoryLabelY, 0xFF606060, false);
    }

    @Override
    public void render(final GuiGraphics graphics, final int mouseX,
            final int mouseY, final float partialTick)
    {
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderUpgradeTab(graphics, mouseX, mouseY);
        // Energy meter hover area
        if (mouseX >= this.leftPos + 178 && mouseX < this.leftPos + 196
                && mouseY >= this.topPos + 20 && mouseY < this.topPos + 78) {
            // The box spans x 178 to 195 and y 20 to 77 relative to the screen origin, so changing
            // imageWidth or the meter's position also means changing these bounds.
            graphics.renderTooltip(this.font,
                    Component.translatable("gui.ixratro.energy",
                            this.menu.energy(), PoweredMachineSupport.GOLD_CAPACITY),
                    mouseX, mouseY);
        }
        // Called last, so the slot tooltips are drawn after the upgrade tab and the energy
        // tooltip.
        this.renderTooltip(graphics, mouseX, mouseY);
    }
}
