package com.ixratro.client.glitch;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Renders a name with flicker bursts: mostly calm, with brief episodes of red / cyan / white
 * corrupted glyphs, horizontal jitter on a few scan bands, and chromatic-aberration ghosting.
 * All driven by the clock.
 */
public final class ClientGlitchNameTooltip implements ClientTooltipComponent {
    private static final int PAD = 2;

    private final Component name;
    private final int seed;

    public ClientGlitchNameTooltip(GlitchNameTooltip data) {
        this.name = data.name();
        this.seed = data.seed();
    }

    @Override
    public int getHeight() {
        // One 8-pixel text line plus padding.
        return 8 + PAD;
    }

    @Override
    public int getWidth(Font font) {
        return font.width(name) + PAD * 2;
    }

    @Override
    public void renderImage(Font font, int x, int y, GuiGraphics g) {
        long frame = GlitchText.frame();
        boolean burst = GlitchText.burst(frame, seed);
        // mix never returns a negative value, so every % below gives a non-negative offset.
        int rnd = GlitchText.mix(frame * 977L + seed);
        String plain = name.getString();
        int width = font.width(name);
        int tx = x + PAD;

        // Chromatic aberration: coloured ghosts, wilder and wider during a burst.
        int split = burst ? 1 + (rnd % 2) : 1;
        int ghostAlpha = burst ? 0xB0 : 0x50;
        // The ghosts are drawn first so the main text sits on top. Alpha goes in the top byte.
        g.drawString(font, plain, tx - split, y, (ghostAlpha << 24) | GlitchText.RED, false);
        g.drawString(font, plain, tx + split, y, (ghostAlpha << 24) | GlitchText.CYAN, false);

        MutableComponent text = GlitchText.corrupt(name, seed, frame);
        if (!burst) {
            g.drawString(font, text, tx, y, 0xFFFFFFFF, true);
        } else {
            // Horizontal jitter on a few scan bands.
            int[] bands = {0, 3, 6, 10};
            for (int band = 0; band < 3; band++) {
                // The shift ranges from -2 to 2 pixels.
                int shift = (GlitchText.mix(frame * 53L + band * 7L + seed) % 5) - 2;
                g.enableScissor(x - 4, y + bands[band], x + width + PAD * 2 + 4, y + bands[band + 1]);
                g.drawString(font, text, tx + shift, y, 0xFFFFFFFF, true);
                // Scissor is cleared after each band so the next band and the later fills are not
                // clipped.
                g.disableScissor();
            }
            // A few glitch slivers over the word.
            int blocks = 1 + (rnd % 3);
            for (int i = 0; i < blocks; i++) {
                int s = GlitchText.mix(frame * 389L + i * 101L + seed);
                // Math.max avoids % by zero for an empty name.
                int bx = tx + (s % Math.max(1, width));
                // Sliver width is 2 to 6 pixels, height 1 or 2, and it starts within the first 8
                // rows.
                int bw = 2 + (s % 5);
                int by = y + ((s >>> 8) % 8);
                int c = (s & 1) == 0 ? GlitchText.RED : GlitchText.CYAN;
                g.fill(bx, by, bx + bw, by + 1 + ((s >>> 4) % 2), 0x90000000 | c);
            }
        }

        // Scanline flicker — constant low-level, harsher during a burst.
        if (rnd % 100 < (burst ? 45 : 6)) {
            int line = y + ((rnd >>> 7) % 9);
            g.fill(x, line, x + width + PAD * 2, line + 1, 0x38FFFFFF);
        }
    }

}
