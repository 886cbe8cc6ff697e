/*
 * Draws and drives the satellite control screen. It reads every value from the synced menu,
 * renders the power bar, the clipped galaxy map with orbits, satellites and area nodes, and the
 * two status panels, then overlays node tooltips. Player input goes back to the server as menu
 * button ids through the game mode: id 0 is the start/stop toggle and ids 1 to 3 select a mining
 * area. Node positions come from the nodeX/nodeY polar helpers, which drawing, label placement and
 * hit testing all share, so the three always line up.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.SatelliteControlDeviceBlockEntity;
import com.ixratro.screen.SatelliteControlMenu;
import com.ixratro.world.SpaceMiningAreas;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

/**
 * The satellite control screen: a map view with the home planet, dotted orbits
 * and the three mining areas as selectable nodes (locked ones show a padlock),
 * plus two operations panels. All values come from the synced container data.
 */
public final class SatelliteControlScreen extends IndustrialContainerScreen<SatelliteControlMenu> {

    /**
     * Sampled by the map blit in renderBg; the two size constants below are the texture's full
     * dimensions, which blit needs to turn the pixel offsets into UVs.
     */
    private static final ResourceLocation GALAXY_MAP =
            ResourceLocation.fromNamespaceAndPath(
                    "ixratro", "textures/gui/satellite_galaxy_map.png");
    private static final int MAP_TEXTURE_WIDTH = 256;
    private static final int MAP_TEXTURE_HEIGHT = 128;

    /**
     * Assigned to imageWidth/imageHeight in the constructor, before init runs, because the
     * container screen centres leftPos/topPos from these sizes.
     */
    private static final int GUI_WIDTH = 272;
    private static final int GUI_HEIGHT = 226;

    // Layout (GUI-relative).
    private static final int BAR_X = 12, BAR_Y = 36, BAR_W = 248, BAR_H = 6;
    /**
     * Map view rectangle; renderBg scissors map drawing to exactly this area, and the blit reads a
     * 248x92 region starting at texel (4, 18), which stays inside the 256x128 texture.
     */
    private static final int MAP_X = 12, MAP_Y = 47, MAP_W = 248, MAP_H = 92;
    /**
     * Shared by both operations panels; renderLabels also uses PANEL_Y as the limit that decides
     * whether a node numeral fits below its node.
     */
    private static final int PANEL_Y = 145, PANEL_H = 54;
    /**
     * Left and right panel columns, leaving a 4-pixel gap between them (8+144=152, next panel at
     * 156).
     */
    private static final int LEFT_X = 8, LEFT_W = 144, RIGHT_X = 156, RIGHT_W = 108;

    /** Planet centre inside the map, and each area's orbit radius and angle in degrees. */
    private static final int PLANET_X = 18, PLANET_Y = 46;
    /**
     * Indexed by area number 1 to 3; the node, orbit and satellite loops only use those indices,
     * and slot 0 places a node on the planet itself.
     */
    private static final int[] ORBIT = {0, 46, 104, 170};
    private static final double[] ANGLE = {0, -28.0, 18.0, -12.0};
    /**
     * Side of a node tile in pixels; with integer NODE/2 = 7 a tile spans cx-7 to cx+8, and hit
     * testing allows 8 pixels each way from the centre.
     */
    private static final int NODE = 15;

    // Accent colours.
    private static final int CYAN = 0xFF68DCFF;
    /**
     * Colours are ARGB, so the leading FF makes these accents fully opaque.
     */
    private static final int CYAN_DIM = 0xFF2F8FCE;
    private static final int AMBER = 0xFFE0A24A;
    private static final int LOCKED = 0xFF6A7286;

    /**
     * Rock glyph colour per area, indexed like ORBIT; slot 0 is a placeholder.
     */
    private static final int[] AREA_COLOR = {0, 0xFF6FCF7A, 0xFFE27AC4, 0xFFE6A64C};
    /**
     * Roman labels per area; the empty slot 0 keeps the array indexed by area number.
     */
    private static final String[] NUMERAL = {"", "I", "II", "III"};

    /**
     * Kept as a field so containerTick can relabel it when the synced running state changes.
     */
    private CrystalButton toggle;

    public SatelliteControlScreen(SatelliteControlMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;
    }

    @Override
    protected void init() {
        super.init();
        // Placed 84 pixels in from the right edge, so the 72-wide button ends 12 pixels short of
        // it; pressing it sends button id 0, which never collides with the area ids 1 to 3.
        this.toggle = addRenderableWidget(new CrystalButton(leftPos + imageWidth - 84, topPos + 202, 72, 16, toggleLabel(), button -> click(
                0)));
    }

    private Component toggleLabel() {
        return Component.translatable(this.menu.running()
                ? "gui.ixratro.satellite_control.stop"
                : "gui.ixratro.satellite_control.start");
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // The null guard covers a tick that arrives before init has created the button.
        if (this.toggle != null) {
            this.toggle.setMessage(toggleLabel());
        }
    }

    /**
     * Sends the id to the server-side menu under this screen's containerId; the menu, not the
     * screen, decides what the id does, and nothing is sent without a game mode.
     */
    private void click(int id) {
        if (this.minecraft == null || this.minecraft.gameMode == null) {
            return;
        }
        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
    }

    // --- Map drawing helpers (view-local coordinates) ---

    private static int nodeX(int area) {
        // Converts the area's orbit radius and angle to map pixels. Area 1: 46 * cos(-28°) = 40.6
        // rounds to 41, so x = 18 + 41 = 59; area 3: 170 * cos(-12°) = 166.3 rounds to 166, x =
        // 184.
        return PLANET_X + (int) Math.round(ORBIT[area] * Math.cos(Math.toRadians(ANGLE[area])));
    }

    private static int nodeY(int area) {
        // Area 1: 46 * sin(-28°) = -21.6 rounds to -22, so y = 46 - 22 = 24; area 2: 104 *
        // sin(18°) = 32.1, so y = 78. Screen y grows downward, so negative angles sit above the
        // planet.
        return PLANET_Y + (int) Math.round(ORBIT[area] * Math.sin(Math.toRadians(ANGLE[area])));
    }

    private boolean reachable(int area) {
        // Areas up to the synced maxReach are unlocked; everything above it is drawn locked and
        // ignores clicks.
        return area <= this.menu.maxReach();
    }

    /** The first tier from the given area upwards that has a satellite in orbit, or 0 if none. */
    private int servingTier(int area) {
        // Example: area 2 selected with no satellite at tier 2 but one at tier 3 returns 3; with
        // none at tiers 2 or 3 it returns 0.
        for (int tier = area; tier <= 3; tier++) {
            if (this.menu.count(tier) > 0) {
                return tier;
            }
        }
        return 0;
    }

    private int hoveredArea(double mouseX, double mouseY) {
        for (int area = 1; area <= 3; area++) {
            int cx = leftPos + MAP_X + nodeX(area);
            int cy = topPos + MAP_Y + nodeY(area);
            // Hit box is a 17x17 square (7 + 1 pixels each way from the centre). Areas are tested
            // in order 1 to 3 and the first match wins; 0 means no node is under the cursor.
            if (Math.abs(mouseX - cx) <= NODE / 2 + 1 && Math.abs(mouseY - cy) <= NODE / 2 + 1) {
                return area;
            }
        }
        return 0;
    }

    // --- Background ---

    private static void fillCircle(GuiGraphics g, int cx, int cy, int r, int color) {
        for (int dy = -r; dy <= r; dy++) {
            // Half-width of the row at offset dy. The +0.5 rounds the edge outward: for r = 10 the
            // middle row has half 10 (21 pixels wide), and the top and bottom rows have sqrt(0.5),
            // floored to 0, a single pixel.
            int half = (int) Math.floor(Math.sqrt(r * r - dy * dy + 0.5));
            // The fill's right edge is exclusive, hence +1 to include cx + half.
            g.fill(cx - half, cy + dy, cx + half + 1, cy + dy + 1, color);
        }
    }

    /** Sparse ring of dots; every fourth dot, shifted by the phase, is left out. */
    private static void dottedOrbit(GuiGraphics g, int cx, int cy, int r, int color, int phase) {
        // About one dot per 1.5 pixels of circumference, with at least 24. For r = 46: 2π·46/1.5 =
        // 192.7, truncated to 192.
        int steps = Math.max(24, (int) (2 * Math.PI * r / 1.5));
        for (int i = 0; i < steps; i++) {
            // Changing the phase moves which dots are skipped, so the gaps seem to travel around
            // the ring.
            if ((i + phase) % 4 == 3) {
                continue;
            }
            double a = 2 * Math.PI * i / steps;
            int x = cx + (int) Math.round(r * Math.cos(a));
            int y = cy + (int) Math.round(r * Math.sin(a));
            g.fill(x, y, x + 1, y + 1, color);
        }
    }

    /**
     * Plots a straight pixel line. When dash > 0 the pixels alternate, dash drawn and then dash
     * skipped, shifted by offset.
     */
    private static void line(GuiGraphics g, int x0, int y0, int x1, int y1, int color, int dash, int offset) {
        // Stepping along the longer axis moves at most one pixel per step on that axis, so the
        // line has no holes.
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        for (int i = 0; i <= steps; i++) {
            // With dash 3, offsets 0 to 2 draw and 3 to 5 skip; an offset cycling through 0 to 5
            // repeats after exactly one on/off period, so the animation has no jump.
            if (dash > 0 && (((i + offset) / dash) % 2 == 1)) {
                continue;
            }
            // Math.max(1, steps) avoids dividing by zero when both ends coincide; that case draws
            // one pixel.
            int x = x0 + (x1 - x0) * i / Math.max(1, steps);
            int y = y0 + (y1 - y0) * i / Math.max(1, steps);
            g.fill(x, y, x + 1, y + 1, color);
        }
    }

    /**
     * Draws only the four corner L-shapes of a w-by-h box: each arm is 1 pixel thick and arm
     * pixels long, and the right and bottom strokes sit on x+w-1 and y+h-1.
     */
    private static void brackets(GuiGraphics g, int x, int y, int w, int h, int color, int arm) {
        // top-left / top-right
        g.fill(x, y, x + arm, y + 1, color);
        g.fill(x, y, x + 1, y + arm, color);
        g.fill(x + w - arm, y, x + w, y + 1, color);
        g.fill(x + w - 1, y, x + w, y + arm, color);
        // bottom-left / bottom-right
        g.fill(x, y + h - 1, x + arm, y + h, color);
        g.fill(x, y + h - arm, x + 1, y + h, color);
        g.fill(x + w - arm, y + h - 1, x + w, y + h, color);
        g.fill(x + w - 1, y + h - arm, x + w, y + h, color);
    }

    /**
     * A 7x7 dark rim, a 5x5 lamp in the given colour and a translucent 2x2 glint in its top-left
     * corner.
     */
    private static void lamp(GuiGraphics g, int x, int y, int color) {
        g.fill(x - 1, y - 1, x + 6, y + 6, 0xFF252B38);
        g.fill(x, y, x + 5, y + 5, color);
        g.fill(x, y, x + 2, y + 2, 0x80FFFFFF);
    }

    private static void bar(GuiGraphics g, int x, int y, int w, int h, float fraction, int color, int highlight) {
        CrystalGuiStyle.drawInsetPanel(g, x - 1, y - 1, w + 2, h + 2);
        g.fill(x, y, x + w, y + h, 0xFF141A2B);
        // The fraction is clamped so overfull or negative values cannot draw past the track.
        // Example: w = 248 at 0.5 fills 124 pixels; 0 draws only the empty track.
        int filled = Math.round(w * Mth.clamp(fraction, 0.0F, 1.0F));
        if (filled > 0) {
            g.fill(x, y, x + filled, y + h, color);
            // Highlight strip over the top two rows, or over the whole bar when h is under 2.
            g.fill(x, y, x + filled, y + Math.min(h, 2), highlight);
        }
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        // One clock reading drives all the animations in this frame, so they stay in step.
        long now = Util.getMillis();
        CrystalGuiStyle.drawContainer(g, x, y, imageWidth, imageHeight);

        // Power bar.
        bar(g, x + BAR_X, y + BAR_Y, BAR_W, BAR_H,
                this.menu.energy() / (float) SatelliteControlDeviceBlockEntity.ENERGY_CAPACITY,
                CYAN_DIM, CYAN);

        // Map view: framed, clipped galaxy texture with a tinted overlay.
        int mx = x + MAP_X;
        int my = y + MAP_Y;
        g.fill(mx - 2, my - 2, mx + MAP_W + 2, my + MAP_H + 2, 0xFF252B38);
        CrystalGuiStyle.drawInsetPanel(g, mx - 1, my - 1, MAP_W + 2, MAP_H + 2);
        // Everything up to disableScissor is clipped to the map rectangle; the outer brackets come
        // after it so they are not clipped.
        g.enableScissor(mx, my, mx + MAP_W, my + MAP_H);
        g.blit(GALAXY_MAP, mx, my, 4.0F, 18.0F, MAP_W, MAP_H,
                MAP_TEXTURE_WIDTH, MAP_TEXTURE_HEIGHT);
        // A translucent dark wash over the texture so the overlay elements stand out.
        g.fill(mx, my, mx + MAP_W, my + MAP_H, 0x38060A14);

        int px = mx + PLANET_X;
        int py = my + PLANET_Y;

        // Dotted orbit rings; reachable ones animate.
        int phase = (int) ((now / 220L) % 3L);
        for (int area = 1; area <= 3; area++) {
            dottedOrbit(g, px, py, ORBIT[area], reachable(area) ? 0xD068DCFF : 0xA0A0A8B8, reachable(area) ? phase : 0);
        }

        // Transfer line to the selected area while the status is 0; it animates via a dash offset.
        int selected = this.menu.area();
        // Dash offset cycles 0 to 5 every 90 ms. The line runs from the planet centre and is drawn
        // before the planet, so it seems to start at the planet's edge.
        if (this.menu.status() == 0) {
            line(g, px, py, mx + nodeX(selected), my + nodeY(selected), 0xC0B8F0FF, 3, (int) ((now / 90L) % 6L));
        }

        // Home planet.
        fillCircle(g, px, py, 10, 0xFF1D3B66);
        fillCircle(g, px, py, 9, 0xFF2F6FAE);
        g.fill(px - 6, py - 4, px - 1, py - 1, 0xFF4FAE6A);
        g.fill(px + 1, py + 2, px + 6, py + 5, 0xFF4FAE6A);
        g.fill(px - 3, py + 5, px + 1, py + 7, 0xFF4FAE6A);
        fillCircle(g, px - 3, py - 4, 2, 0x50FFFFFF);

        // Parked satellites drift along their orbits.
        for (int tier = 1; tier <= 3; tier++) {
            if (this.menu.count(tier) <= 0) {
                continue;
            }
            // One sweep every 6 seconds. The tier offsets 0.37, 0.74 and 1.11 (taken mod 1 as
            // 0.11) keep the satellites from moving in step.
            double t = ((now / 6000.0) + tier * 0.37) % 1.0;
            // The angle jumps back from 40 to -40 degrees when t wraps to 0.
            double a = Math.toRadians(-40 + 80 * t); // arc from -40 to 40 degrees
            int sx = px + (int) Math.round(ORBIT[tier] * Math.cos(a));
            int sy = py + (int) Math.round(ORBIT[tier] * Math.sin(a));
            g.fill(sx - 1, sy - 1, sx + 2, sy + 2, 0xFFFFFFFF);
            g.fill(sx - 3, sy, sx - 1, sy + 1, CYAN); // solar wings
            g.fill(sx + 2, sy, sx + 4, sy + 1, CYAN);
        }

        // Nodes: coloured rock glyphs in framed tiles; locked ones wear a
        // padlock. The selected node gets animated corner brackets.
        int hovered = hoveredArea(mouseX, mouseY);
        for (int area = 1; area <= 3; area++) {
            int cx = mx + nodeX(area);
            int cy = my + nodeY(area);
            int nx = cx - NODE / 2;
            int ny = cy - NODE / 2;
            boolean open = reachable(area);
            // Hovered reachable nodes get a light frame; locked nodes stay grey whether hovered or
            // not.
            int frame = open ? (area == hovered ? 0xFFB8F0FF : CYAN_DIM) : LOCKED;
            g.fill(nx - 1, ny - 1, nx + NODE + 1, ny + NODE + 1, 0xFF0B1222);
            g.fill(nx, ny, nx + NODE, ny + NODE, frame);
            g.fill(nx + 1, ny + 1, nx + NODE - 1, ny + NODE - 1, 0xFF101A30);
            // Rock body in the area's colour.
            int rock = AREA_COLOR[area];
            g.fill(nx + 3, ny + 4, nx + 7, ny + 8, rock);
            g.fill(nx + 8, ny + 3, nx + 11, ny + 6, rock);
            g.fill(nx + 6, ny + 9, nx + 11, ny + 12, rock);
            g.fill(nx + 3, ny + 4, nx + 5, ny + 5, 0x80FFFFFF);
            g.fill(nx + 8, ny + 3, nx + 9, ny + 4, 0x80FFFFFF);
            if (!open) {
                // A dark translucent wash dims the rock before the padlock is drawn over it.
                g.fill(nx + 1, ny + 1, nx + NODE - 1, ny + NODE - 1, 0xA0101420);
                g.fill(cx - 2, cy - 4, cx + 3, cy - 3, 0xFFB4BDCE); // shackle
                g.fill(cx - 2, cy - 4, cx - 1, cy, 0xFFB4BDCE);
                g.fill(cx + 2, cy - 4, cx + 3, cy, 0xFFB4BDCE);
                g.fill(cx - 3, cy - 1, cx + 4, cy + 4, 0xFFB4BDCE); // padlock body
                g.fill(cx, cy, cx + 1, cy + 2, 0xFF3A4152); // keyhole
            }
            if (area == selected) {
                // Toggles every 250 ms; at 1 the brackets grow by one pixel on every side.
                int pulse = (int) ((now / 250L) % 2L);
                brackets(g, nx - 3 - pulse, ny - 3 - pulse, NODE + 6 + pulse * 2,
                        NODE + 6 + pulse * 2, open ? 0xFFFFFFFF : AMBER, 4);
            }
        }
        g.disableScissor();
        brackets(g, mx + 2, my + 2, MAP_W - 4, MAP_H - 4, CYAN_DIM, 7);

        // Operations panels.
        CrystalGuiStyle.drawWorkPanel(g, x + LEFT_X, y + PANEL_Y, LEFT_W, PANEL_H);
        CrystalGuiStyle.drawWorkPanel(g, x + RIGHT_X, y + PANEL_Y, RIGHT_W, PANEL_H);

        // Cycle progress bar.
        int cycle = SpaceMiningAreas.cycleTicks(selected);
        // Math.max(1, cycle) keeps a zero cycle length from dividing by zero.
        bar(g, x + LEFT_X + 6, y + PANEL_Y + 43, LEFT_W - 12, 5,
                this.menu.progress() / (float) Math.max(1, cycle), CYAN_DIM, CYAN);

        // Receiver / terminal lamps + satellite durability for the serving tier.
        boolean blink = (now / 400L) % 2 == 0;
        // Red when no receiver is found, cyan when it is linked, and amber blinking every 400 ms
        // when it is found but not linked.
        lamp(g, x + RIGHT_X + 5, y + PANEL_Y + 6,
                !this.menu.receiverFound() ? 0xFF8A3030
                        : this.menu.receiverLinked() ? CYAN : (blink ? AMBER : 0xFF6B5124));
        lamp(g, x + RIGHT_X + 5, y + PANEL_Y + 17,
                this.menu.terminalFound() ? CYAN : 0xFF8A3030);

        int tier = servingTier(selected);
        // No serving tier gives an empty bar. Example: durability 200 of 1000 gives 0.2, which is
        // at or below 0.25, so the bar turns red.
        float wear = tier == 0 ? 0 : this.menu.durability(tier) / (float) Math.max(1, this.menu.maxDurability(tier));
        bar(g, x + RIGHT_X + 6, y + PANEL_Y + 47, RIGHT_W - 12, 3, wear,
                wear > 0.25f ? 0xFF4FAE6A : 0xFFC0503A, wear > 0.25f ? 0xFF8FE0A0 : 0xFFFF9A7A);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Coordinates here are relative to the GUI's top-left corner, because the container screen
        // translates by leftPos/topPos before calling renderLabels.
        IndustrialGuiStyle.drawFittedString(
                g, this.font, this.title.getString(), 12, 9, this.imageWidth - 24, 0xFF283247, true);
        text(g, Component.translatable("gui.ixratro.energy",
                        String.format("%,d", Math.max(0, this.menu.energy())),
                        String.format("%,d", SatelliteControlDeviceBlockEntity.ENERGY_CAPACITY)),
                12, 25, this.imageWidth - 24, 0xFF506078);

        // Area numerals under each node (above it when too close to the panels).
        for (int area = 1; area <= 3; area++) {
            int lx = MAP_X + nodeX(area);
            int ly = MAP_Y + nodeY(area) + NODE / 2 + 3;
            int color = reachable(area) ? 0xFFD8F4FF : 0xFF8A92A6;
            // The limit is PANEL_Y - 6 = 139. Area 2: 47 + 78 + 10 = 135, and 135 + 8 > 139, so it
            // moves above the node to 47 + 78 - 7 - 10 = 108; areas 1 (81) and 3 (68) stay below.
            if (ly + 8 > PANEL_Y - 6) {
                ly = MAP_Y + nodeY(area) - NODE / 2 - 10;
            }
            g.drawString(this.font, NUMERAL[area], lx - this.font.width(NUMERAL[area]) / 2, ly, color, true);
        }

        // Left panel: selected area detail + status.
        int selected = this.menu.area();
        int lx = LEFT_X + 6;
        int lw = LEFT_W - 12;
        int ly = PANEL_Y + 5;
        text(g, Component.literal(NUMERAL[selected] + " \u00b7 ")
                .append(Component.translatable("gui.ixratro.satellite_control.area." + selected)), lx, ly, lw, 0xFF283247);
        text(g, Component.translatable("gui.ixratro.satellite_control.yield." + selected), lx, ly + 11, lw, 0xFF506078);
        // A lost satellite replaces the status line completely.
        if (this.menu.satelliteLost()) {
            text(g, Component.translatable("gui.ixratro.satellite_control.lost"), lx, ly + 23, lw, 0xFF9A5A12);
        } else {
            int status = this.menu.status();
            Component statusText = Component.translatable(
                    "gui.ixratro.satellite_control.status." + status);
            // Status 0 is blue, 1 is grey and any other value is red.
            text(g, statusText, lx, ly + 23, lw,
                    status == 0 ? 0xFF1F6FA8
                            : status == 1 ? 0xFF506078 : 0xFF9C3030);
        }

        // Right panel: receiver / terminal status + parked counts + durability.
        int rx = RIGHT_X + 13;
        int rw = RIGHT_W - 17;
        text(g, Component.translatable(!this.menu.receiverFound()
                        ? "gui.ixratro.satellite_control.receiver.none"
                        : this.menu.receiverLinked()
                            ? "gui.ixratro.satellite_control.receiver.linked"
                            : "gui.ixratro.satellite_control.receiver.offline"),
                rx, ly, rw, 0xFF283247);
        text(g, Component.translatable(this.menu.terminalFound()
                        ? "gui.ixratro.satellite_control.terminal.found"
                        : "gui.ixratro.satellite_control.terminal.none"),
                rx, ly + 11, rw, 0xFF283247);
        text(g, Component.translatable("gui.ixratro.satellite_control.orbit",
                        this.menu.count(1), this.menu.count(2), this.menu.count(3)),
                RIGHT_X + 6, ly + 22, RIGHT_W - 12, 0xFF506078);

        // The same serving-tier rule as the durability bar in renderBg, so the text and the bar
        // describe the same satellite.
        int tier = servingTier(selected);
        Component wear = tier == 0
                ? Component.translatable("gui.ixratro.satellite_control.no_durability")
                : Component.translatable("gui.ixratro.satellite_control.durability",
                        String.format("%,d", this.menu.durability(tier)),
                        String.format("%,d", this.menu.maxDurability(tier)));
        text(g, wear, RIGHT_X + 6, ly + 32, RIGHT_W - 12, 0xFF506078);

        // Width 168 keeps the text ending at x = 180, clear of the toggle button that starts at x
        // = 188.
        text(g, Component.translatable("gui.ixratro.satellite_control.delivered",
                        String.format("%,d", this.menu.mined())),
                12, 206, this.imageWidth - 104, 0xFF506078);
    }

    private void text(GuiGraphics g, Component component, int x, int y, int width, int color) {
        IndustrialGuiStyle.drawFittedString(
                g, this.font, component.getString(), x, y, width, color, false);
    }

    // --- Tooltips & input ---

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // Hovering a node replaces the normal slot tooltip; off the nodes the inherited tooltip is
        // drawn.
        int area = hoveredArea(mouseX, mouseY);
        if (area > 0) {
            List<FormattedCharSequence> lines = new ArrayList<>();
            lines.add(Component.literal(NUMERAL[area] + " \u00b7 ")
                    .append(Component.translatable("gui.ixratro.satellite_control.area." + area))
                    .getVisualOrderText());
            lines.add(Component.translatable("gui.ixratro.satellite_control.yield." + area)
                    .withStyle(ChatFormatting.GRAY).getVisualOrderText());
            lines.add(Component.translatable("gui.ixratro.satellite_control.reach." + area)
                    .withStyle(ChatFormatting.AQUA).getVisualOrderText());
            // The last line tells the player whether the node can be picked, in red when it is
            // locked.
            lines.add(Component.translatable(reachable(area)
                            ? "gui.ixratro.satellite_control.click"
                            : "gui.ixratro.satellite_control.locked")
                    .withStyle(reachable(area) ? ChatFormatting.DARK_AQUA : ChatFormatting.RED)
                    .getVisualOrderText());
            g.renderTooltip(this.font, lines, mouseX, mouseY);
        } else {
            this.renderTooltip(g, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int area = hoveredArea(mouseX, mouseY);
        // A left click on any node is consumed, even on a locked or already selected one, so it
        // never reaches the inherited handler.
        if (button == 0 && area > 0) {
            // Only reachable, not yet selected areas play the click sound and send their area
            // number (1 to 3) as the button id.
            if (reachable(area) && area != this.menu.area() && this.minecraft != null) {
                this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(
                        SoundEvents.UI_BUTTON_CLICK, 1.0F));
                click(area);
            }
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
