package com.ixratro.client.gui;

import net.minecraft.client.gui.GuiGraphics;

/** The light-blue "crystal" look of the space screens: window, work panel and inset strip drawn from fills. */
public final class CrystalGuiStyle {
    private static final int OUTLINE = 0xFF252B38;
    private static final int LIGHT = 0xFFF2FBFF;
    private static final int SHADOW = 0xFF6F8FB0;
    private static final int BODY = 0xFFCFE6F5;
    private static final int PANEL = 0xFFB9D8EE;
    private static final int INSET = 0xFF8FB6D6;

    private CrystalGuiStyle() {
    }

    /** A rectangle with a light top-left edge and a dark bottom-right edge, or the reverse when sunken. */
    private static void bevel(GuiGraphics g, int x, int y, int w, int h, int fill, boolean sunken) {
        g.fill(x, y, x + w, y + h, sunken ? LIGHT : SHADOW);
        g.fill(x, y, x + w - 1, y + h - 1, sunken ? SHADOW : LIGHT);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, fill);
    }

    public static void drawContainer(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, OUTLINE);
        bevel(g, x + 1, y + 1, w - 2, h - 2, BODY, false);
        // A cyan rule under the title band.
        g.fill(x + 4, y + 20, x + w - 4, y + 21, 0xFF68DCFF);
    }

    public static void drawWorkPanel(GuiGraphics g, int x, int y, int w, int h) {
        bevel(g, x, y, w, h, PANEL, true);
    }

    public static void drawInsetPanel(GuiGraphics g, int x, int y, int w, int h) {
        bevel(g, x, y, w, h, INSET, true);
    }
}
