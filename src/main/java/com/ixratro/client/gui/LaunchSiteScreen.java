/*
 * Draws the client screen for the launch-site menu: a framed background with a schematic bay on
 * the left and a panel of gauges and lamps on the right, the text labels over it, and a help
 * tooltip over the bay. Every value shown is read from the menu on each frame or tick: pad and
 * frame counts, rocket tier, status, countdown, energy, fuel, sky state and satellite count. The
 * Launch button sends button id 0 to the menu, and containerTick enables it only while the status
 * is ready. Animations run on wall-clock milliseconds, not game ticks. Lamps in renderBg and text
 * rows in renderLabels use the same y offsets (18, 29, 49, 60), so each lamp sits beside its line.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.LaunchSiteBlockEntity;
import com.ixratro.screen.LaunchSiteMenu;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Launch-site control panel and structure schematic. The left bay shows the launch pads, launch frames and the loaded
 * rocket; the right list shows readiness, the selected payload and the energy and plasma gauges. The Launch button is
 * only active while the menu reports the ready status.
 */
public final class LaunchSiteScreen extends IndustrialContainerScreen<LaunchSiteMenu> {
    private static final int GUI_WIDTH = 296;
    private static final int GUI_HEIGHT = 210;
    /**
     * The bay spans x 12 to 108 and the panel starts at 114, a 6 px gap; the panel ends at 114 +
     * 170 = 284, leaving the same 12 px right margin as VIEW_X on the left.
     */
    private static final int VIEW_X = 12;
    private static final int VIEW_Y = 27;
    private static final int VIEW_W = 96;
    private static final int VIEW_H = 150;
    private static final int PANEL_X = 114;
    private static final int PANEL_Y = 27;
    private static final int PANEL_W = 170;
    private static final int PANEL_H = 150;
    private static final int CYAN = 0xFF68DCFF;
    private static final int CYAN_DIM = 0xFF2F8FCE;
    private static final int RED = 0xFFD04A4A;
    private static final int PLASMA = 0xFF7B62E0;
    private static final int OK_TEXT = 0xFF2F6F9A;
    private static final int BAD_TEXT = 0xFFA83C3C;
    /**
     * Both counts are tested with exact equality, so only a count of exactly 8 shows as met.
     */
    private static final int REQUIRED_PADS = 8;
    private static final int REQUIRED_FRAMES = 8;
    /**
     * Only these three status codes are named; any other code is drawn in BAD_TEXT with its own
     * numbered translation key.
     */
    private static final int STATUS_READY = 0;
    private static final int STATUS_COUNTDOWN = 6;
    private static final int STATUS_LAUNCHED = 7;
    /** Drawn height, in segments, per rocket tier. */
    private static final int[] ROCKET_HEIGHT = {0, 2, 3, 4};
    private CrystalButton launchButton;

    public LaunchSiteScreen(LaunchSiteMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = GUI_WIDTH;
        imageHeight = GUI_HEIGHT;
    }

    @Override
    protected void init() {
        super.init();
        // x = leftPos + 296 − 12 − 72 = leftPos + 212, so the button's right edge keeps the 12 px
        // margin; y 183 places it below the bay and panel, which end at 177.
        launchButton = addRenderableWidget(new CrystalButton(leftPos + imageWidth - VIEW_X - 72, topPos + 183, 72, 18,
                Component.translatable("gui.ixratro.launch.button"), button -> {
                    if (minecraft != null && minecraft.gameMode != null) {
                        // The client only sends the click; the menu on the other side decides
                        // whether a launch happens.
                        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0);
                    }
                }));
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Rechecked every tick so the button follows status changes synced into the menu.
        if (launchButton != null) launchButton.active = menu.status() == STATUS_READY;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        CrystalGuiStyle.drawContainer(graphics, x, y, imageWidth, imageHeight);
        drawSchematic(graphics, x + VIEW_X, y + VIEW_Y);
        CrystalGuiStyle.drawWorkPanel(graphics, x + PANEL_X, y + PANEL_Y, PANEL_W, PANEL_H);
        int tier = menu.rocketTier();
        // With no rocket the requirement is −1, and drawGauge draws a marker only when requirement
        // > 0.
        drawGauge(graphics, x + PANEL_X + 6, y + PANEL_Y + 93, PANEL_W - 12, menu.energy(), LaunchSiteBlockEntity.ENERGY_CAPACITY, CYAN_DIM, CYAN,
                tier > 0 ? LaunchSiteBlockEntity.ENERGY_COST[tier] : -1);
        drawGauge(graphics, x + PANEL_X + 6, y + PANEL_Y + 117, PANEL_W - 12, menu.fuel(), LaunchSiteBlockEntity.TANK_CAPACITY, PLASMA, 0xFFA898FF,
                tier > 0 ? LaunchSiteBlockEntity.FUEL_COST[tier] : -1);
        // Readiness lamps next to each requirement line.
        lamp(graphics, x + PANEL_X + 6, y + PANEL_Y + 18, menu.pads() == REQUIRED_PADS);
        lamp(graphics, x + PANEL_X + 6, y + PANEL_Y + 29, menu.frames() == REQUIRED_FRAMES);
        lamp(graphics, x + PANEL_X + 6, y + PANEL_Y + 49, tier > 0);
        // This lamp stays red without a rocket even when the sky is clear, matching the sky text
        // line.
        lamp(graphics, x + PANEL_X + 6, y + PANEL_Y + 60, tier > 0 && menu.skyClear());
    }

    private static void lamp(GuiGraphics graphics, int x, int y, boolean ok) {
        // A dark 6×6 square, a 4×4 coloured core and a translucent 2×2 glint in the top-left
        // corner.
        graphics.fill(x, y, x + 6, y + 6, 0xFF252B38);
        graphics.fill(x + 1, y + 1, x + 5, y + 5, ok ? CYAN : RED);
        graphics.fill(x + 1, y + 1, x + 3, y + 3, 0x70FFFFFF);
    }

    /** A fill bar: sunken track, level, and a marker where the selected rocket needs the gauge to reach. */
    private static void drawGauge(GuiGraphics graphics, int x, int y, int w, int value, int capacity, int color,
                                  int highlight, int requirement) {
        CrystalGuiStyle.drawInsetPanel(graphics, x - 1, y - 1, w + 2, 8);
        graphics.fill(x, y, x + w, y + 6, 0xFF141A2B);
        // Computed in long so w × value cannot overflow int. Negative values count as 0, capacity
        // 0 counts as 1, and the result is capped at w. Example: w 158, value 250,000, capacity
        // 1,000,000 gives 39 px.
        int filled = (int) Math.min(w, (long) w * Math.max(0, value) / Math.max(1, capacity));
        if (filled > 0) {
            graphics.fill(x, y, x + filled, y + 6, color);
            // The top 2 px of the fill take the lighter highlight colour.
            graphics.fill(x, y, x + filled, y + 2, highlight);
        }
        if (requirement > 0) {
            // Capped at w − 1 so a requirement at or above capacity still falls inside the track.
            // The marker reaches 2 px above and below it.
            int mark = x + (int) Math.min(w - 1, (long) w * requirement / Math.max(1, capacity));
            // White once the stored value meets the requirement, red while it is short.
            graphics.fill(mark, y - 2, mark + 1, y + 8, value >= requirement ? 0xFFFFFFFF : RED);
        }
    }

    private void drawSchematic(GuiGraphics graphics, int sx, int sy) {
        graphics.fill(sx - 2, sy - 2, sx + VIEW_W + 2, sy + VIEW_H + 2, 0xFF252B38);
        CrystalGuiStyle.drawInsetPanel(graphics, sx - 1, sy - 1, VIEW_W + 2, VIEW_H + 2);
        graphics.fill(sx, sy, sx + VIEW_W, sy + VIEW_H, 0xFF0A1020);
        // Background grid.
        for (int gx = sx + 8; gx < sx + VIEW_W; gx += 16) graphics.fill(gx, sy, gx + 1, sy + VIEW_H, 0xFF121C33);
        // Horizontal lines start 8 px above the bay's bottom and step up by 16: sy + 142, sy +
        // 126, and so on, stopping before sy.
        for (int gy = sy + VIEW_H - 8; gy > sy; gy -= 16) graphics.fill(sx, gy, sx + VIEW_W, gy + 1, 0xFF121C33);
        int cell = 22;
        // Three 22 px cells are 66 px wide, centred in 96: left = sx + 15. The ground line is 12
        // px above the bay's bottom, at sy + 138.
        int left = sx + (VIEW_W - cell * 3) / 2;
        int ground = sy + VIEW_H - 12;
        // Shared clock for the flame flicker, puff drift and beacon blink, so their speed doesn't
        // depend on tick rate.
        long time = Util.getMillis();
        // Launch pads: lit when the full 8-pad requirement is met.
        boolean padsOk = menu.pads() == REQUIRED_PADS;
        // Three pads are always drawn; only their colours reflect whether the count requirement is
        // met.
        for (int i = 0; i < 3; i++) {
            int px = left + i * cell;
            graphics.fill(px, ground - 8, px + cell, ground, padsOk ? 0xFF2F3851 : 0xFF3A2328);
            graphics.fill(px, ground - 8, px + cell, ground - 7, padsOk ? CYAN_DIM : RED);
            graphics.fill(px, ground - 8, px + 1, ground, 0xFF0A1020);
        }
        graphics.fill(sx + 2, ground, sx + VIEW_W - 2, ground + 1, 0xFF3D4B68);
        // Launch frames on both sides, in accent colors while complete, red while not.
        boolean framesOk = menu.frames() == REQUIRED_FRAMES;
        int frameColor = framesOk ? 0xFF5D6F90 : 0xFF6A3A40;
        int frameAccent = framesOk ? CYAN_DIM : RED;
        for (int side = 0; side < 2; side++) {
            // Side 0 starts at left + 3 and side 1 at left + 47, putting the frames in the outer
            // cells and leaving the middle cell for the rocket.
            int fx = left + side * cell * 2 + 3;
            int fw = cell - 6;
            int top = ground - 8 - cell * 2;
            graphics.fill(fx, top, fx + 2, ground - 8, frameColor);
            graphics.fill(fx + fw - 2, top, fx + fw, ground - 8, frameColor);
            for (int s = 0; s < 4; s++) {
                // Four segments of cell / 2 = 11 px make 44 px, exactly the frame height from top
                // down to the pad top.
                int y0 = top + s * cell / 2;
                graphics.fill(fx, y0, fx + fw, y0 + 1, frameAccent);
                // Dotted diagonal bracing across each segment.
                for (int k = 0; k < fw; k += 2) {
                    // dy = k × 11 / 16 for k = 0, 2, …, 14 gives 0 to 9, a diagonal of dots across
                    // each 16 px segment.
                    int dy = (k * (cell / 2)) / fw;
                    graphics.fill(fx + k, y0 + dy, fx + k + 1, y0 + dy + 1, frameColor);
                }
            }
        }
        int tier = menu.rocketTier();
        int status = menu.status();
        // cx = left + 33, the centre of the middle cell.
        int cx = left + cell + cell / 2;
        if (tier > 0) {
            // Tier 1 gives 2 × 22 − 4 = 40 px and tier 3 gives 4 × 22 − 4 = 84 px, nose included.
            int h = ROCKET_HEIGHT[tier] * cell - 4;
            int base = ground - 8;
            int lift = 0;
            if (status == STATUS_COUNTDOWN && menu.countdown() < 20) {
                // Integer division gives a lift of 0 at countdown 19 up to 3 px at countdown 0.
                lift = (20 - menu.countdown()) / 6; // rises slightly as the countdown ends
            }
            int bottom = base - lift;
            // Tier 3 draws a 10 px wide body; tiers 1 and 2 draw 8 px.
            int bodyHalf = tier == 3 ? 5 : 4;
            int top = bottom - h;
            // Body with a highlight face, shaded face and a pointed nose.
            graphics.fill(cx - bodyHalf, top + 8, cx + bodyHalf, bottom, 0xFF9AABC8);
            graphics.fill(cx - bodyHalf, top + 8, cx - bodyHalf + 2, bottom, 0xFFC4D2E8);
            graphics.fill(cx + bodyHalf - 2, top + 8, cx + bodyHalf, bottom, 0xFF788BAB);
            // The body starts at top + 8, so these eight rows form the nose above it. The
            // half-width grows from 1 to bodyHalf; with bodyHalf 4 the rows are 1,1,1,2,2,3,3,4.
            // The first two rows are cyan.
            for (int row = 0; row < 8; row++) {
                int half = Math.max(1, bodyHalf * (row + 1) / 8);
                graphics.fill(cx - half, top + row, cx + half, top + row + 1, row < 2 ? CYAN : 0xFF9AABC8);
            }
            int band = tier == 1 ? CYAN : (tier == 2 ? 0xFF5F8FCA : 0xFF594CBA);
            // One band per join between segments: tier 1 draws one band at bottom − 18, and tier 3
            // draws three.
            for (int b = 1; b < ROCKET_HEIGHT[tier]; b++) {
                int by = bottom - b * cell + 4;
                graphics.fill(cx - bodyHalf, by, cx + bodyHalf, by + 2, band);
            }
            // Landing struts and a lit window.
            graphics.fill(cx - bodyHalf - 4, bottom - 9, cx - bodyHalf, bottom, 0xFF3D4B68);
            graphics.fill(cx + bodyHalf, bottom - 9, cx + bodyHalf + 4, bottom, 0xFF3D4B68);
            graphics.fill(cx - 2, top + 14, cx + 2, top + 18, 0xFF3F31A7);
            // Engine flame during the last part of the countdown.
            if (status == STATUS_COUNTDOWN && menu.countdown() < 40) {
                // Cycles 0, 1, 2, changing every 60 ms, to lengthen the flame by up to 2 px.
                int flicker = (int) ((time / 60) % 3);
                graphics.fill(cx - 3, bottom, cx + 3, bottom + 3 + flicker, 0xFFFFD27A);
                graphics.fill(cx - 2, bottom + 2, cx + 2, bottom + 5 + flicker, 0xFFFF8A3C);
            }
        } else if (status == STATUS_LAUNCHED) {
            // After launch: exhaust puffs drifting up the bay.
            for (int puff = 0; puff < 9; puff++) {
                // Puffs are 13 px apart and all shift up by a 0–12 px offset that advances every
                // 40 ms, so the column scrolls one spacing and wraps. Puffs above sy + 2 are
                // skipped.
                int py = ground - 12 - puff * 13 - (int) ((time / 40) % 13);
                if (py < sy + 2) continue;
                // Radius grows 2, 3, 4 every three puffs, so higher puffs are wider.
                int r = 2 + (puff / 3);
                graphics.fill(cx - r, py, cx + r, py + 3, (puff % 2 == 0) ? 0x90C4D2E8 : 0x70FFFFFF);
            }
        } else {
            // Blinking beacon on an empty pad.
            int blink = (int) ((time / 500) % 2);
            graphics.fill(cx - 5, ground - 10, cx + 5, ground - 9, blink == 0 ? CYAN_DIM : 0xFF1D2A44);
        }
        // Corner brackets at the top edges of the bay.
        int c = CYAN_DIM;
        int arm = 6;
        // Each pair of fills forms an L-shaped 6 px bracket, top-left first, then top-right.
        graphics.fill(sx + 2, sy + 2, sx + 2 + arm, sy + 3, c);
        graphics.fill(sx + 2, sy + 2, sx + 3, sy + 2 + arm, c);
        graphics.fill(sx + VIEW_W - 2 - arm, sy + 2, sx + VIEW_W - 2, sy + 3, c);
        graphics.fill(sx + VIEW_W - 3, sy + 2, sx + VIEW_W - 2, sy + 2 + arm, c);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Unlike renderBg, these coordinates are relative to the container origin, without leftPos
        // or topPos. The title is fitted to 296 − 24 = 272 px.
        IndustrialGuiStyle.drawFittedString(graphics, font, title.getString(), VIEW_X, 9, imageWidth - VIEW_X * 2,
                0xFF283247, true);
        int px = PANEL_X + 6;
        int w = PANEL_W - 12;
        int tier = menu.rocketTier();
        heading(graphics, "gui.ixratro.launch.structure", px, PANEL_Y + 6, w);
        text(graphics, Component.translatable("gui.ixratro.launch.pads", menu.pads()), px + 10, PANEL_Y + 18, w - 10,
                menu.pads() == REQUIRED_PADS ? OK_TEXT : BAD_TEXT);
        text(graphics, Component.translatable("gui.ixratro.launch.frames", menu.frames()), px + 10, PANEL_Y + 29, w - 10,
                menu.frames() == REQUIRED_FRAMES ? OK_TEXT : BAD_TEXT);
        heading(graphics, "gui.ixratro.launch.payload", px, PANEL_Y + 39, w);
        Component rocket = tier > 0
                ? Component.translatable("gui.ixratro.launch.rocket", rocketName(tier))
                : Component.translatable("gui.ixratro.launch.no_rocket");
        text(graphics, rocket, px + 10, PANEL_Y + 49, w - 10, tier > 0 ? OK_TEXT : BAD_TEXT);
        // Without a rocket this line shows the blocked message in grey, whatever the sky state.
        text(graphics, Component.translatable(tier > 0 && menu.skyClear()
                        ? "gui.ixratro.launch.sky_clear" : "gui.ixratro.launch.sky_blocked"),
                px + 10, PANEL_Y + 60, w - 10, tier > 0 && menu.skyClear() ? OK_TEXT : 0xFF506078);
        if (tier > 0) {
            // The cost line appears only when a rocket is loaded; %,d adds the default locale's
            // digit grouping.
            text(graphics, Component.translatable("gui.ixratro.launch.cost",
                            String.format("%,d", LaunchSiteBlockEntity.ENERGY_COST[tier]),
                            String.format("%,d", LaunchSiteBlockEntity.FUEL_COST[tier])), px, PANEL_Y + 72, w,
                    0xFF506078);
        }
        text(graphics, Component.translatable("gui.ixratro.launch.energy", String.format("%,d", menu.energy()),
                String.format("%,d", LaunchSiteBlockEntity.ENERGY_CAPACITY)), px, PANEL_Y + 83, w, 0xFF283247);
        text(graphics, Component.translatable("gui.ixratro.launch.plasma", String.format("%,d", menu.fuel()),
                String.format("%,d", LaunchSiteBlockEntity.TANK_CAPACITY)), px, PANEL_Y + 107, w, 0xFF283247);
        text(graphics, Component.translatable("gui.ixratro.launch.orbit", menu.satellites()), px, PANEL_Y + 134,
                w, 0xFF283247);
        // Status line; during the countdown the remaining seconds are drawn large over the schematic.
        int status = menu.status();
        // The numeric status code forms the translation key, so each code the menu can report
        // needs a matching entry.
        Component statusText = Component.translatable("gui.ixratro.launch.status." + status);
        // Ready and launched use the OK colour, the countdown uses neutral text, and any other
        // code uses BAD_TEXT.
        int statusColor = status == STATUS_READY || status == STATUS_LAUNCHED
                ? OK_TEXT : (status == STATUS_COUNTDOWN ? 0xFF283247 : BAD_TEXT);
        // Width 296 − 24 − 80 = 192 ends the line at x 204, short of the Launch button at 212.
        text(graphics, statusText, VIEW_X, 188, imageWidth - VIEW_X * 2 - 80, statusColor);
        if (status == STATUS_COUNTDOWN) {
            // (countdown + 19) / 20 rounds up, so 1 to 20 shows 1, 21 shows 2, and 0 shows 0.
            String t = Component.translatable("gui.ixratro.launch.countdown", (menu.countdown() + 19) / 20)
                    .getString();
            graphics.pose().pushPose();
            // Moves the origin to the bay's horizontal centre, 10 px below its top; after the 2×
            // scale, an x of −width / 2 centres the text on that point.
            graphics.pose().translate(VIEW_X + VIEW_W / 2f, VIEW_Y + 10, 0);
            graphics.pose().scale(2.0f, 2.0f, 1.0f);
            graphics.drawString(font, t, -font.width(t) / 2, 0, CYAN, true);
            // Restores the pose so later label drawing isn't translated or scaled.
            graphics.pose().popPose();
        }
    }

    private static Component rocketName(int tier) {
        // Tier 3 maps to large and tier 2 to medium; any other tier falls back to small.
        String id = tier == 3 ? "large" : (tier == 2 ? "medium" : "small");
        return Component.translatable("block.ixratro." + id + "_satellite_rocket");
    }

    private void heading(GuiGraphics graphics, String key, int x, int y, int w) {
        IndustrialGuiStyle.drawFittedString(graphics, font, Component.translatable(key).getString(), x, y, w, 0xFF283247, false);
    }

    private void text(GuiGraphics graphics, Component text, int x, int y, int w, int color) {
        IndustrialGuiStyle.drawFittedString(graphics, font, text.getString(), x, y, w, color, false);
    }

    @Override
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderTooltip(graphics, mouseX, mouseY);
        // Half-open bounds match the bay's 96 × 150 rectangle. The help lines are drawn after the
        // default tooltip handling in super.
        if (mouseX >= leftPos + VIEW_X && mouseX < leftPos + VIEW_X + VIEW_W && mouseY >= topPos + VIEW_Y
                && mouseY < topPos + VIEW_Y + VIEW_H) {
            graphics.renderComponentTooltip(font, List.of(
                    Component.translatable("gui.ixratro.launch.help.title"),
                    Component.translatable("gui.ixratro.launch.help.1"),
                    Component.translatable("gui.ixratro.launch.help.2"),
                    Component.translatable("gui.ixratro.launch.help.3")), mouseX, mouseY);
        }
    }
}
