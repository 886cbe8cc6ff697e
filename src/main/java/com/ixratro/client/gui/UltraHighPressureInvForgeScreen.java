/*
 * Draws and handles input for a forge screen whose recipes are picked from a scrollable list.
 * renderBg paints the panels, list rows with item icons, the 2x2 input grid with ghost items, the
 * progress arrow, heat flame and energy meter. renderLabels then writes text over the same layout
 * in screen-relative coordinates. The only state the screen keeps is the scroll offset, which
 * every row calculation adds to a visible row number to get a recipe index. rowAt's hit-test
 * drives the hover fill, the tooltips and clicks; a click sends the index to the server as a menu
 * button id, and the screen reads the selection only from menu.selectedRecipe().
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.UltraHighPressureInvForgeBlockEntity;
import com.ixratro.recipe.UltraHighPressureInvForgeRecipes;
import com.ixratro.screen.UltraHighPressureInvForgeMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class UltraHighPressureInvForgeScreen extends IndustrialContainerScreen<UltraHighPressureInvForgeMenu> {
    private static final int GUI_WIDTH = 300;
    private static final int GUI_HEIGHT = 194;
    private static final int LIST_X = 7;
    private static final int LIST_Y = 23;
    private static final int LIST_W = 104;
    private static final int LIST_H = 164;
    /**
     * Rows start at 40, below the list top of 23, leaving room for the recipe-count heading and
     * the rule drawn at ROWS_Y - 3.
     */
    private static final int ROWS_Y = 40;
    /**
     * Each row is drawn ROW_H - 2 tall, so the last two pixels form a gap that rowAt also treats
     * as no row.
     */
    private static final int ROW_H = 32;
    private static final int VISIBLE_ROWS = 4;
    private static final int METER_X = 275;
    private static final int METER_Y = 23;
    private static final int METER_H = 58;
    private static final int PANEL_X = 122;
    private static final int PANEL_Y = 21;
    private static final int PANEL_W = 149;
    private static final int PANEL_H = 79;
    private static final int NEEDS_Y = 75;
    private static final int STATUS_Y = 89;
    /**
     * Label colours are ARGB with full alpha: green for an ingredient that is covered, red for one
     * that is short, amber for the heat-ready text.
     */
    private static final int OK = 0xFF8CF29A;
    private static final int MISSING = 0xFFFF7A7A;
    private static final int EMBER = 0xFFFFB25A;

    /**
     * Recipe index shown in the top visible row; mouseScrolled keeps it between 0 and maxScroll().
     */
    private int scroll;

    public UltraHighPressureInvForgeScreen(UltraHighPressureInvForgeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = GUI_WIDTH;
        imageHeight = GUI_HEIGHT;
        // Puts the inventory heading at y 101, 93 pixels above the bottom edge.
        inventoryLabelY = GUI_HEIGHT - 93;
    }

    private int recipeCount() {
        return UltraHighPressureInvForgeRecipes.count();
    }

    /**
     * With 6 recipes and 4 visible rows this gives 2; with 4 or fewer it gives 0, and the
     * scrollbar is not drawn.
     */
    private int maxScroll() {
        return Math.max(0, recipeCount() - VISIBLE_ROWS);
    }

    private int rowWidth() {
        // Rows are 98 pixels wide, or 94 when a scrollbar is shown, leaving space for the 3-pixel
        // track at LIST_W - 6.
        return LIST_W - 6 - (maxScroll() > 0 ? 4 : 0);
    }

    /**
     * Returns the recipe index under the mouse, or -1. Example: a relative y of 105 gives (105 -
     * 40) / 32 = row 2 with remainder 1, so with scroll 1 the index is 3. A relative y of 70 gives
     * row 0 with remainder 30, which falls in the gap and returns -1.
     */
    private int rowAt(double mx, double my) {
        double rx = mx - leftPos;
        double ry = my - topPos;
        if (rx < LIST_X + 3 || rx >= LIST_X + 3 + rowWidth() || ry < ROWS_Y) return -1;
        int row = (int) ((ry - ROWS_Y) / ROW_H);
        if (row >= VISIBLE_ROWS || (ry - ROWS_Y) % ROW_H >= ROW_H - 2) return -1;
        int index = row + scroll;
        return index < recipeCount() ? index : -1;
    }

    private static String name(ItemStack stack) {
        // Formatting codes are stripped so the name is drawn in the caller's colour.
        return ChatFormatting.stripFormatting(stack.getHoverName().getString());
    }

    private static String product(UltraHighPressureInvForgeRecipes.Recipe recipe) {
        ItemStack out = recipe.output();
        // Adds the count suffix only when the output stack holds more than one item.
        return name(out) + (out.getCount() > 1 ? " ×" + out.getCount() : "");
    }

    /**
     * Draws an item at 75% scale (about 12 pixels). The optional label sits at +12,+7, scaled to
     * 0.6 and pushed to z 200 so it is drawn above the item render.
     */
    private void smallItem(GuiGraphics g, ItemStack stack, int x, int y, String label, int labelColor) {
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(0.75F, 0.75F, 1.0F);
        g.renderItem(stack, 0, 0);
        g.pose().popPose();
        if (label != null) {
            g.pose().pushPose();
            g.pose().translate(x + 12, y + 7, 200);
            g.pose().scale(0.6F, 0.6F, 1.0F);
            g.drawString(font, label, 0, 0, labelColor, true);
            g.pose().popPose();
        }
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mx, int my) {
        int left = leftPos;
        int top = topPos;
        IndustrialGuiStyle.drawTyconContainer(g, left, top, imageWidth, imageHeight);
        UltraHighPressureInvForgeRecipes.Recipe recipe = menu.selectedRecipeData();

        // recipe list panel
        inset(g, left + LIST_X, top + LIST_Y, LIST_W, LIST_H);
        // header rule above the rows
        g.fill(left + LIST_X + 3, top + ROWS_Y - 3, left + LIST_X + LIST_W - 3, top + ROWS_Y - 2, 0xFFB54CFF);
        // The hover row is computed once per frame and compared against each drawn row.
        int hover = rowAt(mx, my);
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int index = row + scroll;
            if (index >= recipeCount()) break;
            int x = left + LIST_X + 3;
            int y = top + ROWS_Y + row * ROW_H;
            int w = rowWidth();
            boolean selected = index == menu.selectedRecipe();
            // Selected wins over hovered, and hovered wins over the plain row fill.
            int fill = selected ? 0xFF6A3C96 : index == hover ? 0xFF4F3373 : 0xFF33224B;
            // The dark outer fill followed by a fill one pixel in leaves a one-pixel border around
            // each row.
            g.fill(x, y, x + w, y + ROW_H - 2, 0xFF160D24);
            g.fill(x + 1, y + 1, x + w - 1, y + ROW_H - 3, fill);
            if (selected) {
                g.fill(x + 1, y + 1, x + 3, y + ROW_H - 3, 0xFFB54CFF);
                g.fill(x + 1, y + 1, x + w - 1, y + 2, 0xFFB38AD9);
            }
            // soft separator between the product line and the ingredient line
            g.fill(x + 5, y + 16, x + w - 4, y + 17, 0x40FFFFFF);
            UltraHighPressureInvForgeRecipes.Recipe r = UltraHighPressureInvForgeRecipes.get(index);
            g.renderItem(r.output(), x + 4, y + 1);
            List<ItemStack> inputs = r.inputs();
            for (int i = 0; i < inputs.size(); i++) {
                ItemStack need = inputs.get(i);
                // Ingredient icons are spaced 22 pixels apart on the lower half of the row; a
                // count label appears only for stacks larger than one.
                smallItem(g, need, x + 5 + i * 22, y + 18,
                        need.getCount() > 1 ? "×" + need.getCount() : null, 0xFFF1E5FF);
            }
        }
        if (maxScroll() > 0) {
            int sx = left + LIST_X + LIST_W - 6;
            int sy = top + ROWS_Y;
            int trackH = ROW_H * VISIBLE_ROWS - 2;
            g.fill(sx, sy, sx + 3, sy + trackH, 0xFF160D24);
            // The thumb height is proportional to the visible share of the list. trackH is 126, so
            // with 6 recipes the thumb is 126 * 4 / 6 = 84, never less than 10.
            int thumb = Math.max(10, trackH * VISIBLE_ROWS / recipeCount());
            // With scroll 1 of a maximum 2, the thumb starts (126 - 84) * 1 / 2 = 21 pixels down
            // the track.
            int thumbY = sy + (trackH - thumb) * scroll / maxScroll();
            g.fill(sx, thumbY, sx + 3, thumbY + thumb, 0xFFB38AD9);
        }

        // forge operation panel around the 2x2 input grid
        inset(g, left + PANEL_X, top + PANEL_Y, PANEL_W, PANEL_H);
        // Grid origin for the four input slots, laid out two per row at 18-pixel spacing.
        int gx = left + 131;
        int gy = top + 35;
        g.fill(gx - 3, gy - 3, gx + 39, gy + 39, 0xFF160D24);
        g.fill(gx - 2, gy - 2, gx + 38, gy + 38, 0xFF4A2E68);
        for (int i = 0; i < 4; i++) {
            int x = gx + (i % 2) * 18;
            int y = gy + (i / 2) * 18;
            IndustrialGuiStyle.drawTyconSlot(g, x, y);
            // Slot i is paired with recipe input i. The ghost item appears only while that slot is
            // empty and the recipe has that many inputs, and the translucent fill dims it.
            if (menu.getSlot(i).getItem().isEmpty() && i < recipe.inputs().size()) {
                g.renderFakeItem(recipe.inputs().get(i), x + 1, y + 1);
                g.fill(x + 1, y + 1, x + 17, y + 17, 0xA82A1B3D);
            }
        }
        // progress arrow
        int ax = left + UltraHighPressureInvForgeMenu.MACHINE_X + 63;
        int ay = top + 49;
        // The arrow length stays in 0..28. Math.max(1, ...) prevents division by zero when
        // maxProgress is 0. Example: progress 50 of 100 gives 14.
        IndustrialGuiStyle.drawMekanismSmallRight(g, ax, ay,
                Math.min(28, menu.progress() * 28 / Math.max(1, menu.maxProgress())));
        // output frame on the right
        int ox = left + 216;
        int oy = top + 40;
        // The layered fills leave a light edge on the top and left and a dark edge on the right
        // and bottom, with a purple rule above the frame.
        g.fill(ox, oy, ox + 26, oy + 26, 0xFF160D24);
        g.fill(ox + 1, oy + 1, ox + 25, oy + 25, 0xFFB38AD9);
        g.fill(ox + 2, oy + 2, ox + 25, oy + 25, 0xFF1A1026);
        g.fill(ox + 2, oy + 2, ox + 24, oy + 24, 0xFF4A2E68);
        g.fill(ox - 1, oy - 2, ox + 27, oy - 1, 0xFFB54CFF);
        // pulsing glow over the output frame while the forge is working
        if (menu.progress() > 0) {
            // Alpha swings between 16 and 80, completing one cycle about every 1.13 seconds (2π ×
            // 180 ms).
            int glow = (int) (48 + 32 * Math.sin(Util.getMillis() / 180.0));
            // Shifting the alpha into the top byte combines it with the orange RGB into one ARGB
            // colour.
            g.fill(ox + 2, oy + 2, ox + 24, oy + 24, (glow << 24) | 0xFF8A2A);
        }

        // status strip
        g.fill(left + PANEL_X + 4, top + NEEDS_Y - 4, left + PANEL_X + PANEL_W - 4, top + NEEDS_Y - 3, 0x50B38AD9);
        // living heat gauge — a tiny flame that flickers while a heat source is present
        int fx = left + PANEL_X + 4;
        int fy = top + STATUS_Y - 1;
        boolean heat = menu.hasHeatSource();
        // flicker cycles 0, 1, 2, changing every 120 ms; halved, it raises the flame tip by one
        // pixel only on step 2.
        int flicker = heat ? (int) ((Util.getMillis() / 120L) % 3) : 0;
        int flame = heat ? 0xFFFF8A2A : 0xFF4A3A5E;
        int white = heat ? 0xFFFFE07A : 0xFF6B5A80;
        g.fill(fx + 2, fy + 1 - flicker / 2, fx + 6, fy + 9, flame);
        g.fill(fx + 1, fy + 4, fx + 7, fy + 9, flame);
        g.fill(fx + 3, fy + 4, fx + 5, fy + 9, white);

        // energy meter
        IndustrialGuiStyle.drawVerticalMeter(g, left + METER_X, top + METER_Y, METER_H,
                menu.energy(), UltraHighPressureInvForgeBlockEntity.ENERGY_CAPACITY,
                0xFFC455FF, false);

        IndustrialGuiStyle.drawTyconInventory(g, left, top, 128, 112, 170);
    }

    /**
     * The whole box is filled dark, then light from one pixel in to the far edges, then dark again
     * one pixel in from every side. This leaves dark top and left edges and light right and bottom
     * edges.
     */
    private static void inset(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, 0xFF160D24);
        g.fill(x + 1, y + 1, x + w, y + h, 0xFFB38AD9);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF21152F);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mx, int my) {
        // Coordinates here are relative to leftPos/topPos, because container screens translate the
        // pose before calling renderLabels.
        IndustrialGuiStyle.drawFittedString(g, font, title.getString(), 8, 8, imageWidth - 16, 0xFFF1E5FF, true);
        IndustrialGuiStyle.drawFittedComponent(g, font,
                Component.translatable("gui.ixratro.ultra_high_pressure_inv_forge.recipes", recipeCount()),
                12, 28, LIST_W - 10, 0xFFF1E5FF, false);
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int index = row + scroll;
            if (index >= recipeCount()) break;
            int rx = LIST_X + 3;
            int ry = ROWS_Y + row * ROW_H;
            // The name starts 22 pixels into the row to clear the 16-pixel output icon drawn at x
            // + 4.
            IndustrialGuiStyle.drawFittedString(g, font, product(UltraHighPressureInvForgeRecipes.get(index)),
                    rx + 22, ry + 5, rowWidth() - 26, 0xFFF1E5FF, false);
        }
        // hint under the list
        IndustrialGuiStyle.drawFittedString(g, font,
                Component.translatable("gui.ixratro.ultra_high_pressure_inv_forge.hint").getString(),
                12, 175, LIST_W - 10, 0xFFD0BFE5, false);

        UltraHighPressureInvForgeRecipes.Recipe recipe = menu.selectedRecipeData();
        IndustrialGuiStyle.drawFittedString(g, font,
                Component.translatable("gui.ixratro.ultra_high_pressure_inv_forge.selected",
                        product(recipe)).getString(), 127, 25, 139, 0xFFF1E5FF, false);
        IndustrialGuiStyle.drawFittedString(g, font,
                Component.translatable("gui.ixratro.ultra_high_pressure_inv_forge.needs_title").getString(),
                127, NEEDS_Y + 2, 30, 0xFFD0BFE5, false);
        List<ItemStack> inputs = recipe.inputs();
        // Spreads the inputs across 109 pixels, at most 30 apart. With 4 inputs the step is 27;
        // with 2 it is 30.
        int step = Math.min(30, 109 / Math.max(1, inputs.size()));
        for (int i = 0; i < inputs.size(); i++) {
            ItemStack need = inputs.get(i);
            // Each "have/need" label turns green once the menu holds at least the required count.
            int have = menu.inputCount(need);
            smallItem(g, need, 159 + i * step, NEEDS_Y, have + "/" + need.getCount(),
                    have >= need.getCount() ? OK : MISSING);
        }
        // heat-source status
        boolean heat = menu.hasHeatSource();
        IndustrialGuiStyle.drawFittedString(g, font,
                Component.translatable(heat ? "gui.ixratro.ultra_high_pressure_inv_forge.heat_ready"
                        : "gui.ixratro.ultra_high_pressure_inv_forge.no_heat").getString(),
                136, STATUS_Y, 64, heat ? EMBER : 0xFFD0BFE5, false);
        String cost = Component.translatable("gui.ixratro.ultra_high_pressure_inv_forge.cost",
                recipe.ticks() / 20, recipe.energyPerTick()).getString();
        // The cost text is right-aligned to x 266, and its width is capped at 63 pixels.
        int cw = Math.min(font.width(cost), 63);
        IndustrialGuiStyle.drawFittedString(g, font, cost, 266 - cw, STATUS_Y, cw, 0xFFD0BFE5, false);
        g.drawString(font, playerInventoryTitle, 128, inventoryLabelY, 0xFFD0BFE5, false);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        // The base render runs first so the tooltips below are drawn on top of it.
        super.render(g, mx, my, partialTick);
        int row = rowAt(mx, my);
        if (row >= 0) {
            // rowAt already adds scroll, so row is a full recipe index.
            UltraHighPressureInvForgeRecipes.Recipe recipe = UltraHighPressureInvForgeRecipes.get(row);
            List<FormattedCharSequence> lines = new ArrayList<>();
            lines.add(Component.literal(product(recipe)).withStyle(ChatFormatting.WHITE).getVisualOrderText());
            lines.add(Component.translatable("gui.ixratro.ultra_high_pressure_inv_forge.needs_title")
                    .withStyle(ChatFormatting.GRAY).getVisualOrderText());
            for (ItemStack need : recipe.inputs()) {
                lines.add(Component.translatable("gui.ixratro.ultra_high_pressure_inv_forge.ingredient",
                        need.getCount(), need.getHoverName()).withStyle(ChatFormatting.GRAY).getVisualOrderText());
            }
            lines.add(Component.translatable("gui.ixratro.ultra_high_pressure_inv_forge.cost",
                    recipe.ticks() / 20, recipe.energyPerTick())
                    .withStyle(ChatFormatting.DARK_PURPLE).getVisualOrderText());
            // The click prompt is added only for recipes that are not already selected.
            if (row != menu.selectedRecipe()) {
                lines.add(Component.translatable("gui.ixratro.ultra_high_pressure_inv_forge.click")
                        .withStyle(ChatFormatting.LIGHT_PURPLE).getVisualOrderText());
            }
            g.renderTooltip(font, lines, mx, my);
        } else if (mx >= leftPos + METER_X && mx < leftPos + METER_X + 18
                && my >= topPos + METER_Y && my < topPos + METER_Y + METER_H) {
            g.renderTooltip(font, Component.translatable("gui.ixratro.energy",
                    String.format("%,d", menu.energy()),
                    String.format("%,d", UltraHighPressureInvForgeBlockEntity.ENERGY_CAPACITY)), mx, my);
        } else {
            // Slot tooltips are drawn only when neither the recipe tooltip nor the meter tooltip
            // applied.
            renderTooltip(g, mx, my);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        int row = rowAt(mx, my);
        // A left click on a row is consumed even when that row is already selected, so it never
        // reaches the base class.
        if (button == 0 && row >= 0) {
            if (row != menu.selectedRecipe() && minecraft != null && minecraft.gameMode != null) {
                minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                // The button id encodes the recipe index as SELECT_RECIPE_BASE + row. The game
                // mode sends it to the server, which passes it to the menu's button handler.
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, UltraHighPressureInvForgeMenu.SELECT_RECIPE_BASE + row);
            }
            return true;
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        if (maxScroll() > 0
                && mx >= leftPos + LIST_X && mx < leftPos + LIST_X + LIST_W
                && my >= topPos + LIST_Y && my < topPos + LIST_Y + LIST_H) {
            // signum makes each wheel step move exactly one row whatever its magnitude. A positive
            // sy (wheel up) lowers the offset, and the clamp keeps it within 0..maxScroll().
            scroll = Mth.clamp(scroll - (int) Math.signum(sy), 0, maxScroll());
            return true;
        }
        return super.mouseScrolled(mx, my, sx, sy);
    }
}
