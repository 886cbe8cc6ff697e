/*
 * Static helpers that turn an ApStructure.Status into translated GUI text: a footprint summary, a
 * fixed-position status block, check-mark lines and a structure help tooltip. addStructureHelp
 * builds the tooltip used both by structureTooltip here and by the hologram panel of the machine
 * screens.
 */
package com.ixratro.client.gui;

import com.ixratro.machine.ApStructure;

import java.util.ArrayList;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;

/** Shared structure text, checklist and help tooltip for AP machine screens. */
final class ApScreens {
    private ApScreens() {}

    /**
     * Area divided by 256 with integer truncation, so 48 by 32 gives 6 and 20 by 20 gives 1.
     */
    static int chunks(ApStructure.Status s) { return (s.width() * s.depth()) / 256; }

    static MutableComponent footprint(ApStructure.Status s) {
        return Component.translatable("gui.ixratro.ap.footprint",
                s.width(), s.depth(), chunks(s));
    }

    /**
     * Locale.ROOT keeps the lowercased key independent of the system locale.
     */
    static Component category(ApStructure.Category c) {
        return Component.translatable("gui.ixratro.ap.category." + c.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Draws at fixed offsets within the screen; the hit box in structureTooltip is sized to cover
     * this block.
     */
    static void structureText(GuiGraphics g, Font font, ApStructure.Status s) {
        ApGuiStyle.text(g, font, Component.translatable("gui.ixratro.ap.structure").getString(), 12, 28, 100, ApGuiStyle.TEXT);
        ApGuiStyle.text(g, font, footprint(s).getString(), 52, 40, 60, ApGuiStyle.TEXT);
        ApGuiStyle.text(g, font, Component.translatable("gui.ixratro.ap.checks",
                s.completedCategories(), 9).getString(), 52, 50, 60, s.formed() ? ApGuiStyle.OK : ApGuiStyle.BAD);
        ApGuiStyle.text(g, font, Component.translatable("gui.ixratro.ap.expansion", s.tier()).getString(), 52, 60, 60, ApGuiStyle.MUTED);
        ApGuiStyle.text(g, font, Component.translatable(s.loaded()
                ? "gui.ixratro.ap.details" : "gui.ixratro.ap.unloaded")
                .getString(), 52, 71, 60,
                s.loaded() ? ApGuiStyle.MUTED : ApGuiStyle.BAD);
    }

    static void line(GuiGraphics g, Font font, Component text, int x, int y, int width, boolean ok) {
        ApGuiStyle.text(g, font, (ok ? "✔ " : "✖ ") + text.getString(), x, y, width, ok ? ApGuiStyle.OK : ApGuiStyle.BAD);
    }

    static void addStructureHelp(ArrayList<FormattedCharSequence> tooltip, Font font, ApStructure.Status s) {
        tooltip.add(Component.translatable("gui.ixratro.ap.help.title")
                .withStyle(ChatFormatting.GOLD).getVisualOrderText());
        tooltip.add(footprint(s).withStyle(ChatFormatting.WHITE).getVisualOrderText());
        // The red warning is added only while the status reports not loaded.
        if (!s.loaded())
            tooltip.add(Component.translatable("gui.ixratro.ap.unloaded")
                    .withStyle(ChatFormatting.RED).getVisualOrderText());
        // One check-mark line for each category, in enum declaration order.
        for (ApStructure.Category c : ApStructure.Category.values()) {
            boolean ok = s.complete(c);
            tooltip.add(Component.literal(ok ? "✔ " : "✖ ").append(category(c))
                    .withStyle(ok ? ChatFormatting.GREEN : ChatFormatting.RED).getVisualOrderText());
        }
        // Slime takes precedence over livestock, and anything else gets the plain farm help.
        String kind = s.slime() ? "slime_farm" : s.livestock() ? "ranch" : "farm";
        for (String key : new String[] { "origin", kind, "expansion", "projection" })
            tooltip.addAll(font.split(Component.translatable("gui.ixratro.ap.help." + key)
                    .withStyle(ChatFormatting.GRAY), 240));
    }

    /** Shows the structure help while the mouse is over the structure text area. */
    static boolean structureTooltip(GuiGraphics g, Font font, int left, int top, int mouseX, int mouseY,
            ApStructure.Status s, String unused) {
        // Hit box 108 by 56 starting 8 right and 24 down from the screen corner, enclosing the
        // text drawn by structureText.
        int x = left + 8, y = top + 24;
        if (mouseX < x || mouseX >= x + 108 || mouseY < y || mouseY >= y + 56) return false;
        ArrayList<FormattedCharSequence> tip = new ArrayList<>();
        addStructureHelp(tip, font, s);
        g.renderTooltip(font, tip, mouseX, mouseY);
        return true;
    }
}
