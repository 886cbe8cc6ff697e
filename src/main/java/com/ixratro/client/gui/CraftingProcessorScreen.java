package com.ixratro.client.gui;

import com.ixratro.screen.CraftingProcessorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The crafting processor: its input, remote and output slots, the requested count and a button for each menu button id. */
public final class CraftingProcessorScreen extends AbstractContainerScreen<CraftingProcessorMenu> {
    /** The labels of button ids 0 to 5: process once, process all, requested -1, +1, 1 and 64. */
    private static final Component[] BUTTONS = {
        Component.translatable("gui.ixratro.crafting_processor.once"),
        Component.translatable("gui.ixratro.crafting_processor.all"),
        Component.literal("-1"), Component.literal("+1"), Component.literal("1"), Component.literal("64")
    };

    public CraftingProcessorScreen(CraftingProcessorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The hotbar at y 219 ends 7 pixels above the bottom; the label sits 11 pixels above the
        // player inventory at y 161.
        this.imageWidth = 216;
        this.imageHeight = 242;
        this.inventoryLabelX = 27;
        this.inventoryLabelY = 150;
    }

    @Override
    protected void init() {
        super.init();
        for (int id = 0; id < BUTTONS.length; id++) {
            final int button = id;
            // Once and all share the top row; the four count buttons the row below the count.
            addRenderableWidget(Button.builder(BUTTONS[id],
                    pressed -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, button))
                    .bounds(id < 2 ? leftPos + 46 + id * 64 : leftPos + 46 + (id - 2) * 32,
                            id < 2 ? topPos + 26 : topPos + 72, id < 2 ? 60 : 28, 20).build());
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawContainer(graphics, leftPos, topPos, imageWidth, imageHeight);
        // Slots 0 and 1 are the input and the remote access device, 2 to 10 the outputs.
        for (int index = 0; index < 11; index++) {
            IndustrialGuiStyle.drawSlot(graphics, leftPos + menu.getSlot(index).x - 1, topPos + menu.getSlot(index).y - 1);
        }
        IndustrialGuiStyle.drawPlayerInventory(graphics, leftPos, topPos, 27, 161, 219);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawFittedString(graphics, font, title.getString(), 8, 6, imageWidth - 16, 0xFF404040, false);
        IndustrialGuiStyle.drawFittedComponent(graphics, font,
                Component.translatable("gui.ixratro.crafting_processor.requested", menu.machine().requested()),
                46, 58, 124, 0xFF404040, false);
        graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }
}
