/*
 * Draws and labels the iron mixer's container screen for an IronMixerMenu. The background pass
 * lays out the frame, a work panel, a well behind each of the menu's first nine slots, a progress
 * arrow and the player inventory. The label pass adds a centred title, a centred ingredients
 * heading and captions above the bag and output slots. Hovering the arrow shows the progress as a
 * number through a translated tooltip.
 */
package com.ixratro.client.gui;

import com.ixratro.screen.IronMixerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class IronMixerScreen extends AbstractContainerScreen<IronMixerMenu> {
    private static final Component INGREDIENTS = Component.translatable("screen.ixratro.iron_mixer.ingredients");
    private static final Component BAG = Component.translatable("item.ixratro.empty_bag");
    private static final Component OUTPUT = Component.translatable("screen.ixratro.iron_mixer.output");
    private static final int ARROW_X = 74;
    private static final int ARROW_Y = 71;
    private static final int ARROW_WIDTH = 28;

    public IronMixerScreen(IronMixerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Taller than the default container height so the labels and player inventory fit, with
        // the inventory label moved down to match.
        this.imageHeight = 187;
        this.inventoryLabelY = 93;
    }

    @Override
    protected void init() {
        super.init();
        // Needs font and imageWidth, so it runs after super.init; with the default width 176 and a
        // 60-pixel title, x is 58.
        titleLabelX = (imageWidth - font.width(title)) / 2;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawContainer(graphics, leftPos, topPos, imageWidth, imageHeight);
        IndustrialGuiStyle.drawWorkPanel(graphics, leftPos + 17, topPos + 19, 142, 68);
        for (int index = 0; index < 9; index++) {
            Slot slot = menu.getSlot(index);
            // The one-pixel offset makes each well frame the 16-pixel slot.
            IndustrialGuiStyle.drawMachineWell(
                graphics,
                leftPos + slot.x - 1,
                topPos + slot.y - 1
            );
        }
        IndustrialGuiStyle.drawMekanismSmallRight(
            graphics,
            leftPos + ARROW_X,
            topPos + ARROW_Y,
            menu.getScaledProgress(ARROW_WIDTH)
        );
        IndustrialGuiStyle.drawPlayerInventory(graphics, leftPos, topPos, 8, 105, 163);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderLabels(graphics, mouseX, mouseY);
        drawLabel(graphics, INGREDIENTS, imageWidth / 2, 23);
        Slot bag = menu.getSlot(7);
        Slot output = menu.getSlot(8);
        // Adding 8 centres the caption over the 16-pixel slot, and subtracting 11 lifts it above.
        drawLabel(graphics, BAG, bag.x + 8, bag.y - 11);
        drawLabel(graphics, OUTPUT, output.x + 8, output.y - 11);
    }

    private void drawLabel(GuiGraphics graphics, Component label, int center, int y) {
        // A 40-pixel label centred at 88 starts at x 68; the colour is opaque dark grey with no
        // shadow.
        graphics.drawString(font, label, center - font.width(label) / 2,
            y, 0xff404040, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
        // The hit box is relative to the GUI origin and matches the arrow's width and an 8-pixel
        // height; this tooltip is drawn last so it sits above the item tooltip.
        if (isHovering(ARROW_X, ARROW_Y, ARROW_WIDTH, 8, mouseX, mouseY)) {
            graphics.renderTooltip(font, Component.translatable(
                "screen.ixratro.iron_mixer.progress",
                menu.getScaledProgress(100)
            ), mouseX, mouseY);
        }
    }
}
