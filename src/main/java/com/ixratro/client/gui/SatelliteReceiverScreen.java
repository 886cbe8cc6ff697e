/*
 * Draws the satellite receiver's container screen: an energy bar, a draggable window onto a larger
 * galaxy texture, and a status panel with a lamp and three text lines. renderBg paints the frame,
 * bar, map and lamp on every frame from the menu's energy, active and linked values, and
 * renderLabels writes the title, the energy readout and the status lines. The mouse handlers share
 * mapU, mapV and draggingMap. A left press inside the map starts a drag, each drag moves the
 * texture offset within the texture's bounds, and any release ends the drag.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.SatelliteReceiverBlockEntity;
import com.ixratro.screen.SatelliteReceiverMenu;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public final class SatelliteReceiverScreen extends IndustrialContainerScreen<SatelliteReceiverMenu> {
    private static final ResourceLocation GALAXY_MAP = ResourceLocation.fromNamespaceAndPath(
            "ixratro", "textures/gui/satellite_galaxy_map.png");
    private static final int MAP_TEXTURE_WIDTH = 256;
    private static final int MAP_TEXTURE_HEIGHT = 128;
    private static final int GUI_WIDTH = 248;
    private static final int GUI_HEIGHT = 196;
    private static final int MAP_X = 12;
    private static final int MAP_Y = 47;
    private static final int MAP_W = 224;
    private static final int MAP_H = 96;
    private static final int BAR_X = 12;
    private static final int BAR_Y = 36;
    private static final int BAR_W = 224;
    private static final int BAR_H = 6;
    private static final int STATUS_Y = 149;
    private static final int STATUS_H = 40;
    private static final int CYAN = 0xFF68DCFF;
    private static final int CYAN_DIM = 0xFF2F8BE6;
    private static final int AMBER = 0xFFE0A24A;
    /**
     * The view starts centred on the texture at (256/2 − 224/2, 128/2 − 96/2) = (16, 16). Dragging
     * keeps both offsets in 0..32, because the texture is 32 texels larger than the view on each
     * axis.
     */
    private double mapU = MAP_TEXTURE_WIDTH / 2.0D - MAP_W / 2.0D;
    private double mapV = MAP_TEXTURE_HEIGHT / 2.0D - MAP_H / 2.0D;
    /**
     * True only from a left press inside the map until the next mouse release.
     */
    private boolean draggingMap;

    public SatelliteReceiverScreen(SatelliteReceiverMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        CrystalGuiStyle.drawContainer(graphics, x, y, imageWidth, imageHeight);
        CrystalGuiStyle.drawInsetPanel(graphics, x + BAR_X - 1, y + BAR_Y - 1, BAR_W + 2, BAR_H + 2);
        graphics.fill(x + BAR_X, y + BAR_Y, x + BAR_X + BAR_W, y + BAR_Y + BAR_H, 0xFF141A2B);
        long maxEnergy = SatelliteReceiverBlockEntity.ENERGY_CAPACITY;
        // Width is 224 × energy / capacity, worked out as a long product so a large energy value
        // cannot overflow int. Negative energy counts as 0, a capacity of 0 is replaced by 1, and
        // the result is capped at 224. At half capacity the bar fills 112 pixels.
        int filled = (int) Math.min(BAR_W, (long) BAR_W * Math.max(0, menu.energy()) / Math.max(1L, maxEnergy));
        if (filled > 0) {
            graphics.fill(x + BAR_X, y + BAR_Y, x + BAR_X + filled, y + BAR_Y + BAR_H, CYAN_DIM);
            graphics.fill(x + BAR_X, y + BAR_Y, x + BAR_X + filled, y + BAR_Y + 2, CYAN);
        }
        // Seven tick marks split the bar into eighths, at 28, 56, … 196 pixels from its left edge.
        for (int tick = 1; tick < 8; tick++) {
            int tx = x + BAR_X + (BAR_W * tick / 8);
            graphics.fill(tx, y + BAR_Y + BAR_H - 2, tx + 1, y + BAR_Y + BAR_H, 0x80000000);
        }

        int mx = x + MAP_X;
        int my = y + MAP_Y;
        graphics.fill(mx - 2, my - 2, mx + MAP_W + 2, my + MAP_H + 2, 0xFF252B38);
        CrystalGuiStyle.drawInsetPanel(graphics, mx - 1, my - 1, MAP_W + 2, MAP_H + 2);
        // Clipping keeps the blit and the sweep columns inside the map rectangle, so a sweep at a
        // negative offset or past 224 draws nothing. Clipping has to be switched off before the
        // brackets and the status panel are drawn.
        graphics.enableScissor(mx, my, mx + MAP_W, my + MAP_H);
        // Copies a 224×96 region of the 256×128 texture, starting at the rounded drag offset, so
        // the image pans as mapU and mapV change.
        graphics.blit(GALAXY_MAP, mx, my, (int) Math.round(mapU), (int) Math.round(mapV), MAP_W, MAP_H, MAP_TEXTURE_WIDTH, MAP_TEXTURE_HEIGHT);
        if (menu.active()) {
            // A bounded forward scanner line sweeps across the rendered galaxy image.
            long period = menu.linked() ? 3000L : 1600L;
            // Over each period the sweep moves from −12 to 235: 0..247 from the scaled clock,
            // minus 12. The period is 3 s when linked and 1.6 s while searching. The line
            // therefore enters and leaves past the ends of the 224-pixel map.
            int sweep = (int) (Util.getMillis() % period * GUI_WIDTH / period) - 12;
            for (int trail = 0; trail < 12; trail++) {
                // Trail columns fade behind the head, with alpha falling by 6 per pixel: 70, 64, …
                // 4, tinted cyan.
                int alpha = 70 - trail * 6;
                if (alpha <= 0) break;
                int sx = mx + sweep - trail;
                graphics.fill(sx, my, sx + 1, my + MAP_H, (alpha << 24) | 0x68DCFF);
            }
        } else {
            // Standby dims the map with a dark overlay.
            graphics.fill(mx, my, mx + MAP_W, my + MAP_H, 0xB0060A14);
        }
        graphics.disableScissor();

        // Corner brackets are bright only while the receiver is active.
        int bracket = menu.active() ? CYAN_DIM : 0xFF4A5670;
        drawBrackets(graphics, mx + 2, my + 2, MAP_W - 4, MAP_H - 4, bracket);

        CrystalGuiStyle.drawWorkPanel(graphics, x + 8, y + STATUS_Y, imageWidth - 16, STATUS_H);
        int lampX = x + 14;
        int lampY = y + STATUS_Y + 6;
        // While not linked, blink flips every 400 ms, so the lamp alternates twice per 0.8 s
        // cycle.
        boolean blink = !menu.linked() && (Util.getMillis() / 400L) % 2L == 0L;
        // Lamp priority: dark red when inactive, cyan when linked, and otherwise amber alternating
        // with a dim amber.
        int lamp = !menu.active() ? 0xFF5A2A2A : menu.linked() ? CYAN : blink ? AMBER : 0xFF6B5124;
        graphics.fill(lampX - 1, lampY - 1, lampX + 6, lampY + 6, 0xFF252B38);
        graphics.fill(lampX, lampY, lampX + 5, lampY + 5, lamp);
        // A translucent 2×2 highlight sits in the lamp's top-left corner.
        graphics.fill(lampX, lampY, lampX + 2, lampY + 2, 0x80FFFFFF);
    }

    /**
     * Draws an L-shaped corner at each of the rectangle's four corners. Each corner is a
     * horizontal and a vertical line, 1 pixel thick and 7 pixels long, and all of them lie inside
     * the given bounds.
     */
    private static void drawBrackets(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        int arm = 7;
        graphics.fill(x, y, x + arm, y + 1, color);
        graphics.fill(x, y, x + 1, y + arm, color);
        graphics.fill(x + w - arm, y, x + w, y + 1, color);
        graphics.fill(x + w - 1, y, x + w, y + arm, color);
        graphics.fill(x, y + h - 1, x + arm, y + h, color);
        graphics.fill(x, y + h - arm, x + 1, y + h, color);
        graphics.fill(x + w - arm, y + h - 1, x + w, y + h, color);
        graphics.fill(x + w - 1, y + h - arm, x + w, y + h, color);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Labels use coordinates relative to the GUI's top-left corner. The title is fitted to 248
        // − 24 = 224 pixels.
        IndustrialGuiStyle.drawFittedString(graphics, font, title.getString(), 12, 9,
                imageWidth - 24, 0xFF283247, true);
        // Energy is clamped to zero or more and formatted with grouping separators, for example
        // 12,500.
        Component energy = Component.translatable("gui.ixratro.energy",
                String.format("%,d", Math.max(0, menu.energy())),
                String.format("%,d", SatelliteReceiverBlockEntity.ENERGY_CAPACITY));
        IndustrialGuiStyle.drawFittedString(graphics, font, energy.getString(), 12, 25,
                imageWidth - 24, 0xFF506078, false);

        int textX = 24;
        int lineY = STATUS_Y + 5;
        // 248 − 38 = 210, so text that starts at x 24, just right of the lamp, stops 14 pixels
        // before the right edge. The three lines sit 11 pixels apart.
        int maxWidth = imageWidth - 24 - 14;
        status(graphics,
                Component.translatable(menu.active()
                        ? "gui.ixratro.satellite.active"
                        : "gui.ixratro.satellite.standby"),
                textX, lineY, maxWidth, 0xFF283247);
        status(graphics,
                Component.translatable(menu.linked()
                        ? "gui.ixratro.satellite.linked"
                        : "gui.ixratro.satellite.searching"),
                textX, lineY + 11, maxWidth, 0xFF506078);
        status(graphics,
                Component.translatable("gui.ixratro.satellite.orbit", menu.satellites()),
                textX, lineY + 22, maxWidth, 0xFF506078);
    }

    private void status(GuiGraphics graphics, Component text, int x, int y,
                        int maxWidth, int color) {
        IndustrialGuiStyle.drawFittedString(graphics, font, text.getString(), x, y,
                maxWidth, color, false);
    }

    private boolean overMap(double mouseX, double mouseY) {
        // Half-open bounds: the right and bottom edges, MAP_X + MAP_W and MAP_Y + MAP_H, fall
        // outside the map.
        return mouseX >= leftPos + MAP_X && mouseX < leftPos + MAP_X + MAP_W
                && mouseY >= topPos + MAP_Y && mouseY < topPos + MAP_Y + MAP_H;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A left press on the map is taken for dragging and never reaches slot handling. Other
        // presses go to the container as usual.
        if (button == 0 && overMap(mouseX, mouseY)) {
            draggingMap = true;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingMap && button == 0) {
            // The drag delta is subtracted so the image follows the cursor. Clamping stops the
            // source region from leaving the texture.
            mapU = Mth.clamp(mapU - dragX, 0.0D, MAP_TEXTURE_WIDTH - MAP_W);
            mapV = Mth.clamp(mapV - dragY, 0.0D, MAP_TEXTURE_HEIGHT - MAP_H);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any button release ends a drag. A release that ends a drag is reported as handled
        // without calling the superclass.
        boolean handled = draggingMap;
        draggingMap = false;
        return handled || super.mouseReleased(mouseX, mouseY, button);
    }
}
