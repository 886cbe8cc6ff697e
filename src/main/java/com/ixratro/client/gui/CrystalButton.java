/*
 * Draws a button with its own fills instead of the vanilla sprite: a dark outline, a body and a
 * one-pixel highlight line, all in paler colours while inactive.
 */
package com.ixratro.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** A button in the crystal look; while inactive it is drawn greyed out. */
public final class CrystalButton extends Button {
    public CrystalButton(int x, int y, int w, int h, Component message, OnPress onPress) {
        super(x, y, w, h, message, onPress, Button.DEFAULT_NARRATION);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        // The outline fill covers the whole button. The next fill, 1 px inside, leaves a 1 px
        // border.
        g.fill(x, y, x + width, y + height, 0xFF252B38);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, active ? 0xFF9ED8F2 : 0xFF8C96A6);
        // A 1 px highlight just under the top border.
        g.fill(x + 1, y + 1, x + width - 1, y + 2, active ? 0xFFE4F8FF : 0xFFB0B8C4);
        // Vertical centring assumes an 8 px text height. For example, a 20 px button puts the text
        // at y + 6.
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(), x + width / 2, y + (height - 8) / 2,
                active ? 0xFF283247 : 0xFF5A6272);
    }
}
