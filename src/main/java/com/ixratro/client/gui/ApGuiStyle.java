package com.ixratro.client.gui;

import com.ixratro.machine.ApStructure;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Shared panel drawing for the AP machine screens: a steel-plate case, recessed
 * display wells, beveled slots, level bars, the structure map and the panel button.
 */
final class ApGuiStyle {
    private ApGuiStyle() {}

    // Panel palette.
    static final int SHADOW = 0xFF15171B;
    static final int PANEL = 0xFF2E3238;
    static final int SURFACE = 0xFF41474F;
    static final int HIGHLIGHT = 0xFFA9B1BC;
    static final int WELL = 0xFF1D2025;

    // Foreground (light, for panel work).
    static final int TEXT = 0xFFF1F3F6;
    static final int MUTED = 0xFFB6BDC7;
    static final int ACCENT = 0xFFE8A93A;
    static final int ACCENT_DIM = 0xFF8A6324;
    static final int OK = 0xFF7FE08C;
    static final int BAD = 0xFFFF6B6B;
    static final int ENERGY = 0xFFE8A93A;

    /** Steel-plate unit case with a name-plate strip and a striped rule beneath it. */
    static void container(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, SHADOW);
        // Each fill overwrites the one before. This one stops one pixel short, leaving a one-pixel
        // outline.
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, HIGHLIGHT);
        // Starts one pixel further in but ends where the line above does, so the highlight shows
        // only on the top and left edges.
        g.fill(x + 2, y + 2, x + w - 1, y + h - 1, 0xFF5B626C);
        g.fill(x + 3, y + 3, x + w - 3, y + h - 3, PANEL);
        // Name-plate strip across the top.
        g.fill(x + 6, y + 5, x + w - 6, y + 18, SURFACE);
        g.fill(x + 6, y + 5, x + w - 6, y + 6, HIGHLIGHT);
        // Stripes repeat every 6 pixels, 3 accent and 3 dark. Both halves clamp to x+w-6 so the
        // last stripe never runs past the plate.
        for (int bx = x + 6; bx < x + w - 6; bx += 6) {
            g.fill(bx, y + 18, Math.min(bx + 3, x + w - 6), y + 20, ACCENT);
            g.fill(Math.min(bx + 3, x + w - 6), y + 18, Math.min(bx + 6, x + w - 6), y + 20, 0xFF26292E);
        }
    }

    /** Dark recessed display well. */
    static void well(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, SHADOW);
        // Ends at the full width while the next fill stops one short. This leaves a light right
        // and bottom edge against a dark top and left, so the well looks sunken.
        g.fill(x + 1, y + 1, x + w, y + h, 0xFF6F7782);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, WELL);
    }

    /** Dark beveled slot. */
    static void slot(GuiGraphics g, int x, int y) {
        g.fill(x, y, x + 18, y + 18, SHADOW);
        g.fill(x + 1, y + 1, x + 18, y + 18, 0xFF6F7782);
        g.fill(x + 1, y + 1, x + 17, y + 17, 0xFF262A30);
    }

    static void slots(GuiGraphics g, int x, int y, int count) {
        for (int i = 0; i < count; i++) {
            // Shifted up and left by one, so the 18-pixel frame's 16-pixel interior begins exactly
            // at (x, y), where the item sits.
            slot(g, x - 1 + i * 18, y - 1);
        }
    }

    static void playerInventory(GuiGraphics g, int x, int y, int hotbarY) {
        for (int row = 0; row < 3; row++) {
            slots(g, x, y + row * 18, 9);
        }
        slots(g, x, hotbarY, 9);
    }

    /** Horizontal level bar inside a recessed track. */
    static void bar(GuiGraphics g, int x, int y, int w, int h, int value, int max, int colour) {
        well(g, x - 1, y - 1, w + 2, h + 2);
        // A value at or below zero, or a max of zero or less, draws an empty bar. The long product
        // keeps w × value from overflowing int.
        int fill = max <= 0 ? 0 : (int) ((long) w * Math.max(0, value) / max);
        if (fill > 0) {
            g.fill(x, y, x + fill, y + h, colour);
            g.fill(x, y, x + fill, y + 1, 0x60FFFFFF);
        }
    }

    static void text(GuiGraphics g, Font font, String s, int x, int y, int width, int colour) {
        IndustrialGuiStyle.drawFittedString(g, font, s, x, y, width, colour, false);
    }

    /**
     * Grid of structure categories, three per row: green where the category is
     * complete, red otherwise.
     */
    static void structureMap(GuiGraphics g, int x, int y, ApStructure.Status st) {
        ApStructure.Category[] cats = ApStructure.Category.values();
        for (int i = 0; i < cats.length; i++) {
            // Three per row on a 12-pixel pitch, a 10-pixel box plus a 2-pixel gap. Category index
            // 4 lands at (x+12, y+12).
            int cx = x + (i % 3) * 12;
            int cy = y + (i / 3) * 12;
            int colour = st.complete(cats[i]) ? OK : BAD;
            g.fill(cx, cy, cx + 10, cy + 10, SHADOW);
            g.fill(cx + 1, cy + 1, cx + 9, cy + 9, colour);
            g.fill(cx + 1, cy + 1, cx + 9, cy + 2, 0x50FFFFFF);
        }
    }

    /**
     * Beveled panel button: an accent rule and bright text while lit, muted text
     * otherwise. Shared by the AP panels' toggles and clamps.
     */
    static final class ApButton extends Button {
        private boolean lit;

        ApButton(int x, int y, int w, int h, Component label, OnPress onPress) {
            super(x, y, w, h, label, onPress, Button.DEFAULT_NARRATION);
        }

        /**
         * Lit changes only the colours; whether the button is active is separate.
         */
        void setLit(boolean lit) { this.lit = lit; }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            int x = getX();
            int y = getY();
            int w = getWidth();
            int h = getHeight();
            g.fill(x, y, x + w, y + h, SHADOW);
            g.fill(x + 1, y + 1, x + w - 1, y + h - 1, isHoveredOrFocused() ? 0xFF59616C : SURFACE);
            g.fill(x + 1, y + 1, x + w - 1, y + 2, HIGHLIGHT);
            if (lit) {
                g.fill(x + 1, y + h - 3, x + w - 1, y + h - 1, ACCENT);
            }
            Font font = Minecraft.getInstance().font;
            // Label text that is wider than the button scrolls, with a 2-pixel margin on each
            // side.
            renderScrollingString(g, font, 2, lit ? TEXT : MUTED);
        }
    }
}
