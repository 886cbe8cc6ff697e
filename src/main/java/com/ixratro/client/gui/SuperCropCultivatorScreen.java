/*
 * Renders the cultivator's container screen with code-drawn fills: input rails on the left, a
 * night-sky chamber with a growing plant and orb in the middle, a two-strand progress meter, and
 * output wells on the right. Once per frame, renderBg first updates the shared animation state
 * (the eased progress and the harvest flash start) from the menu, then calls the column, chamber,
 * helix and output painters in back-to-front order. All motion is driven by a wall-clock seconds
 * value from time() rather than partialTick, so every painter sees the same phase. previewRecipe
 * chooses the recipe that the orb item, ghost slots, plant tint and chamber tooltip all describe.
 * render then draws the custom chamber and helix tooltips, or the vanilla slot tooltip otherwise.
 */
package com.ixratro.client.gui;

import com.ixratro.recipe.SuperCultivationRecipes;
import com.ixratro.screen.SuperCropCultivatorMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Screen for the Super-Crop Cultivator: an animated growth chamber, a helix
 * progress meter, feed tubes and ghost items for the previewed recipe.
 * The starfield is seeded, so it does not change between frames.
 */
public final class SuperCropCultivatorScreen extends AbstractContainerScreen<SuperCropCultivatorMenu> {
    /**
     * Panel size in GUI pixels. The constructor assigns it to imageWidth and imageHeight, and the
     * container painter receives it too.
     */
    private static final int W = 176;
    private static final int H = 224;

    /**
     * Chamber rectangle relative to leftPos/topPos. The harvest flash fill and the tooltip hit
     * test reuse it, so changing it moves all three together.
     */
    private static final int CH_X = 44;
    private static final int CH_Y = 22;
    private static final int CH_W = 84;
    private static final int CH_H = 104;
    /**
     * Helix meter rectangle, which the helix tooltip hit test in render also uses.
     */
    private static final int HX_X = 131;
    private static final int HX_Y = 22;
    private static final int HX_W = 9;
    private static final int HX_H = 104;
    /**
     * Height of the soil bed at the chamber bottom. Stars, glass glints and the scan line all stop
     * above it.
     */
    private static final int SOIL_H = 14;

    private static final int COLOR_STEEL_DARK = 0xFF292D39;
    private static final int COLOR_STEEL = 0xFF68768F;
    private static final int COLOR_STEEL_LIGHT = 0xFFB6D2DF;
    private static final int COLOR_CYAN = 0xFF68DCFF;
    private static final int COLOR_PURPLE = 0xFFAE70FF;

    private static final double TAU = Math.PI * 2;

    private static final int STAR_COUNT = 26;
    /**
     * Per-star position as a 0..1 fraction plus a twinkle phase in 0..TAU. The constructor fills
     * these once and drawStars scales them to the chamber each frame.
     */
    private final float[] starX = new float[STAR_COUNT];
    private final float[] starY = new float[STAR_COUNT];
    private final float[] starPhase = new float[STAR_COUNT];
    private final int[] starColor = new int[STAR_COUNT];

    /**
     * -1 means no harvest count has been seen yet, so the first frame only records the count and
     * does not trigger a flash.
     */
    private int lastHarvests = -1;
    /**
     * Starts far in the past so flashAmount returns 0 until a real change in the harvest count
     * sets it.
     */
    private long harvestFlashStart = -10_000L;
    /**
     * Progress shown on screen. renderBg eases it toward the menu's fraction each frame, and the
     * chamber, helix and orb read it.
     */
    private float shownProgress;

    public SuperCropCultivatorScreen(SuperCropCultivatorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = W;
        this.imageHeight = H;
        // Places the inventory label just above the player inventory, which drawPlayerInventory
        // starts at y 142.
        this.inventoryLabelY = 131;

        // A fixed seed makes the starfield identical every time the screen opens.
        long seed = 0x5DEECE66DL;
        int[] palette = {0xFFFFFFFF, 0xFF9DEFFF, 0xFFD899FF, 0xFFFFE9A8};
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each value advances a 64-bit linear congruential step, takes 16 bits starting at bit
            // 33 and divides by 65535 to get a fraction. For example, bits 0xFFFF give exactly 1.0
            // and bits 0 give 0.0.
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            starX[i] = ((seed >>> 33) & 0xFFFF) / 65535f;
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            starY[i] = ((seed >>> 33) & 0xFFFF) / 65535f;
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            starPhase[i] = ((seed >>> 33) & 0xFFFF) / 65535f * (float) TAU;
            // Colours cycle through the four-entry palette by index, so stars 0, 4, 8 and so on
            // are white.
            starColor[i] = palette[i % palette.length];
        }
    }

    @Override
    protected void init() {
        super.init();
        // Centres the title but never starts it left of x 8. Since (176 - w) / 2 drops below 8
        // only when the title is wider than 160 pixels, only such titles are pinned to the left
        // margin.
        this.titleLabelX = Math.max(8, (this.imageWidth - this.font.width(this.title)) / 2);
    }

    private boolean growing() {
        // Status 4 is the value that statusText labels as growing. The helix fill, the feed beams
        // and the faster animation speeds all key off it.
        return menu.getStatus() == 4;
    }

    private static float time() {
        // Wraps milliseconds to one hour before converting to seconds, which keeps the float small
        // so the sine phases keep their precision. Every animation jumps once when the hour wraps.
        return (Util.getMillis() % 3_600_000L) / 1000f;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;
        float t = time();
        boolean active = growing();

        float target = menu.getProgressFraction();
        // Snaps straight to the target when it is more than 0.2 below the shown value (shown 0.9,
        // target 0.1 after a finished cycle). Otherwise it closes a quarter of the gap per frame:
        // shown 0.40 with target 0.60 gives 0.45.
        shownProgress = target < shownProgress - 0.2f ? target : Mth.lerp(0.25f, shownProgress, target);

        int harvests = menu.getHarvests();
        // A change in either direction restarts the flash. Requiring lastHarvests >= 0 skips the
        // first frame after the screen opens.
        if (lastHarvests >= 0 && harvests != lastHarvests) {
            harvestFlashStart = Util.getMillis();
        }
        lastHarvests = harvests;

        // Painting order matters: the backdrop goes first, then the machine parts. The player
        // inventory and ghost items come last, so the ghosts sit on top of the wells.
        IndustrialGuiStyle.drawContainer(g, x, y, W, H);

        drawLeftColumn(g, x, y, t, active);
        drawChamber(g, x + CH_X, y + CH_Y, t, active);
        drawHelix(g, x + HX_X, y + HX_Y, t, active);
        drawOutput(g, x, y, t, active);

        IndustrialGuiStyle.drawPlayerInventory(g, x, y, 8, 142, 200);
        drawGhostItems(g, x, y);
    }

    // ------------------------------------------------------------------
    // Input column: CROP -> material rails
    // ------------------------------------------------------------------

    private void drawLeftColumn(GuiGraphics g, int x, int y, float t, boolean active) {
        // Input slot wells.
        IndustrialGuiStyle.drawMachineWell(g, x + 14 - 1, y + 28 - 1);
        // One well per MATERIAL_Y entry, shifted one pixel up and left so the well frames the
        // 16-pixel slot.
        for (int my : SuperCropCultivatorMenu.MATERIAL_Y) {
            IndustrialGuiStyle.drawMachineWell(g, x + 14 - 1, y + my - 1);
        }

        // Crop rail from the CROP slot, animated while the machine runs.
        drawTube(g, x + 34, y + 28 + 6, 10, t, active, 0xFF8BE26A, 0);

        // The three material rails.  Each animates only while the machine
        // runs and its slot holds a material.
        for (int i = 0; i < SuperCropCultivatorMenu.MATERIAL_Y.length; i++) {
            // Material slots follow the crop at menu indices 1 onward in MATERIAL_Y order, the
            // same indices that previewRecipe reads.
            ItemStack material = menu.getSlot(1 + i).getItem();
            // The offset staggers each rail's pulse by a quarter cycle (0.25, 0.5, 0.75) so the
            // rails do not flash in step.
            drawTube(g, x + 34, y + SuperCropCultivatorMenu.MATERIAL_Y[i] + 6, 10, t,
                    active && !material.isEmpty(), materialColor(material, t), 0.25f * (i + 1));
        }

        // Quality pip beside the crop slot: a star for super quality, a
        // warning mark otherwise.
        ItemStack crop = menu.getSlot(0).getItem();
        // The pip sits just to the right of and above the crop slot.
        if (!crop.isEmpty()) {
            int cx = x + 14 + 13;
            int cy = y + 28 - 5;
            if (SuperCultivationRecipes.isSuperQuality(crop)) {
                // The hue completes one full rainbow cycle every two seconds.
                int c = Mth.hsvToRgb(t * 0.5f % 1.0f, 0.7f, 1.0f) | 0xFF000000;
                g.fill(cx, cy, cx + 7, cy + 7, 0xFF1A1030);
                drawStar(g, cx + 3, cy + 3, c);
            } else {
                g.fill(cx, cy, cx + 7, cy + 7, 0xFF3A1010);
                g.fill(cx + 3, cy + 1, cx + 4, cy + 4, 0xFFFF5555);
                g.fill(cx + 3, cy + 5, cx + 4, cy + 6, 0xFFFF5555);
            }
        }
    }

    // ------------------------------------------------------------------
    // Output column: result well and byproduct well with their tubes.
    // ------------------------------------------------------------------

    private void drawOutput(GuiGraphics g, int x, int y, float t, boolean active) {
        // Output well at slot position 150,58, shifted one pixel to frame the slot.
        int ox = x + 150 - 1;
        int oy = y + 58 - 1;
        // Harvest bloom around the output well.
        float flash = flashAmount();
        // Alpha starts at 140 and fades linearly. Each of the four nested squares (half-sizes 16,
        // 14, 12 and 10) adds a third of that, so the centre, where all four overlap, is
        // brightest.
        if (flash > 0f) {
            int a = (int) (flash * 140);
            for (int r = 16; r >= 10; r -= 2) {
                g.fill(ox + 9 - r, oy + 9 - r, ox + 9 + r, oy + 9 + r, ((a / 3) << 24) | 0x00E7C6FF);
            }
        }
        IndustrialGuiStyle.drawMachineWell(g, ox, oy);
        // The longer tube joins the helix's right edge (131 + 9) to the output well.
        drawTube(g, x + 131 + 9, y + 58 + 6, 6, t, active, 0xFFAE70FF, 0.5f);
        // A three-pixel stub from the chamber's right edge toward the helix.
        drawTube(g, x + 44 + CH_W, y + 58 + 6, 3, t, active, 0xFFAE70FF, 0.1f);

        // Byproduct output, lit only when the previewed recipe returns
        // something back.
        int bx = x + 150 - 1;
        int by = y + 94 - 1;
        IndustrialGuiStyle.drawMachineWell(g, bx, by);
        // The byproduct tube animates only when the previewed recipe lists remainders.
        var recipe = previewRecipe();
        boolean returns = recipe != null && !recipe.remainders().isEmpty();
        drawTube(g, x + 131 + 9, y + 94 + 6, 6, t, active && returns, 0xFFD8E8F0, 0.7f);
    }

    /** Recipe matching the loaded materials; with no materials loaded, one
     *  of the candidate recipes, cycling every 2.5 seconds. */
    private SuperCultivationRecipes.Recipe previewRecipe() {
        // Slot 0 is the crop and slots 1 to 3 are the materials, passed to preview in that order.
        ItemStack crop = menu.getSlot(0).getItem();
        List<ItemStack> materials = List.of(
                menu.getSlot(1).getItem(), menu.getSlot(2).getItem(), menu.getSlot(3).getItem());
        boolean anyMaterial = materials.stream().anyMatch(stack -> !stack.isEmpty());
        if (anyMaterial) {
            // Once any material is placed, the preview is whatever preview returns for the crop
            // and materials, which may be null and then hides the orb item, ghosts and recipe
            // tooltip lines.
            return SuperCultivationRecipes.preview(crop, materials);
        }
        // With no materials loaded, an empty crop slot cycles through every recipe, and a loaded
        // crop cycles through that crop's recipes.
        List<SuperCultivationRecipes.Recipe> options = crop.isEmpty()
                ? SuperCultivationRecipes.all()
                : SuperCultivationRecipes.forCropAll(crop);
        if (options.isEmpty()) {
            return null;
        }
        // The index advances every 2500 ms. With 3 options at 7600 ms, 7600 / 2500 = 3 and 3 % 3 =
        // 0 selects the first recipe.
        return options.get((int) ((Util.getMillis() / 2500L) % options.size()));
    }

    /** Tint echoing the colour of the previewed result. */
    private int ripeColor(int fallback) {
        // drawPlant and drawOrb both call this every frame, and each call re-runs previewRecipe.
        SuperCultivationRecipes.Recipe recipe = previewRecipe();
        if (recipe == null) {
            return fallback;
        }
        return switch (recipe.id()) {
            case "purple_dragon_carrot" -> 0xFFD04DFF;
            // Rainbow tint whose hue loops every four seconds.
            case "omni_carrot" -> Mth.hsvToRgb(time() * 0.25f % 1.0f, 0.6f, 1.0f) | 0xFF000000;
            case "tideglass_carrot" -> 0xFF41DCB9;
            case "deepvein_carrot" -> 0xFF9865DF;
            case "cinderheart_carrot" -> 0xFFF76A38;
            case "cloudstep_carrot" -> 0xFF9CDCF5;
            default -> fallback;
        };
    }

    // ------------------------------------------------------------------
    // Chamber: depth-striped cosmic vault
    // ------------------------------------------------------------------

    private void drawChamber(GuiGraphics g, int cx, int cy, float t, boolean active) {
        // Chassis bezel with rivets (inline, thicker than a slot well).
        g.fill(cx - 3, cy - 3, cx + CH_W + 3, cy + CH_H + 3, COLOR_STEEL_DARK);
        // Bezel layers: a dark outline, a steel body, light top and left edges, then a dark inner
        // lining.
        g.fill(cx - 2, cy - 2, cx + CH_W + 2, cy + CH_H + 2, COLOR_STEEL);
        g.fill(cx - 2, cy - 2, cx + CH_W + 2, cy - 1, COLOR_STEEL_LIGHT);
        g.fill(cx - 2, cy - 2, cx - 1, cy + CH_H + 2, COLOR_STEEL_LIGHT);
        g.fill(cx - 1, cy - 1, cx + CH_W + 1, cy + CH_H + 1, 0xFF0B1222);
        // The four rivets sit in the outer corners of the three-pixel bezel.
        for (int[] corner : new int[][]{{-3, -3}, {CH_W + 1, -3}, {-3, CH_H + 1}, {CH_W + 1, CH_H + 1}}) {
            g.fill(cx + corner[0], cy + corner[1], cx + corner[0] + 2, cy + corner[1] + 2, 0xFF5F8FCA);
        }

        // Everything up to disableScissor is clipped to the chamber interior, so drifting clouds,
        // the orbit ring and the harvest ring cannot spill over the panel.
        g.enableScissor(cx, cy, cx + CH_W, cy + CH_H);

        // Vertical gradient that shifts its tones as the progress rises.
        int top = lerpColor(0xFF070B1C, 0xFF0E0624, shownProgress);
        int bottom = lerpColor(0xFF13203A, 0xFF2A1048, shownProgress);
        g.fillGradient(cx, cy, cx + CH_W, cy + CH_H, top, bottom);

        drawNebulaClouds(g, cx, cy, t, active);
        drawStars(g, cx, cy, t, active);

        // Plant geometry: the stem rises 3 pixels plus up to 48 more above the soil, so p 0.5 puts
        // its tip 27 pixels above soilTop. The orb sits 4 pixels above the tip, but never closer
        // than 6 pixels to the soil.
        int soilTop = cy + CH_H - SOIL_H;
        int plantX = cx + CH_W / 2;
        float p = displayProgress();
        int stemTop = soilTop - 3 - (int) (48f * p);
        int orbY = Math.min(soilTop - 6, stemTop - 4);

        // Back half of the orbit ring, then the feed beams.
        drawOrbitRing(g, plantX, orbY, t, active, false);
        if (active) {
            drawBeams(g, cx, cy, plantX, orbY, t);
        }

        drawSoil(g, cx, soilTop, t);
        drawPlant(g, plantX, soilTop, stemTop, p, t);
        drawOrb(g, plantX, orbY, p, t, active);
        drawOrbitRing(g, plantX, orbY, t, active, true);

        // Scan line and harvest burst, drawn under the glass.
        if (active) {
            drawScanLine(g, cx, cy, t);
        }
        // The burst draws whether or not the machine is active; flashAmount alone gates it.
        drawHarvestBurst(g, plantX, orbY);

        // Glass highlights and the status bar on top.
        drawGlass(g, cx, cy, t);
        drawHud(g, cx, cy, t);

        g.disableScissor();
    }

    /** Visual maturity 0..1: the seed stage has height so the machine is
     *  legibly "alive" the instant a crop is docked, not a seam near the
     *  soil line. */
    private float displayProgress() {
        // An empty crop slot gives 0. The plant, orb and ring also skip drawing in that case.
        ItemStack crop = menu.getSlot(0).getItem();
        if (crop.isEmpty()) {
            return 0f;
        }
        // With a crop docked but not growing, the seed stage 0.06 is shown. While growing,
        // shownProgress is used with 0.06 as its floor.
        return growing() ? Math.max(0.06f, shownProgress) : 0.06f;
    }

    private void drawNebulaClouds(GuiGraphics g, int cx, int cy, float t, boolean active) {
        // Clouds drift three times faster while the machine is active.
        float speed = active ? 3f : 1f;
        // cloud: startX, y, radius, color
        int[][] clouds = {
            {18, 20, 16, 0x006A3FC9},
            {60, 34, 20, 0x002F8FCE},
            {35, 52, 14, 0x00AE70FF},
            {72, 14, 12, 0x00D05AC8}
        };
        for (int i = 0; i < clouds.length; i++) {
            int[] c = clouds[i];
            // Even clouds drift right and odd clouds drift left. The position wraps over the
            // chamber width plus the cloud diameter, so a cloud fully leaves before reappearing.
            // The next branch corrects Java's negative remainder for leftward drift. Example, idle
            // cloud 0 at t 10: 18 + 15 = 33 within a 116-pixel wrap, so px = cx + 17.
            float drift = (c[0] + t * speed * (i % 2 == 0 ? 1.5f : -1.1f)) % (CH_W + c[2] * 2);
            if (drift < 0) {
                drift += CH_W + c[2] * 2;
            }
            int px = cx + (int) drift - c[2];
            int py = cy + c[1] + (int) (Mth.sin(t * 0.6f + i) * 2);
            // Base alpha is 20 when idle or 34 when active, breathing between 50% and 100% of
            // that.
            int baseAlpha = (int) ((active ? 34 : 20) * (0.75f + 0.25f * Mth.sin(t + i * 1.7f)));
            // Concentric translucent discs approximate a soft cloud without
            // a blur shader.
            for (int r = c[2]; r > 2; r -= 3) {
                // Disks shrink by 3 pixels per step and stack on one another, with alpha rising
                // toward the centre. For radius 16 and base 34, r 16 gives 34 * 3 / 16 / 2 + 4 =
                // 7, and r 4 gives 34 * 15 / 16 / 2 + 4 = 19, using integer division.
                int alpha = baseAlpha * (c[2] - r + 3) / c[2] / 2 + 4;
                fillDisk(g, px, py, r, ((alpha & 0xFF) << 24) | c[3]);
            }
        }
    }

    private void drawStars(GuiGraphics g, int cx, int cy, float t, boolean active) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // While active the stars drift downward and wrap around.
            float fall = active ? t * 4f * (0.5f + starPhase[i] / (float) TAU) : 0f;
            int sx = cx + 1 + (int) (starX[i] * (CH_W - 3));
            // Wraps vertically within the band above the soil, less margins. Because the value
            // added to the starting fraction is never negative, the remainder stays in range.
            int sy = cy + 1 + (int) ((starY[i] * (CH_H - SOIL_H - 4) + fall) % (CH_H - SOIL_H - 4));
            // Stars fall into five groups by index, and each group twinkles at its own frequency.
            float tw = 0.5f + 0.5f * Mth.sin(t * (1.5f + (i % 5) * 0.4f) + starPhase[i]);
            int alpha = (int) (60 + 195 * tw);
            int color = (alpha << 24) | (starColor[i] & 0xFFFFFF);
            g.fill(sx, sy, sx + 1, sy + 1, color);
            // Every sixth star gets a plus-shaped glow while its twinkle is above 0.7.
            if (i % 6 == 0 && tw > 0.7f) {
                int glow = ((int) (alpha * 0.45f) << 24) | (starColor[i] & 0xFFFFFF);
                g.fill(sx - 1, sy, sx, sy + 1, glow);
                g.fill(sx + 1, sy, sx + 2, sy + 1, glow);
                g.fill(sx, sy - 1, sx + 1, sy, glow);
                g.fill(sx, sy + 1, sx + 1, sy + 2, glow);
            }
        }
    }

    private void drawSoil(GuiGraphics g, int cx, int soilTop, float t) {
        // Brown loam with per-column grain, darker dither and one lighter
        // top edge.
        g.fill(cx, soilTop, cx + CH_W, soilTop + SOIL_H, 0xFF3B2716);
        for (int col = 0; col < CH_W; col++) {
            // A cheap per-column hash chooses one of three shades, and col * 5 % 3 scatters the
            // grain over three rows, giving an irregular texture that is the same every frame.
            int hash = (col * 73 + 19) % 7;
            int shade = hash < 2 ? 0xFF2A1B0F : hash < 4 ? 0xFF4A321D : 0xFF3B2716;
            g.fill(cx + col, soilTop + 1 + (col * 5 % 3), cx + col + 1, soilTop + 2 + (col * 5 % 3), shade);
            if (col % 4 == 0) {
                g.fill(cx + col, soilTop + 5, cx + col + 1, soilTop + 9, 0xFF2A1B0F);
            }
            if ((col + 2) % 4 == 0) {
                g.fill(cx + col, soilTop + 6, cx + col + 1, soilTop + 8, 0xFF56391F);
            }
        }
        // The top edge is drawn after the grain so it stays unbroken.
        g.fill(cx, soilTop, cx + CH_W, soilTop + 1, 0xFF5A3D23);

        // Darker rim band along the bottom of the bed with a lighter seam.
        int rimY = soilTop + SOIL_H - 3;
        g.fill(cx, rimY, cx + CH_W, rimY + 3, 0xFF2F3E57);
        g.fill(cx, rimY, cx + CH_W, rimY + 1, 0xFF6F8CA4);

        // Cultivation sweep: a bright glint travelling along the rim.
        int sweep = ((int) (t * 30f) % (CH_W + 20)) - 10;
        for (int i = -6; i <= 6; i++) {
            int px = cx + sweep + i;
            if (px >= cx && px < cx + CH_W) {
                int a = 200 - Math.abs(i) * 30;
                g.fill(px, rimY + 1, px + 1, rimY + 2, (a << 24) | 0x68DCFF);
            }
        }
    }

    private void drawPlant(GuiGraphics g, int px, int soilTop, int stemTop, float p, float t) {
        // No crop means no plant.
        if (menu.getSlot(0).getItem().isEmpty()) {
            return;
        }
        // Stem and leaves shift toward the previewed result's colour as
        // they grow.
        int ripe = ripeColor(COLOR_PURPLE);
        // The stem fades from green toward a darkened blend of the ripe colour. Leaves take more
        // of the ripe colour, and leaf tips take all of it at full growth.
        int stemColor = lerpColor(0xFF3E9A2E, lerpColor(0xFF1A0A2E, ripe, 0.35f), p);
        int leafColor = lerpColor(0xFF5BC236, lerpColor(0xFF1A0A2E, ripe, 0.6f), p);
        int leafEdge = lerpColor(0xFF8BE26A, ripe, p);
        int height = soilTop - stemTop;
        for (int i = 0; i < height; i++) {
            int yy = soilTop - 1 - i;
            // Sway amplitude grows one pixel per 14 rows of height, so the base stays rooted while
            // the top moves.
            int sway = (int) (Mth.sin(t * 1.8f + i * 0.25f) * (i / 14f));
            g.fill(px + sway, yy, px + sway + 2, yy + 1, stemColor);
            // Leaves appear at rows 3, 9, 15 and so on, alternating right, left, right. Their
            // length is 2 plus a quarter of the remaining height, capped at 7, so they shrink
            // toward the tip.
            if (i > 0 && i % 6 == 3) {
                int len = Math.min(7, 2 + (height - i) / 4);
                int dir = ((i / 6) % 2 == 0) ? 1 : -1;
                for (int k = 1; k <= len; k++) {
                    int lx = dir > 0 ? px + sway + 1 + k : px + sway - k;
                    int ly = yy - k / 2 + (int) (Mth.sin(t * 2.4f + i) * 0.8f);
                    g.fill(lx, ly, lx + 1, ly + 2, k == len ? leafEdge : leafColor);
                }
            }
        }
        // Pulsing glow at the stem base.
        int a = (int) (90 + 60 * Mth.sin(t * 3.0f));
        g.fill(px - 2, soilTop, px + 4, soilTop + 2, (a << 24) | (lerpColor(0xFF8BE26A, 0xFFAE70FF, p) & 0xFFFFFF));
    }

    private void drawOrb(GuiGraphics g, int px, int orbY, float p, float t, boolean active) {
        ItemStack crop = menu.getSlot(0).getItem();
        if (crop.isEmpty()) {
            return;
        }
        // Pulsing core whose size and colour follow the growth, wrapped in
        // a halo.
        float pulse = 0.5f + 0.5f * Mth.sin(t * (active ? 5f : 1.5f));
        // Core radius grows from 2 at the seed stage to 11 at full growth.
        int radius = 2 + (int) (p * 9f);
        // The core darkens from pale green toward deep violet as the crop ripens.
        int core = lerpColor(0xFFC8FF9E, 0xFF1A0A2E, p);
        int halo = (lerpColor(0xFF8BE26A, ripeColor(COLOR_PURPLE), p)) & 0xFFFFFF;
        // Six halo rings outside the core. The innermost ring is drawn last with the highest
        // alpha, up to 6 times 24, capped at 255.
        for (int r = radius + 6; r > radius; r--) {
            int alpha = (int) ((radius + 6 - r) * (14f + 10f * pulse));
            fillDisk(g, px + 1, orbY, r, (Math.min(255, alpha) << 24) | halo);
        }
        fillDisk(g, px + 1, orbY, radius, core);
        // Sparkle particles orbiting the orb.
        if (radius > 3) {
            for (int i = 0; i < 6; i++) {
                float ang = t * 2.2f + i * (float) TAU / 6f;
                int sx = px + 1 + (int) (Mth.cos(ang) * (radius - 2) * 0.7f);
                int sy = orbY + (int) (Mth.sin(ang) * (radius - 2) * 0.7f);
                g.fill(sx, sy, sx + 1, sy + 1, (i % 2 == 0) ? 0xFFD899FF : 0xFF68DCFF);
            }
            g.fill(px - radius / 2, orbY - radius / 2, px - radius / 2 + 2, orbY - radius / 2 + 1, 0xAAFFFFFF);
        }

        // Near ripeness the result item fades into the orb, scaling up and
        // bobbing.
        SuperCultivationRecipes.Recipe recipe = previewRecipe();
        // The result item appears past p 0.45 and scales from 0.35 to 1.0 over the remaining
        // range. At p 0.725, s is 0.5 and the scale is 0.675. The z of 40 lifts it above the
        // fills.
        if (recipe != null && p > 0.45f) {
            float s = Mth.clamp((p - 0.45f) / 0.55f, 0f, 1f);
            float scale = 0.35f + 0.65f * s;
            float bob = Mth.sin(t * 2f) * 1.5f;
            g.pose().pushPose();
            g.pose().translate(px + 1, orbY + bob, 40f);
            g.pose().scale(scale, scale, 1f);
            // Offsetting by -8,-8 centres the 16-pixel icon on the translated origin.
            g.renderItem(recipe.resultStack(), -8, -8);
            g.pose().popPose();
        }
    }

    private void drawOrbitRing(GuiGraphics g, int px, int orbY, float t, boolean active, boolean front) {
        if (menu.getSlot(0).getItem().isEmpty()) {
            return;
        }
        float spin = t * (active ? 1.6f : 0.4f);
        // The ring widens horizontally from 22 to 30 pixels with displayed growth. Together with a
        // fixed vertical radius of 6, this gives a flattened ellipse.
        int rx = 22 + (int) (displayProgress() * 8f);
        int ry = 6;
        for (int i = 0; i < 28; i++) {
            float ang = spin + i * (float) TAU / 28f;
            float depth = Mth.sin(ang);
            // Dots with a positive sine form the front half. Each call draws only its own half of
            // the 28 dots.
            if (front != (depth > 0)) {
                continue;
            }
            int x = px + 1 + (int) (Mth.cos(ang) * rx);
            int y = orbY + (int) (depth * ry);
            int alpha = front ? 220 : 90;
            // Every seventh dot (indices 0, 7, 14 and 21) is cyan and gets a wider glint on the
            // front side.
            int color = (i % 7 == 0) ? COLOR_CYAN : COLOR_PURPLE;
            g.fill(x, y, x + 1, y + 1, (alpha << 24) | (color & 0xFFFFFF));
            if (i % 7 == 0 && front) {
                g.fill(x - 1, y, x + 2, y + 1, ((alpha / 2) << 24) | (color & 0xFFFFFF));
            }
        }
    }

    /** Curved dotted feed lines from the crop and material inlets into the
     *  orb. */
    private void drawBeams(GuiGraphics g, int cx, int cy, int px, int orbY, float t) {
        // One inlet for the crop plus one per material slot; material
        // inlets only feed while their slot is loaded.
        int inlets = 1 + SuperCropCultivatorMenu.MATERIAL_Y.length;
        int[] inletY = new int[inlets];
        int[] colors = new int[inlets];
        boolean[] fed = new boolean[inlets];
        inletY[0] = this.topPos + 28 + 7;
        colors[0] = 0xFF8BE26A;
        // The crop inlet always feeds, because this method is only called while the machine is
        // active.
        fed[0] = true;
        for (int i = 0; i < SuperCropCultivatorMenu.MATERIAL_Y.length; i++) {
            ItemStack material = menu.getSlot(1 + i).getItem();
            inletY[i + 1] = this.topPos + SuperCropCultivatorMenu.MATERIAL_Y[i] + 7;
            colors[i + 1] = materialColor(material, t);
            fed[i + 1] = !material.isEmpty();
        }

        for (int b = 0; b < inlets; b++) {
            if (!fed[b]) {
                continue;
            }
            int sx = cx;
            int sy = inletY[b];
            int steps = 26;
            for (int i = 0; i <= steps; i++) {
                float f = (float) i / steps;
                // Quadratic bezier: inlet -> apex over the plant -> orb.
                float mx = Mth.lerp(0.5f, sx, px);
                // The control point lies halfway across and 10 pixels above the higher of the
                // inlet and the orb, so each curve arcs up before dropping into the orb.
                float my = Math.min(sy, orbY) - 10;
                // A quadratic Bezier evaluated at 27 samples, from the inlet at f 0 to just right
                // of the orb centre at f 1.
                float x = (1 - f) * (1 - f) * sx + 2 * (1 - f) * f * mx + f * f * (px + 1);
                float y = (1 - f) * (1 - f) * sy + 2 * (1 - f) * f * my + f * f * orbY;
                // The double modulo keeps the spark phase in [0, 1) even when the subtraction goes
                // negative. The bright head covers 12% of the curve and each beam lags by a
                // quarter. Other samples alternate between dim alpha 70 and skipped, which makes
                // the line dotted.
                float spark = ((f - t * 0.9f - b * 0.25f) % 1f + 1f) % 1f;
                int alpha = spark < 0.12f ? 255 : (i % 2 == 0 ? 70 : 0);
                if (alpha == 0) {
                    continue;
                }
                g.fill((int) x, (int) y, (int) x + 1, (int) y + 1, (alpha << 24) | (colors[b] & 0xFFFFFF));
            }
        }
    }

    private void drawScanLine(GuiGraphics g, int cx, int cy, float t) {
        int span = CH_H - SOIL_H;
        // The scan line descends 22 pixels per second and wraps over the chamber height above the
        // soil.
        int sy = cy + (int) ((t * 22f) % span);
        g.fill(cx, sy, cx + CH_W, sy + 1, 0x5568DCFF);
        g.fill(cx, sy - 1, cx + CH_W, sy, 0x2268DCFF);
        g.fill(cx, sy + 1, cx + CH_W, sy + 2, 0x2268DCFF);
    }

    private float flashAmount() {
        // Fades linearly from 1 at the harvest to 0 after 900 ms. Any time before the start gives
        // 0.
        long elapsed = Util.getMillis() - harvestFlashStart;
        return elapsed >= 0 && elapsed <= 900 ? 1f - elapsed / 900f : 0f;
    }

    /** Harvest burst: a lavender flash over the chamber, a widening ring
     *  of sparks around the orb and falling star debris, all fading out
     *  within 900 ms. */
    private void drawHarvestBurst(GuiGraphics g, int px, int orbY) {
        float f = flashAmount();
        if (f <= 0f) {
            return;
        }
        float age = 1f - f;
        // The full-chamber wash uses f squared, so it dims faster than the sparks: at f 0.5 its
        // alpha is 40.
        g.fill(leftPos + CH_X, topPos + CH_Y, leftPos + CH_X + CH_W, topPos + CH_Y + CH_H, ((int) (f * f * 160f) << 24) | 0xF4E6FF);

        // The spark ring expands to 46 pixels and is squashed to 80% vertically.
        int ring = (int) (age * 46f);
        for (int i = 0; i < 40; i++) {
            float ang = i * (float) TAU / 40f;
            int x = px + (int) (Mth.cos(ang) * ring);
            int y = orbY + (int) (Mth.sin(ang) * ring * 0.8f);
            g.fill(x, y, x + 2, y + 2, ((int) (f * 255f) << 24) | ((i % 2 == 0) ? 0xD899FF : 0x9DEFFF));
        }

        // Debris spread by the golden angle, sinking as it fades.
        for (int i = 0; i < 14; i++) {
            float ang = i * 2.399f;
            // Each piece flies out to 18 + 2i pixels and sinks by age squared times 20, so it ends
            // up to 20 pixels lower by the end of the fade.
            float dist = age * (18 + i * 2);
            int x = px + (int) (Mth.cos(ang) * dist);
            int y = orbY + (int) (Mth.sin(ang) * dist) + (int) (age * age * 20f);
            drawStar(g, x, y, ((int) (f * 255f) << 24) | 0xFFF2A8);
        }
    }

    private void drawGlass(GuiGraphics g, int cx, int cy, float t) {
        // Two painted glints, a top rim highlight and a slow travelling
        // sheen, drawn straight over the contents.
        g.fill(cx + 3, cy + 2, cx + 5, cy + CH_H - SOIL_H - 4, 0x18FFFFFF);
        g.fill(cx + 7, cy + 2, cx + 8, cy + CH_H - SOIL_H - 10, 0x12FFFFFF);
        g.fill(cx + 2, cy + 1, cx + CH_W - 2, cy + 2, 0x22FFFFFF);
        // The sheen crosses every 6 seconds, starting 20 pixels left of the chamber and ending 20
        // past its right edge. The scissor hides the part outside the chamber.
        float phase = (t % 6f) / 6f;
        int gx = cx + -20 + (int) (phase * (CH_W + 40));
        for (int i = 0; i < 6; i++) {
            // Six columns whose alpha steps from 16 down to 6.
            g.fill(gx + i, cy + 1, gx + i + 1, cy + CH_H - SOIL_H, (16 - i * 2) << 24 | 0xFFFFFF);
        }
    }

    private void drawHud(GuiGraphics g, int cx, int cy, float t) {
        int status = menu.getStatus();
        Component label = statusText(status);
        // Growing is cyan; statuses 1 and 3 are red; status 2 is amber; anything else is grey.
        int color = switch (status) {
            case 4 -> 0xFF9DEFFF;
            case 1, 3 -> 0xFFFF7A7A;
            case 2 -> 0xFFFFD27A;
            default -> 0xFFB6D2DF;
        };
        // Text on the busy nebula gets a dark anchor bar.  Statuses other
        // than idle and growing blink so problems stand out.
        if (status != 4 && ((int) (t * 2f) % 2 == 0) && status != 0) {
            // Dimmed phase of the blink.
            color = (color & 0xFFFFFF) | 0xB0000000;
        }
        // A translucent bar behind the status line at the top of the chamber.
        g.fill(cx, cy, cx + CH_W, cy + 11, 0x88050814);
        // The label is limited to CH_W - 30 pixels to leave room for the timer on the right.
        IndustrialGuiStyle.drawFittedComponent(g, this.font, label, cx + 3, cy + 2, CH_W - 30, color, false);
        if (status == 4) {
            int secs = menu.getSecondsLeft();
            // Remaining time as m:ss, so 125 seconds shows 2:05.
            String time = String.format("%d:%02d", secs / 60, secs % 60);
            g.drawString(this.font, time, cx + CH_W - 3 - this.font.width(time), cy + 2, 0xFFFFFFFF, true);
        }
    }

    // ------------------------------------------------------------------
    // Energy helix: the progress meter
    // ------------------------------------------------------------------

    private void drawHelix(GuiGraphics g, int hx, int hy, float t, boolean active) {
        g.fill(hx - 1, hy - 3, hx + HX_W + 1, hy + HX_H + 3, COLOR_STEEL_DARK);
        g.fill(hx, hy - 2, hx + HX_W, hy + HX_H + 2, COLOR_STEEL);
        g.fill(hx + 1, hy, hx + HX_W - 1, hy + HX_H, 0xFF0B1222);

        // The meter stays empty unless the machine is growing.
        float p = growing() ? shownProgress : 0f;
        // Rows fill from the bottom, so p 0.5 fills 52 of the 104 rows.
        int filledRows = (int) (p * HX_H);
        float phase = t * (active ? 4f : 0.6f);
        int mid = hx + HX_W / 2;
        for (int row = 0; row < HX_H; row++) {
            // Row 0 is the bottom pixel row of the meter.
            int y = hy + HX_H - 1 - row;
            boolean filled = row < filledRows;
            // Two strands phase-offset by pi; the strand in front is drawn
            // last so the bar reads as a helix.
            float a = row * 0.32f + phase;
            // The strands swing up to 3 pixels either side of centre in opposite phase. When
            // cos(a) is positive, strand A is nearer, so it is drawn second and overlaps B.
            int x1 = mid + Math.round(Mth.sin(a) * 2.6f);
            int x2 = mid + Math.round(Mth.sin(a + (float) Math.PI) * 2.6f);
            boolean frontA = Mth.cos(a) > 0;
            int colA = filled ? COLOR_CYAN : 0xFF2F3E57;
            int colB = filled ? COLOR_PURPLE : 0xFF2A2A48;
            // A rung joins the strands every fifth row.
            if (row % 5 == 0) {
                int rung = filled ? 0x99FFFFFF : 0x40FFFFFF;
                g.fill(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, rung);
            }
            if (frontA) {
                g.fill(x2, y, x2 + 1, y + 1, colB);
                g.fill(x1, y, x1 + 1, y + 1, colA);
            } else {
                g.fill(x1, y, x1 + 1, y + 1, colA);
                g.fill(x2, y, x2 + 1, y + 1, colB);
            }
        }
        // Live fill edge.
        if (filledRows > 0 && filledRows < HX_H) {
            int y = hy + HX_H - filledRows;
            g.fill(hx + 1, y, hx + HX_W - 1, y + 1, 0xCCFFFFFF);
        }
    }

    // ------------------------------------------------------------------
    // Transport tube: layered pipe with a travelling light pulse
    // ------------------------------------------------------------------

    private void drawTube(GuiGraphics g, int x, int y, int length, float t, boolean active, int color, float offset) {
        // A zero or negative length draws nothing.
        if (length <= 0) {
            return;
        }
        // Pipe layers: a dark shell, a mid-tone body, a dark core line, and a highlight on the
        // upper inner row.
        g.fill(x, y, x + length, y + 5, COLOR_STEEL_DARK);
        g.fill(x, y + 1, x + length, y + 4, 0xFF3D4F69);
        g.fill(x, y + 2, x + length, y + 3, 0xFF11192C);
        g.fill(x, y + 1, x + length, y + 2, 0xFF6F8CA4);
        if (active) {
            // The pulse repeats 1.2 times per second and travels from 2 pixels before the tube to
            // 2 past it. Its three-pixel trail fades through alpha 255, 175 and 95, and pixels
            // outside the tube are skipped.
            float pos = (((t * 1.2f + offset) % 1f) * (length + 4)) - 2f;
            for (int i = 0; i < 3; i++) {
                int px = x + (int) pos - i;
                if (px >= x && px < x + length) {
                    int a = 255 - i * 80;
                    g.fill(px, y + 2, px + 1, y + 3, (a << 24) | (color & 0xFFFFFF));
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Ghost items for the previewed recipe
    // ------------------------------------------------------------------

    private void drawGhostItems(GuiGraphics g, int x, int y) {
        ItemStack crop = menu.getSlot(0).getItem();
        SuperCultivationRecipes.Recipe recipe = previewRecipe();
        if (recipe == null) {
            return;
        }
        // Crop ghost only while the crop slot is empty.
        if (crop.isEmpty()) {
            ghost(g, recipe.displayCrop(), x + 14, y + 28);
        }
        // Works on a copy of the recipe's material list. Any entry whose item matches an item
        // already in a material slot is removed, matched by item only.
        List<ItemStack> missing = new ArrayList<>(recipe.materialStacks());
        for (int slot = 1; slot <= 3; slot++) {
            ItemStack in = menu.getSlot(slot).getItem();
            missing.removeIf(stack -> !in.isEmpty() && stack.is(in.getItem()));
        }
        // Materials still missing go, in order, into the empty material slots from the top, until
        // either runs out.
        for (int i = 0; i < SuperCropCultivatorMenu.MATERIAL_Y.length && !missing.isEmpty(); i++) {
            if (menu.getSlot(1 + i).getItem().isEmpty()) {
                ghost(g, missing.remove(0), x + 14, y + SuperCropCultivatorMenu.MATERIAL_Y[i]);
            }
        }
        // Only the first remainder is ghosted, and only while slot 5 is empty.
        if (!recipe.remainders().isEmpty() && menu.getSlot(5).getItem().isEmpty()) {
            ghost(g, recipe.remainders().get(0), x + 150, y + 94);
        }
    }

    private static void ghost(GuiGraphics g, ItemStack stack, int x, int y) {
        // Item icon dimmed by a translucent overlay drawn above it.
        g.renderFakeItem(stack, x, y);
        g.pose().pushPose();
        // Raises the grey overlay in depth so it covers the item icon instead of being hidden
        // behind it.
        g.pose().translate(0f, 0f, 250f);
        g.fill(x, y, x + 16, y + 16, 0xA88B8B8B);
        g.pose().popPose();
    }

    // ------------------------------------------------------------------
    // Tiny primitives
    // ------------------------------------------------------------------

    private static void drawStar(GuiGraphics g, int x, int y, int color) {
        // A five-pixel plus shape centred on x,y.
        g.fill(x, y - 2, x + 1, y + 3, color);
        g.fill(x - 2, y, x + 3, y + 1, color);
    }

    private static void fillDisk(GuiGraphics g, int cx, int cy, int r, int color) {
        for (int dy = -r; dy <= r; dy++) {
            // The half-width comes from the circle equation: for r 3 and dy 2, sqrt(5) truncates
            // to 2, covering cx-2 up to but not including cx+2. The span is one pixel short on the
            // right, which is why callers pass px + 1.
            int half = (int) Math.sqrt(Math.max(0, r * r - dy * dy));
            g.fill(cx - half, cy + dy, cx + half, cy + dy + 1, color);
        }
    }

    private static int lerpColor(int a, int b, float f) {
        // Clamping keeps out-of-range fractions from pushing channels past 0..255.
        f = Mth.clamp(f, 0f, 1f);
        // The unsigned shift keeps alpha in 0..255 for opaque colours whose top bit is set.
        int aa = a >>> 24, ar = a >> 16 & 0xFF, ag = a >> 8 & 0xFF, ab = a & 0xFF;
        int ba = b >>> 24, br = b >> 16 & 0xFF, bg = b >> 8 & 0xFF, bb = b & 0xFF;
        // Each channel is interpolated separately and truncated. For example, 0x00 to 0xFF at 0.5
        // gives 127.
        return (int) (aa + (ba - aa) * f) << 24
                | (int) (ar + (br - ar) * f) << 16
                | (int) (ag + (bg - ag) * f) << 8
                | (int) (ab + (bb - ab) * f);
    }

    private static int materialColor(ItemStack stack, float t) {
        // Matches on the registry path only, so any namespace's item with that path gets the
        // colour. An empty stack falls to the default cyan.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return switch (id.getPath()) {
            case "comet_essence" -> 0xFFB36BFF;
            case "prism_pod" -> Mth.hsvToRgb(t * 0.4f % 1.0f, 0.55f, 1.0f) | 0xFF000000;
            case "neonbulb" -> 0xFF7DFF6A;
            case "dragon_breath" -> 0xFFE070FF;
            case "omni_potion" -> Mth.hsvToRgb(t * 0.6f % 1.0f, 0.5f, 1.0f) | 0xFF000000;
            default -> 0xFF68DCFF;
        };
    }

    private Component statusText(int status) {
        // Maps the numeric status to a translation key suffix. Unknown values read as idle.
        String key = switch (status) {
            case 1 -> "not_super";
            case 2 -> "missing";
            case 3 -> "output_full";
            case 4 -> "growing";
            default -> "idle";
        };
        return Component.translatable("gui.ixratro.super_crop_cultivator.status." + key);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // The chamber is tested first and the helix second. Over either one, the custom tooltip
        // replaces the vanilla slot tooltip.
        if (inside(mouseX, mouseY, this.leftPos + CH_X, this.topPos + CH_Y, CH_W, CH_H)) {
            graphics.renderComponentTooltip(this.font, chamberTooltip(), mouseX, mouseY);
        } else if (inside(mouseX, mouseY, this.leftPos + HX_X, this.topPos + HX_Y, HX_W, HX_H)) {
            // Uses the menu's raw fraction rather than the eased value, so the percentage is
            // exact. It shows 0 when not growing.
            int pct = growing() ? Math.round(menu.getProgressFraction() * 100f) : 0;
            graphics.renderTooltip(this.font, Component.translatable("gui.ixratro.super_crop_cultivator.progress", pct), mouseX, mouseY);
        } else {
            this.renderTooltip(graphics, mouseX, mouseY);
        }
    }

    private List<Component> chamberTooltip() {
        List<Component> lines = new ArrayList<>();
        // Styles a copy, so the component returned by statusText is left untouched.
        lines.add(statusText(this.menu.getStatus()).copy().withStyle(ChatFormatting.AQUA));
        // The hint line appears only while the crop slot is empty.
        if (menu.getSlot(0).getItem().isEmpty()) {
            lines.add(Component.translatable("gui.ixratro.super_crop_cultivator.hint").withStyle(ChatFormatting.GRAY));
        }
        SuperCultivationRecipes.Recipe recipe = previewRecipe();
        if (recipe != null) {
            lines.add(Component.translatable("gui.ixratro.super_crop_cultivator.result", recipe.resultStack().getHoverName()).withStyle(ChatFormatting.LIGHT_PURPLE));
            // Material names are joined with " + ", for example "A + B + C".
            MutableComponent joined = Component.empty();
            List<ItemStack> materials = recipe.materialStacks();
            for (int i = 0; i < materials.size(); i++) {
                if (i > 0) {
                    joined.append(" + ");
                }
                joined.append(materials.get(i).getHoverName());
            }
            MutableComponent needs = Component.translatable("gui.ixratro.super_crop_cultivator.needs", joined);
            lines.add(needs.withStyle(ChatFormatting.GRAY));
            // Only the first remainder is named.
            if (!recipe.remainders().isEmpty()) {
                lines.add(Component.translatable("gui.ixratro.super_crop_cultivator.returns",
                        recipe.remainders().get(0).getHoverName()).withStyle(ChatFormatting.DARK_GRAY));
            }
        }
        if (growing()) {
            int secs = this.menu.getSecondsLeft();
            lines.add(Component.translatable("gui.ixratro.super_crop_cultivator.time", String.format("%d:%02d", secs / 60, secs % 60)).withStyle(ChatFormatting.WHITE));
        }
        return lines;
    }

    private static boolean inside(int mx, int my, int x, int y, int w, int h) {
        // Bounds are half-open, so x + w and y + h fall outside.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
