/*
 * Shows a wireless energy transmitter's status from the menu's values and lets the player pick one
 * of two radius settings. A press goes to the server through handleInventoryButtonClick, with the
 * setting as the button id. The screen changes nothing itself, and the radius line follows once
 * the menu reports the new setting.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.WirelessEnergyTransmitterBlockEntity;
import com.ixratro.screen.WirelessEnergyTransmitterMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The wireless energy transmitter: its energy, radius, targets, FE sent and state, and a button for each radius setting. */
public final class WirelessEnergyTransmitterScreen extends AbstractContainerScreen<WirelessEnergyTransmitterMenu> {
    private static final String KEY = "gui.ixratro.wireless_energy_transmitter.";

    public WirelessEnergyTransmitterScreen(WirelessEnergyTransmitterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 200;
        this.imageHeight = 110;
    }

    @Override
    protected void init() {
        super.init();
        // Button ids 0 and 1 are the radius settings, whose radii the buttons name.
        for (int setting = 0; setting < 2; setting++) {
            // A final copy of the loop index for the lambda; it is the button id the server's menu
            // receives.
            final int id = setting;
            // Two 92-wide buttons at x 6 and 6 + 96 = 102, with 4 pixels between them.
            addRenderableWidget(Button.builder(
                    Component.translatable(KEY + "blocks", WirelessEnergyTransmitterBlockEntity.RADII[setting]),
                    pressed -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id))
                    .bounds(leftPos + 6 + setting * 96, topPos + 84, 92, 20).build());
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawContainer(graphics, leftPos, topPos, imageWidth, imageHeight);
        IndustrialGuiStyle.drawWorkPanel(graphics, leftPos + 6, topPos + 18, 188, 62);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // The base labels are replaced without calling super, so no inventory label is drawn; the
        // title is fitted into imageWidth - 16 = 184 pixels.
        IndustrialGuiStyle.drawFittedString(graphics, font, title.getString(), 8, 6, imageWidth - 16, 0xFF404040, false);
        Component[] lines = {
            Component.translatable("gui.ixratro.energy", menu.energy(), WirelessEnergyTransmitterBlockEntity.CAPACITY),
            Component.translatable(KEY + "radius", WirelessEnergyTransmitterBlockEntity.RADII[menu.radius()]),
            Component.translatable(KEY + "targets", menu.targets()),
            Component.translatable(KEY + "sent", menu.sent()),
            Component.translatable(menu.active() ? KEY + "active" : KEY + "idle")
        };
        // Five lines 11 pixels apart fill the 62-pixel panel.
        for (int line = 0; line < lines.length; line++) {
            // The lines start at y 22, inside the panel drawn from y 18, and the last one sits at
            // 22 + 4 * 11 = 66.
            IndustrialGuiStyle.drawFittedComponent(graphics, font, lines[line], 10, 22 + line * 11, 180, 0xFF404040, false);
        }
    }
}
