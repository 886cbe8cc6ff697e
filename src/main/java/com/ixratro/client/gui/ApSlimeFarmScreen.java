/*
 * Draws the slime farm's screen from values its menu syncs. renderBg lays out the panels,
 * structure map, energy bar, slots and the animated vat and flow column. renderLabels writes the
 * status and statistics text, and render adds hover tooltips. All animations share one time value,
 * game time plus partial tick, so the vat, slimes and chevrons stay in step. Status 0 counts as
 * running and switches every animation from a static pose to motion.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.ApSlimeFarmBlockEntity;
import com.ixratro.machine.ApUpgrades;
import com.ixratro.screen.ApSlimeFarmMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Screen for the AP slime farm: structure map, energy bar, animated vat and input slots. */
public final class ApSlimeFarmScreen extends ApMachineScreen<ApSlimeFarmMenu> {
    private static final ResourceLocation ATLAS = IndustrialGuiStyle.containerTexture("ap_slime_farm");
    /**
     * Atlas texture size, passed to every blit so UV pixel offsets map onto the 256x128 sheet.
     */
    private static final int TW = 256;
    private static final int TH = 128;
    /**
     * Vat origin relative to leftPos/topPos. It must match the x + 125, y + 45 passed to drawVat
     * in renderBg, because render reuses it for the hover test.
     */
    private static final int VAT_X = 125;
    private static final int VAT_Y = 45;
    private static final int VAT_W = 92;
    private static final int VAT_H = 44;
    private static final int CYAN = 0xFF78FFF0;

    public ApSlimeFarmScreen(ApSlimeFarmMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Set before init, so the inherited centering uses these sizes to place leftPos and
        // topPos.
        this.imageWidth = 230;
        this.imageHeight = 234;
    }

    @Override protected String machineKey() { return "ap_slime_farm"; }

    /** Game time plus partial tick, or just the partial tick when no level is loaded. */
    private float time(float partialTicks) {
        Minecraft minecraft = Minecraft.getInstance();
        return (minecraft.level == null ? 0L : minecraft.level.getGameTime()) + partialTicks;
    }

    /**
     * Only status 0 animates; renderLabels uses the other codes to pick a label color.
     */
    private boolean running() { return menu.status() == 0; }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        // Computed once per frame so every animated part reads the same instant.
        float t = time(partialTicks);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        renderSidePanels(graphics);
        ApGuiStyle.container(graphics, x, y, imageWidth, imageHeight);
        ApGuiStyle.well(graphics, x + 8, y + 24, 108, 68);
        ApGuiStyle.well(graphics, x + 120, y + 24, 102, 68);
        ApGuiStyle.structureMap(graphics, x + 14, y + 40, menu.structure());
        ApGuiStyle.bar(graphics, x + 125, y + 29, 92, 5, menu.energy(), ApSlimeFarmBlockEntity.ENERGY_CAPACITY, ApGuiStyle.ACCENT);
        drawVat(graphics, x + 125, y + 45, t);
        ApGuiStyle.slots(graphics, x + 34, y + 104, 9);
        ApGuiStyle.slots(graphics, x + 34, y + 122, 9);
        graphics.fill(x + 32, y + 121, x + 33, y + 139, ApGuiStyle.ACCENT);
        drawFlow(graphics, x + 13, y + 103, t);
        ApGuiStyle.playerInventory(graphics, x + 34, y + 152, y + 210);
    }

    /**
     * Treats menu slots 0 to 8 as the input row and returns the first non-empty item. Returns AIR
     * when all are empty, which makes drawVat skip the left icon.
     */
    private Item firstInput() {
        for (int slot = 0; slot < 9; slot++) {
            var stack = menu.getSlot(slot).getItem();
            if (!stack.isEmpty()) return stack.getItem();
        }
        return Items.AIR;
    }

    private void drawVat(GuiGraphics graphics, int x, int y, float t) {
        boolean running = running();
        // Vat background frame.
        graphics.blit(ATLAS, x, y, 0, 0, VAT_W, VAT_H, TW, TH);
        // Clips one pixel inside the frame, so the glow, bands, bubbles and slimes cannot spill
        // past the vat edge.
        graphics.enableScissor(x + 1, y + 1, x + VAT_W - 1, y + VAT_H - 1);
        if (running) {
            // Pulsing purple glow and moving highlights while running.
            int veil = (int) (40 + 30 * Mth.sin(t * 0.15F));
            graphics.fill(x + 3, y + 12, x + VAT_W - 3, y + 30, (veil << 24) | 0x9A4CFF);
            for (int band = 0; band < 4; band++) {
                // Each band moves 1.6 px per tick and wraps over VAT_W + 6 = 98 px. The -5 lets it
                // enter from beyond the left edge. Example: t = 100, band 1 gives (160 + 23) % 98
                // = 85, so bx = 80.
                int bx = (int) ((t * 1.6F + band * 23) % (VAT_W + 6)) - 5;
                graphics.blit(ATLAS, x + bx, y + 4, 60, 48, 5, 3, TW, TH);
            }
        }
        Item slime = firstInput();
        Item ore = menu.lastProduct();
        // Current input on the left, last product on the right.
        if (slime != Items.AIR) graphics.renderItem(new ItemStack(slime), x + 4, y + 13);
        if (ore != Items.AIR) graphics.renderItem(new ItemStack(ore), x + VAT_W - 20, y + 13);
        for (int bubble = 0; bubble < 5; bubble++) {
            // While running, bubbles travel 0 to 50 px at 0.9 px per tick, staggered by 10. When
            // idle they sit fixed at 0, 10, 20, 30 and 40.
            float rise = running ? (((t * 0.9F) + bubble * 10) % 50) : bubble * 10;
            int bx = x + 22 + (int) rise;
            // Alpha follows sin over the 50 px path: 0 at the ends, 255 at rise 25. The clamp on
            // the next line keeps it within one byte before shifting it into the alpha bits.
            int over = running ? (int) (255 * Mth.sin((rise / 50F) * Mth.PI)) : 70;
            graphics.fill(bx, y + 20, bx + 2, y + 22,
                    (Math.max(0, Math.min(255, over)) << 24) | 0x78FFF0);
        }
        drawSlimes(graphics, x, y, t, running);
        graphics.disableScissor();
        // Vat overlay drawn above the contents.
        graphics.pose().pushPose();
        // z 200 puts the glass overlay above the slimes drawn at z 150.
        graphics.pose().translate(0, 0, 200);
        graphics.blit(ATLAS, x, y, 100, 0, VAT_W, VAT_H, TW, TH);
        graphics.pose().popPose();
    }

    private void drawSlimes(GuiGraphics graphics, int x, int y, float t, boolean running) {
        // At most five sprites, whatever the slime count. The early return on zero also keeps the
        // division by drawn below from seeing zero.
        int drawn = Math.min(5, menu.slimes());
        if (drawn == 0) return;
        // Up to five slimes hopping in the vat, slower while idle.
        float speed = running ? 1.0F : 0.45F;
        int cycle = menu.cycleTicks();
        for (int index = 0; index < drawn; index++) {
            // Spreads slimes evenly over the 72 px span starting at 10. With drawn = 2, the homes
            // are 10 + 0.5 * 36 = 28 and 10 + 1.5 * 36 = 64.
            float home = 10 + (index + 0.5F) * (VAT_W - 20) / drawn;
            float side = Mth.sin(t * 0.03F * speed + index * 1.7F) * 5;
            // A hop cycle of 34 time units, offset by 11 per slime so the slimes do not hop
            // together. Idle speed 0.45 stretches the cycle.
            float jump = (t * speed + index * 11) % 34;
            float arc = 0;
            int frame;
            // The arc peaks at 9 px when jump = 6. The frame value selects a 14 px column in the
            // sprite row at v = 48.
            if (jump < 12) { arc = Mth.sin(jump / 12 * Mth.PI) * 9; frame = 3; }   // airborne
            else if (jump < 15 || jump > 31) frame = 1;                            // launch and land
            else frame = ((int) (jump / 4) % 2 == 0) ? 0 : 2;                      // wandering quiver
            // The -7 centers the 14 px sprite on its home. Vertically, y + 25 is the resting line
            // and the arc lifts the sprite from it.
            int slx = Math.round(x + home + side - 7);
            int sly = Math.round(y + 37 - 12 - arc);
            graphics.pose().pushPose();
            graphics.pose().translate(0, 0, 150);   // above the fluid and bubbles, under the glass rim
            graphics.blit(ATLAS, slx, sly, frame * 14, 48, 14, 12, TW, TH);
            // Float remainder by the synced cycle length. The puff shows during the first 8 units
            // of each cycle. A cycle of 0 yields NaN, which fails the test, so no puff appears.
            if (running && (t + index * 3) % cycle < 8) {    // puff at the start of each cycle
                // Half the elapsed units, capped at 3, gives four 7 px frames from u = 84.
                // Example: elapsed 5 gives puff 2, so u = 98.
                int puff = (int) ((t + index * 3) % cycle / 2);
                graphics.blit(ATLAS, slx + 4, sly - 7, 84 + Math.min(3, puff) * 7, 48, 6, 6, TW, TH);
            }
            graphics.pose().popPose();
        }
    }

    /**
     * Five chevrons, 8 px apart, loop over a 40 px track at 0.5 px per tick. When idle they freeze
     * and draw from the v = 56 row instead of v = 48.
     */
    private void drawFlow(GuiGraphics graphics, int x, int y, float t) {
        boolean running = running();
        graphics.fill(x - 1, y, x + 13, y + 36, ApGuiStyle.SHADOW);
        graphics.fill(x, y + 1, x + 12, y + 35, ApGuiStyle.WELL);
        graphics.enableScissor(x, y + 1, x + 12, y + 35);
        for (int chevron = 0; chevron < 5; chevron++) {
            float phase = running ? ((t * 0.5F) + chevron * 8) % 40 : chevron * 8;
            // The -4 starts chevrons partly above the clip so they slide in rather than pop in.
            int cy = y + (int) phase - 4;
            graphics.blit(ATLAS, x, cy, 68, running ? 48 : 56, 12, 7, TW, TH);
        }
        graphics.disableScissor();
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Coordinates here are relative to the GUI origin, because the container screen translates
        // the pose before calling renderLabels.
        ApGuiStyle.text(graphics, font, this.title.getString(), 9, 8, imageWidth - 18, ApGuiStyle.TEXT);
        ApScreens.structureText(graphics, font, menu.structure());
        renderSideLabels(graphics);
        ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap.energy", String.format("%,d", menu.energy())).getString(),
                125, 36, 92, ApGuiStyle.MUTED);
        int status = menu.status();
        // Running is green (OK); statuses 3 and 5 are muted; every other code is shown as BAD.
        int color = status == 0 ? ApGuiStyle.OK : status == 5 || status == 3 ? ApGuiStyle.MUTED : ApGuiStyle.BAD;
        ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap_slime_farm.status." + status).getString(), 10, 82, 104, color);
        ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap_slime_farm.ores").getString(), 34, 94, 50, ApGuiStyle.MUTED);
        String stats = Component.translatable("gui.ixratro.ap_slime_farm.stats", menu.slimes(), menu.knownTypes(), String.format("%,d", menu.converted())).getString();
        // Width is capped at 130 and the text is right-aligned so it ends at x = 196.
        int statsWidth = Math.min(font.width(stats), 130);
        ApGuiStyle.text(graphics, font, stats, 196 - statsWidth, 94, statsWidth, ApGuiStyle.MUTED);
        graphics.drawString(font, playerInventoryTitle, 34, 142, ApGuiStyle.MUTED, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Side-panel tooltips take priority; returning prevents two tooltips from stacking.
        if (renderSideTooltips(graphics, mouseX, mouseY)) return;
        int lx = mouseX - leftPos;
        int ly = mouseY - topPos;
        // The box reaches 18 px above the vat, so hovering the energy bar and its label also opens
        // the vat tooltip.
        if (lx >= VAT_X && lx < VAT_X + VAT_W && ly >= VAT_Y - 18 && ly < VAT_Y + VAT_H) {
            // Converts ticks to seconds at 20 ticks per second. The cost line applies the upgrade
            // saving with integer math: an ENERGY_PER_ITEM of 100 with a 25% saving shows 75.
            float seconds = menu.cycleTicks() / 20F;
            graphics.renderComponentTooltip(font, List.of(
                    Component.translatable("gui.ixratro.ap_slime_farm.vat").withStyle(ChatFormatting.LIGHT_PURPLE),
                    Component.translatable("gui.ixratro.ap.energy", String.format("%,d", menu.energy())).withStyle(ChatFormatting.WHITE),
                    Component.translatable("gui.ixratro.ap_slime_farm.rate", ApSlimeFarmBlockEntity.PER_SLIME, String.format("%.2f", seconds)).withStyle(ChatFormatting.AQUA),
                    Component.translatable("gui.ixratro.ap_slime_farm.cost", ApSlimeFarmBlockEntity.ENERGY_PER_ITEM * (100 - ApUpgrades.savingPercent(menu.upgrades())) / 100).withStyle(ChatFormatting.GRAY),
                    Component.translatable("gui.ixratro.ap_slime_farm.vat.tip").withStyle(ChatFormatting.DARK_GRAY)), mouseX, mouseY);
            return;
        }
        // Matches the flow column drawn at x + 13, y + 103, widened by its one-pixel shadow.
        if (lx >= 12 && lx < 26 && ly >= 103 && ly < 139) {
            graphics.renderTooltip(font, font.split(Component.translatable("gui.ixratro.ap_slime_farm.flow"), 180), mouseX, mouseY);
            return;
        }
        // Falls back to the structure tooltip, then to the default slot tooltip.
        if (ApScreens.structureTooltip(graphics, font, leftPos, topPos, mouseX, mouseY, menu.structure(), "slime_cultivation_device")) return;
        renderTooltip(graphics, mouseX, mouseY);
    }
}
