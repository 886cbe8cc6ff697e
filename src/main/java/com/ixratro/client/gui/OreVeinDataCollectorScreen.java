/*
 * Client screen for the ore vein data collector menu: renderBg builds the whole picture from the
 * container frame, the input slots, a progress vial, an animated survey display, an energy meter
 * and a paged ledger of entries, and render then adds tooltips on top. All animation is driven by
 * time(), which returns game time plus partial tick, so each part stays in step and the ledger
 * hit-test can rebuild the drawn page layout. Every value shown (status, total, scanned, progress,
 * energy, entries) is read from the menu each frame, and progress counts ticks out of SCAN_TICKS
 * for the current entry.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.OreVeinDataCollectorBlockEntity;
import com.ixratro.screen.OreVeinDataCollectorMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Data vial, telemetry display, and the vein manifest ledger.
 *
 * <p>Each recorded vein is a pin at a position hashed from its index, while
 * the field of view scrolls past it. The scan beam sweeps the view, the pin
 * being scanned pulses and finished pins glimmer slowly. The vial fills with
 * the overall scan progress.</p>
 */
public final class OreVeinDataCollectorScreen
        extends IndustrialContainerScreen<OreVeinDataCollectorMenu> {
    /**
     * Every sprite and overlay is sampled from this one atlas, whose size is given by TEX.
     */
    private static final ResourceLocation ATLAS =
            IndustrialGuiStyle.containerTexture("ore_vein_data_collector");
    private static final int TEX = 256;

    /**
     * Display rectangle relative to the container origin; the scrolling view inside it is inset by
     * 2 px and sized VIEW_W by VIEW_H.
     */
    private static final int DX = 38, DY = 22, DW = 108, DH = 70;
    private static final int VIEW_W = 68, VIEW_H = 54;
    private static final int METER_X = 150;
    private static final int LEDGER_X = 8, LEDGER_Y = 99, PER_PAGE = 9;
    /**
     * Each ledger page stays for PAGE_TICKS ticks, and during the last SLIDE_TICKS of them it
     * slides out to the next page.
     */
    private static final int PAGE_TICKS = 100, SLIDE_TICKS = 10;
    private static final int VIAL_X = 15, VIAL_Y = 43;

    /**
     * Opaque ARGB colours shared by the display, ledger and status text.
     */
    private static final int CYAN = 0xFF5EF0E2;
    private static final int CYAN_DIM = 0xFF2E7F7A;
    private static final int AMBER = 0xFFFFBE3C;
    private static final int VIOLET = 0xFFC08CFF;
    private static final int RED = 0xFFFF6B5E;

    public OreVeinDataCollectorScreen(
            final OreVeinDataCollectorMenu menu,
            final Inventory inventory,
            final Component title) {
        super(menu, inventory, title);
        // Set in the constructor so the base class uses this 176×222 size when it centres the
        // screen and computes leftPos and topPos.
        this.imageWidth = 176;
        this.imageHeight = 222;
        this.titleLabelY = 6;
        this.inventoryLabelY = 128;
    }

    /** Game time plus the partial tick; zero while no level is loaded. */
    private float time(final float partialTick) {
        final Minecraft mc = Minecraft.getInstance();
        return (mc.level == null ? 0L : mc.level.getGameTime()) + partialTick;
    }

    /** Status 0 means a scan is running. */
    private boolean scanning() {
        return this.menu.status() == 0;
    }

    @Override
    protected void renderBg(
            final GuiGraphics graphics, final float partialTick,
            final int mouseX, final int mouseY) {
        final int x = this.leftPos;
        final int y = this.topPos;
        final float t = time(partialTick);
        // Blending must be on for the translucent fills and the shader-colour alpha used by the
        // pins, reticle and ledger pulse.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        IndustrialGuiStyle.drawContainer(graphics, x, y, this.imageWidth, this.imageHeight);

        IndustrialGuiStyle.drawWorkPanel(graphics, x + 7, y + 19, 28, 76);
        IndustrialGuiStyle.drawSlot(graphics, x + 13 - 1, y + 23 - 1);
        IndustrialGuiStyle.drawSlot(graphics, x + 13 - 1, y + 73 - 1);
        // One-pixel violet strip along the top edge of the second slot.
        graphics.fill(x + 13 + 1, y + 73 - 2, x + 13 + 15, y + 73 - 1, VIOLET);
        // A faded slime ball marks the empty first slot as a hint of what it takes.
        if (this.menu.getSlot(0).getItem().isEmpty()) {
            ghostItem(graphics, new ItemStack(Items.SLIME_BALL), x + 13, y + 23);
        }

        drawVial(graphics, x + VIAL_X, y + VIAL_Y, t);

        IndustrialGuiStyle.drawWorkPanel(graphics, x + DX - 3, y + DY - 3, 114, 76);
        drawDisplay(graphics, x + DX, y + DY, t);

        IndustrialGuiStyle.drawVerticalMeter(
                graphics, x + METER_X, y + DY, DH,
                this.menu.energy(), OreVeinDataCollectorBlockEntity.ENERGY_CAPACITY, 0xFFC63D36, false);

        drawLedger(graphics, x, y, t);
        IndustrialGuiStyle.drawPlayerInventory(graphics, x, y, 8, 140, 198);
    }

    private void ghostItem(
            final GuiGraphics graphics, final ItemStack stack,
            final int x, final int y) {
        // The item is drawn first, then a translucent grey square is raised to z 200 so it lies
        // over the item render and greys it out.
        graphics.renderFakeItem(stack, x, y);
        graphics.pose().pushPose();
        graphics.pose().translate(0.0F, 0.0F, 200.0F);
        graphics.fill(x, y, x + 16, y + 16, 0x9A8B8B8B);
        graphics.pose().popPose();
    }

    private void drawVial(
            final GuiGraphics graphics, final int x, final int y, final float t) {
        // Clamping total to at least 1 keeps the divisor non-zero when there are no entries. For
        // example, with 4 entries, 1 scanned and the current one half done, done is 1.5/4 = 0.375
        // and fill is round(8.25) = 8 px of the 22 px column.
        final int total = Math.max(1, this.menu.total());
        final float done =
                (this.menu.scanned() * (float) OreVeinDataCollectorBlockEntity.SCAN_TICKS
                        + this.menu.progress())
                        / (total * (float) OreVeinDataCollectorBlockEntity.SCAN_TICKS);
        final int fill = Math.round(Mth.clamp(done, 0.0F, 1.0F) * 22.0F);
        // Dark backing for the 10×23 liquid area, drawn even when the vial is empty.
        graphics.fill(x + 2, y + 3, x + 12, y + 26, 0xFF101519);
        if (fill > 0) {
            // The fill only wobbles while scanning.
            final int wobble = scanning() ? Math.round(Mth.sin(t * 0.25F)) : 0;
            final int top = Math.max(0, fill + wobble);
            // Takes the bottom top rows of the liquid sprite, ending at v 168, and anchors them to
            // the vial floor at y+26, so the liquid grows upward.
            graphics.blit(ATLAS, x + 2, y + 3 + 23 - top, 186, 168 - top, 10, top, TEX, TEX);
            if (scanning()) {
                for (int bubble = 0; bubble < 3; bubble++) {
                    // Three bubbles rise on a 22-unit cycle, staggered by 7.3 so they do not move
                    // together; their x offsets are 0, 3 and 6 px.
                    final float phase = (t * 0.6F + bubble * 7.3F) % 22;
                    final int by = y + 3 + 23 - 3 - Math.round(phase);
                    // A bubble is drawn only while it is below the liquid surface, so it
                    // disappears as it reaches the top.
                    if (by > y + 3 + 23 - top) {
                        graphics.blit(ATLAS, x + 3 + bubble * 3 % 7, by, 198, 144, 3, 3, TEX, TEX);
                    }
                }
            }
        }
        // The glass frame is drawn last so it covers the edges of the liquid and the bubbles.
        graphics.blit(ATLAS, x, y, 170, 144, 14, 28, TEX, TEX);
    }

    private void drawDisplay(
            final GuiGraphics graphics, final int x, final int y, final float t) {
        final boolean active = scanning();
        graphics.fill(x, y, x + DW, y + DH, 0xFF071014);
        final int vx = x + 2;
        final int vy = y + 2;
        // Every vein is pinned to one spot in a wrapping field, and the view
        // scrolls across it.
        final float scroll = (t * 0.18F) % DW;
        final int offset = (int) scroll;
        // The scissor clips the background, pins, trace and beam to the 68×54 view.
        graphics.enableScissor(vx, vy, vx + VIEW_W, vy + VIEW_H);
        graphics.blit(
                ATLAS, vx, vy,
                offset + 2, 2,
                VIEW_W, VIEW_H, TEX, TEX);

        final int scanned = this.menu.scanned();
        // Without a running scan the beam sits far off the view, away from every pin.
        final float beam = active
                ? (t % 50.0F) / 50.0F * (VIEW_W + 14) - 7
                : -100.0F;
        // At most 48 pins are placed, however many entries there are.
        for (int index = 0; index < Math.min(this.menu.total(), 48); index++) {
            // Hashing the index gives each vein a fixed field position: nx in 0..107 and ny in
            // 5..42. sx is its distance past the scroll offset, wrapped around the field, e.g. nx
            // 10 with offset 100 gives sx = floorMod(-90, 108) = 18.
            final int nx = Math.floorMod(hash(index * 0x1F + 7), DW);
            final int ny = 5 + Math.floorMod(hash(index * 0x11 + 3), VIEW_H - 16);
            final int sx = Math.floorMod(nx - offset, DW);
            // A 7 px pin is centred on sx, so pins past 64 would run off the right edge of the
            // view and are skipped.
            if (sx > 64) {
                continue;
            }
            // Only finished veins and the one under scan get a pin; pending veins stay hidden.
            final boolean known = index < scanned;
            final boolean current = index == scanned && active;
            if (!known && !current) {
                continue;
            }
            // A pin lights up while the beam is within 6 px of it, which never happens with the
            // parked beam at -100.
            final boolean lit = Math.abs(sx - beam) < 6;
            // The pin sprite has 4 frames 8 px apart. The current pin steps every 3 ticks, and the
            // others every 5 ticks with the index added so they animate out of step.
            final int frame = current ? (int) (t / 3.0F) % 4
                    : (int) (t / 5.0F + index) % 4;
            if (current) {
                // The pin being scanned pulses.
                RenderSystem.setShaderColor(1.0F, 0.75F, 0.3F, 0.6F + 0.4F * Mth.sin(t * 0.4F));
            } else if (lit) {
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            } else {
                RenderSystem.setShaderColor(0.65F, 1.0F, 0.95F, 0.75F);
            }
            graphics.blit(
                    ATLAS, vx + sx - 3, vy + ny - 3,
                    136 + frame * 8,
                    144,
                    7, 7,
                    TEX, TEX);
            // The tint is reset after each pin so it does not carry over to the next pin or the
            // trace.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // The trace runs at full amplitude while scanning and damped otherwise.
        final int mid = vy + VIEW_H - 7;
        final float amp = active ? 1.0F : 0.18F;
        int previous = Integer.MIN_VALUE;
        for (int column = 0; column < VIEW_W; column++) {
            // Two sines of different speed give a wave of at most ±3.8 px. A 4 px spike is added
            // in the first 2 columns of each 9-column bucket whose hash is divisible by 11.
            final float wave = Mth.sin((column + t * 1.6F) * 0.42F) * 2.2F
                    + Mth.sin((column * 0.7F - t * 0.9F) * 0.23F) * 1.6F;
            final int spike = hash((int) ((column + t * 1.6F) / 9)) % 11 == 0
                    && ((int) (column + t * 1.6F)) % 9 < 2 ? 4 : 0;
            final int value = mid - Math.round((wave + spike) * amp);
            // Each column fills the span between the previous and current value so steep steps
            // stay joined; the first column has no previous value and draws a single pixel.
            final int from = previous == Integer.MIN_VALUE ? value : Math.min(previous, value);
            final int to = previous == Integer.MIN_VALUE ? value : Math.max(previous, value);
            graphics.fill(vx + column, from, vx + column + 1, to + 1,
                    active ? 0xE65EF0E2 : 0x8C2E7F7A);
            previous = value;
        }
        if (active) {
            final int beamX = Math.round(beam);
            // The 10 px beam sprite is placed 7 px left of the beam position and spans the full
            // view height.
            graphics.blit(ATLAS, vx + beamX - 7, vy,
                    110, 74,
                    10, VIEW_H, TEX, TEX);
        }
        // The scissor is released before the focus column, which lies outside the view.
        graphics.disableScissor();

        // Focus column: animated reticle with the current entry's icon above it.
        final int rx = x + 72;
        final int ry = y + 4;
        // Background of the focus column, which takes the right part of the display beside the
        // view.
        graphics.fill(x + 71, y + 2, x + DW - 2, y + 56, 0xFF0A1A1E);
        // Four 34×34 reticle frames sit side by side in the atlas; the reticle stops on frame 0
        // when idle.
        final int frame = active ? (int) (t / 2.5F) % 4 : 0;
        if (!active) {
            // Dimmed while not scanning.
            RenderSystem.setShaderColor(0.55F, 0.55F, 0.55F, 0.8F);
        }
        graphics.blit(ATLAS, rx, ry,
                frame * 34, 144,
                34, 34,
                TEX, TEX);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        final List<OreVeinDataCollectorMenu.Entry> entries = this.menu.entries();
        // The icon is shown only while an unscanned entry remains and the status is not 1.
        if (scanned < entries.size()
                && this.menu.status() != 1) {
            final float bob = active ? Mth.sin(t * 0.2F) * 1.2F : 0.0F;
            graphics.pose().pushPose();
            graphics.pose().translate(0.0F, bob, 0.0F);
            graphics.renderItem(new ItemStack(entries.get(scanned).icon()), rx + 9, ry + 9);
            graphics.pose().popPose();
        }

        // Whole tenths of the current scan, e.g. progress at 45% of SCAN_TICKS lights 4 cells; the
        // next cell blinks amber every 4 ticks while scanning.
        final int cells = active
                ? this.menu.progress() * 10 / OreVeinDataCollectorBlockEntity.SCAN_TICKS : 0;
        for (int cell = 0; cell < 10; cell++) {
            final int cx = x + 74 + cell * 3;
            final int color;
            if (cell < cells) {
                color = CYAN;
            } else if (cell == cells && active && ((int) (t / 4.0F)) % 2 == 0) {
                color = AMBER;
            } else {
                color = 0xFF1E3A3E;
            }
            graphics.fill(cx, y + 41, cx + 2, y + 45, color);
        }
        // scanned is capped at total for the counter, so 5 scanned of 3 reads "3/3".
        final String count = Math.min(scanned, this.menu.total())
                + "/" + this.menu.total();
        IndustrialGuiStyle.drawFittedString(
                graphics, this.font, count, x + 72, y + 47, 34,
                active ? CYAN : CYAN_DIM, true);

        graphics.fill(x + 2, y + 58, x + DW - 2, y + 68, 0xFF061013);
        final Component status = statusLine();
        final int color;
        // Status 0 is drawn cyan, status 1 violet, and any other value red.
        switch (this.menu.status()) {
            case 0:
                color = CYAN;
                break;
            case 1:
                color = VIOLET;
                break;
            default:
                color = RED;
                break;
        }
        IndustrialGuiStyle.drawFittedString(
                graphics, this.font, status.getString(),
                x + 4, y + 60, DW - 8, color, false);

        // The display frame overlay is drawn last, over everything inside the display.
        graphics.blit(ATLAS, x, y, 0, 72, DW, DH, TEX, TEX);
    }

    private Component statusLine() {
        final int status = this.menu.status();
        // While a scan runs and an entry remains, the line names the current entry's ingot and the
        // seconds left on it, rounded up from ticks, e.g. 25 ticks left gives ceil(1.25) = 2. In
        // every other case the key is chosen by the raw status number.
        if (status == 0
                && this.menu.scanned() < this.menu.entries().size()) {
            final int seconds = Mth.ceil(
                    (OreVeinDataCollectorBlockEntity.SCAN_TICKS - this.menu.progress()) / 20.0F);
            return Component.translatable(
                    "gui.ixratro.ore_vein_data_collector.scanning",
                    this.menu.entries().get(this.menu.scanned()).ingot().getDescription(),
                    seconds);
        }
        return Component.translatable(
                "gui.ixratro.ore_vein_data_collector.status." + status);
    }

    /**
     * Mixes the bits of value so neighbouring indices land far apart; the final mask clears the
     * sign bit so the result is never negative. It has no state, so each pin and spike is placed
     * the same way every frame.
     */
    private static int hash(final int value) {
        int h = value * 0x9E3779B1;
        h ^= h >>> 15;
        h *= 0x85EBCA77;
        h ^= h >>> 13;
        return h & 0x7FFFFFFF;
    }

    /**
     * Ceiling division with a floor of one page, e.g. 10 entries give (10+8)/9 = 2 pages and 0
     * entries give 1.
     */
    private int pages() {
        return Math.max(1,
                (this.menu.entries().size() + PER_PAGE - 1) / PER_PAGE);
    }

    private void drawLedger(
            final GuiGraphics graphics, final int x, final int y, final float t) {
        IndustrialGuiStyle.drawInsetPanel(
                graphics, x + LEDGER_X - 1, y + LEDGER_Y - 2, PER_PAGE * 18 + 2, 22);
        final List<OreVeinDataCollectorMenu.Entry> entries = this.menu.entries();
        // With no entries, the strip shows the status.4 text in grey instead of cells.
        if (entries.isEmpty()) {
            IndustrialGuiStyle.drawFittedString(
                    graphics, this.font,
                    Component.translatable(
                            "gui.ixratro.ore_vein_data_collector.status.4")
                            .getString(),
                    x + LEDGER_X + 4, y + LEDGER_Y + 4, PER_PAGE * 18 - 8, 0xFF606060, false);
            return;
        }

        final int pages = pages();
        // The page advances every PAGE_TICKS and wraps around. slide rises from 0 to 1 over the
        // last SLIDE_TICKS, e.g. local 95 gives 0.5 and a shift of 81 px out of 162.
        final int page = pages == 1 ? 0 : (int) (t / PAGE_TICKS) % pages;
        final float local = t % PAGE_TICKS;
        final float slide = pages > 1 && local > PAGE_TICKS - SLIDE_TICKS
                ? (local - (PAGE_TICKS - SLIDE_TICKS)) / SLIDE_TICKS : 0.0F;
        final int shift = Math.round(
                Mth.clamp(slide, 0.0F, 1.0F) * PER_PAGE * 18);
        final int left = x + LEDGER_X;
        final int top = y + LEDGER_Y;
        graphics.enableScissor(left, top - 1, left + PER_PAGE * 18,
                top + 18 + 1);
        // While shifting, the next page (wrapping to the first) follows directly to the right, and
        // the scissor clips both to the strip.
        drawLedgerPage(graphics, page, left - shift, top, t);
        if (shift > 0) {
            drawLedgerPage(graphics, (page + 1) % pages, left + PER_PAGE * 18 - shift, top, t);
        }
        graphics.disableScissor();

        if (pages > 1) {
            // The dots are 4 px apart and centred on x+88, starting pages×2 px to its left, with
            // the current page shown in amber.
            for (int dot = 0; dot < pages; dot++) {
                final int dx = x + 88 - pages * 2 + dot * 4;
                graphics.fill(dx, y + LEDGER_Y + 19, dx + 2, y + LEDGER_Y + 20,
                        dot == page ? AMBER : 0xFF5A5A5A);
            }
        }
    }

    private void drawLedgerPage(
            final GuiGraphics graphics, final int page, final int left, final int top,
            final float t) {
        final List<OreVeinDataCollectorMenu.Entry> entries = this.menu.entries();
        final int scanned = this.menu.scanned();
        final boolean active = scanning();
        // All 9 cell frames are drawn even past the last entry, so a short last page still fills
        // the strip.
        for (int cell = 0; cell < PER_PAGE; cell++) {
            final int index = page * PER_PAGE + cell;
            final int cx = left + cell * 18;
            final int cy = top - 1;
            graphics.fill(cx, cy, cx + 18, cy + 18, 0xFF161D21);
            graphics.fill(cx + 1, cy + 1, cx + 17, cy + 17, 0xFF233036);
            if (index >= entries.size()) {
                continue;
            }
            graphics.renderItem(new ItemStack(entries.get(index).icon()), cx + 1, cy + 1);
            // Overlays are drawn above the item icon.
            graphics.pose().pushPose();
            // Raising z to 210 puts the overlays in front of the item icon's depth; popPose at the
            // end of each cell undoes it.
            graphics.pose().translate(0.0F, 0.0F, 210.0F);
            // Finished entries get a frame plus a 7×7 mark in the corner, the entry under scan a
            // pulsing frame, and the rest a plain frame.
            if (index < scanned) {
                graphics.blit(ATLAS, cx, cy, 0, 180, 18, 18, TEX, TEX);
                graphics.blit(ATLAS, cx + 10, cy + 11, 54, 180, 7, 7, TEX, TEX);
            } else if (index == scanned && active) {
                final float pulse = 0.55F + 0.45F * Mth.sin(t * 0.35F);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, pulse);
                graphics.blit(ATLAS, cx, cy, 18, 180, 18, 18, TEX, TEX);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                // Amber bar along the bottom of the cell, 0 to 16 px wide, e.g. progress at half
                // of SCAN_TICKS gives 8 px.
                final int fill = this.menu.progress() * 16 / OreVeinDataCollectorBlockEntity.SCAN_TICKS;
                graphics.fill(cx + 1, cy + 16, cx + 1 + fill, cy + 17, AMBER);
            } else {
                graphics.blit(ATLAS, cx, cy, 36, 180, 18, 18, TEX, TEX);
            }
            graphics.pose().popPose();
        }
    }

    /**
     * Returns the ledger entry index under the mouse, or -1. The +1 on ly matches cells being
     * drawn from top-1.
     */
    private int hoveredLedger(final int mouseX, final int mouseY) {
        final int lx = mouseX - this.leftPos - LEDGER_X;
        final int ly = mouseY - this.topPos - LEDGER_Y + 1;
        if (lx < 0 || ly < 0 || lx >= PER_PAGE * 18 || ly >= 18) {
            return -1;
        }
        final float t = time(0.0F);
        final int pages = pages();
        // The page and the slide shift are found as in drawLedger; a cell pushed past the strip
        // belongs to the next page.
        final float local = t % PAGE_TICKS;
        final int shift = pages > 1 && local > PAGE_TICKS - SLIDE_TICKS
                ? Math.round(Mth.clamp((local - (PAGE_TICKS - SLIDE_TICKS)) / SLIDE_TICKS, 0.0F, 1.0F) * PER_PAGE * 18) : 0;
        // The slide shift is added to lx, so a cell index of 9 or more falls on the incoming page.
        // For example, with shift 81 and lx 100, cell is 10, the page is the next one, and the
        // slot is 10 % 9 = 1. That matches the drawing, where the next page starts at left+81 and
        // 100 lies 19 px into it.
        final int cell = (lx + shift) / 18;
        final int page = pages == 1 ? 0 : ((int) (t / PAGE_TICKS) + cell / PER_PAGE) % pages;
        final int index = page * PER_PAGE + cell % PER_PAGE;
        // A slot on a partly filled last page can point past the list, which also gives -1.
        return index < this.menu.entries().size() ? index : -1;
    }

    @Override
    public void render(
            final GuiGraphics graphics, final int mouseX, final int mouseY,
            final float partialTick) {
        // The base render draws the background and slots first; the custom tooltips below are then
        // checked in order, and the first match returns.
        super.render(graphics, mouseX, mouseY, partialTick);
        final int lx = mouseX - this.leftPos;
        final int ly = mouseY - this.topPos;
        final int index = hoveredLedger(mouseX, mouseY);
        if (index >= 0) {
            final OreVeinDataCollectorMenu.Entry entry = this.menu.entries().get(index);
            final List<Component> lines = new ArrayList<>();
            lines.add(entry.icon().getDescription().copy().withStyle(ChatFormatting.WHITE));
            lines.add(Component.translatable(
                    "gui.ixratro.ore_vein_data_collector.yields",
                    entry.ingot().getDescription()).withStyle(ChatFormatting.AQUA));
            // The entry state matches the ledger overlay: before scanned is done, scanned itself
            // is active only while status is 0, and everything else is pending.
            final String state = index < this.menu.scanned() ? "done"
                    : index == this.menu.scanned() && scanning() ? "active" : "pending";
            lines.add(Component.translatable(
                    "gui.ixratro.ore_vein_data_collector.entry." + state)
                    .withStyle(ChatFormatting.GRAY));
            graphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
            return;
        }
        // The meter hit box is 18 px wide and has the same vertical span as the display. The
        // values are formatted with grouping separators through %,d.
        if (lx >= METER_X && lx < METER_X + 18 && ly >= DY && ly < DY + DH) {
            graphics.renderTooltip(this.font, Component.translatable(
                    "gui.ixratro.integrated_smelting_furnace.energy",
                    String.format("%,d", this.menu.energy()),
                    String.format("%,d", OreVeinDataCollectorBlockEntity.ENERGY_CAPACITY)),
                    mouseX, mouseY);
            return;
        }
        if (lx >= DX && lx < DX + DW && ly >= DY && ly < DY + DH) {
            final List<Component> lines = new ArrayList<>();
            lines.add(Component.translatable(
                    "gui.ixratro.ore_vein_data_collector.survey")
                    .withStyle(ChatFormatting.AQUA));
            lines.add(statusLine().copy().withStyle(ChatFormatting.WHITE));
            // Seconds left for the whole survey are the remaining ticks, floored at 0, divided by
            // 20, e.g. 1500 ticks give 75 s.
            final int remaining = Math.max(0,
                    (this.menu.total() - this.menu.scanned())
                            * OreVeinDataCollectorBlockEntity.SCAN_TICKS
                            - this.menu.progress()) / 20;
            lines.add(Component.translatable(
                    "gui.ixratro.ore_vein_data_collector.remaining",
                    remaining / 60, String.format("%02d", remaining % 60))
                    .withStyle(ChatFormatting.GRAY));
            lines.add(Component.translatable(
                    "gui.ixratro.ore_vein_data_collector.rate",
                    OreVeinDataCollectorBlockEntity.ENERGY_PER_TICK)
                    .withStyle(ChatFormatting.GRAY));
            lines.add(Component.translatable(
                    "gui.ixratro.ore_vein_data_collector.hint")
                    .withStyle(ChatFormatting.DARK_GRAY));
            graphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
            return;
        }
        // When no custom region is hovered, the standard slot tooltip is shown.
        this.renderTooltip(graphics, mouseX, mouseY);
    }
}
