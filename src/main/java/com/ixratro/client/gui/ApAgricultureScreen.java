/*
 * Draws the agriculture machine's panel from values read off its menu: status text, structure map,
 * energy bar, boost lamps, harvest and planting tallies, and two slot rows above the player
 * inventory. Two buttons pass ids 0 and 1 to the inherited click. containerTick enables each
 * button only while the synced boost can still move in that direction. render tries tooltips in a
 * fixed order and stops at the first one shown.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.ApAgricultureBlockEntity;
import com.ixratro.machine.ApUpgrades;
import com.ixratro.screen.ApAgricultureMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The AP Agriculture Machine panel: status readout, structure map, energy bar,
 * four boost lamps and a - / + pair stepping the boost level 0–4.
 */
public final class ApAgricultureScreen extends ApMachineScreen<ApAgricultureMenu> {
    /**
     * Panel size in GUI pixels, set in the constructor before init runs, so the leftPos and topPos
     * used to place the buttons are centred on this size.
     */
    static final int W = 230;
    static final int H = 234;

    private ApGuiStyle.ApButton less;
    private ApGuiStyle.ApButton more;

    public ApAgricultureScreen(ApAgricultureMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = W;
        this.imageHeight = H;
    }

    @Override protected String machineKey() { return "ap_agriculture"; }

    @Override
    protected Object automaticDetail() {
        // Grouped with the locale's separator, so 12345 harvested shows as 12,345 in an English
        // locale.
        return String.format("%,d", menu.harvested());
    }

    @Override
    protected void init() {
        super.init();
        // Minus sits just inside the structure panel's left edge and plus 80 px to its right, on
        // the same row as the boost lamps; the ids 0 and 1 are what tell the two buttons apart in
        // click.
        less = addRenderableWidget(new ApGuiStyle.ApButton(leftPos + 126, topPos + 55, 14, 13,
                Component.literal("-"), b -> click(0)));
        more = addRenderableWidget(new ApGuiStyle.ApButton(leftPos + 206, topPos + 55, 14, 13,
                Component.literal("+"), b -> click(1)));
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Re-evaluated every tick from the synced boost, so at 0 the minus button is disabled and
        // at MAX_BOOST the plus button is, greying out any step that would leave the range.
        less.active = menu.boost() > 0;
        more.active = menu.boost() < ApAgricultureBlockEntity.MAX_BOOST;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        renderSidePanels(graphics);
        ApGuiStyle.container(graphics, x, y, imageWidth, imageHeight);

        // Status panel and structure panel.
        ApGuiStyle.well(graphics, x + 8, y + 24, 108, 68);
        ApGuiStyle.well(graphics, x + 120, y + 24, 102, 68);
        ApGuiStyle.structureMap(graphics, x + 14, y + 40, menu.structure());
        // Fill width is 92 × energy / ENERGY_CAPACITY, so a half-full buffer draws 46 px; zero or
        // negative energy draws only the empty track.
        ApGuiStyle.bar(graphics, x + 125, y + 29, 92, 5, menu.energy(), ApAgricultureBlockEntity.ENERGY_CAPACITY, ApGuiStyle.ACCENT);

        // Four boost lamps under the structure panel.
        for (int level = 0; level < 4; level++) {
            int lx = x + 145 + level * 15;
            // A lamp lights when its index is below the boost: boost 2 lights lamps 0 and 1 at
            // x+145 and x+160 and leaves the other two dark grey.
            boolean lit = level < menu.boost();
            graphics.fill(lx, y + 57, lx + 12, y + 66, ApGuiStyle.SHADOW);
            graphics.fill(lx + 1, y + 58, lx + 11, y + 65, lit ? ApGuiStyle.ACCENT : 0xFF3A3F46);
            if (lit) {
                graphics.fill(lx + 1, y + 58, lx + 11, y + 59, 0xFFFFE2A0);
            }
        }

        // Two rows of machine slots; an accent strip marks the second row.
        ApGuiStyle.slots(graphics, x + 34, y + 104, 9);
        ApGuiStyle.slots(graphics, x + 34, y + 122, 9);
        // One-pixel accent rule just left of the second slot row, spanning its 18 px height.
        graphics.fill(x + 34 - 2, y + 122 - 1, x + 34 - 1, y + 122 + 17, ApGuiStyle.ACCENT);

        ApGuiStyle.playerInventory(graphics, x + 34, y + 152, y + 210);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        ApGuiStyle.text(graphics, font, title.getString(), 9, 8, imageWidth - 18, ApGuiStyle.TEXT);
        ApScreens.structureText(graphics, font, menu.structure());
        renderSideLabels(graphics);

        ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap.energy",
                String.format("%,d", menu.energy())).getString(), 125, 37, 92, ApGuiStyle.MUTED);
        // Boost level and level × ticks-per-level for the current speed tier.
        ApGuiStyle.text(graphics, font, Component.translatable(
                        "gui.ixratro.ap_agriculture.boost",
                        menu.boost(),
                        menu.boost() * ApAgricultureBlockEntity
                                .ticksPerLevel(ApUpgrades.speedTier(
                                        menu.upgrades()))).getString(),
                125, 46, 92, ApGuiStyle.TEXT);

        // The status code picks both the translation key suffix and the colour: 0 is drawn in the
        // OK colour, 4 muted, and every other code in the warning red.
        int status = menu.status();
        ApGuiStyle.text(graphics, font, Component.translatable(
                        "gui.ixratro.ap_agriculture.status." + status).getString(),
                12, 82, 100, status == 0 ? ApGuiStyle.OK : status == 4 ? ApGuiStyle.MUTED : ApGuiStyle.BAD);
        ApGuiStyle.text(graphics, font, Component.translatable(
                        "gui.ixratro.ap_agriculture.boosted", menu.boostedThousands()).getString(),
                125, 76, 92, ApGuiStyle.MUTED);

        ApGuiStyle.text(graphics, font, Component.translatable(
                        "gui.ixratro.ap_agriculture.seeds").getString(),
                34, 94, 60, ApGuiStyle.MUTED);
        // The stats text is measured, capped at 100 px and right-aligned to end at x 196, so a 64
        // px string starts at 132, while a longer one is fitted into 100 px starting at 96.
        String stats = Component.translatable("gui.ixratro.ap_agriculture.stats",
                menu.crops(), String.format("%,d", menu.planted())).getString();
        int sw = Math.min(font.width(stats), 100);
        ApGuiStyle.text(graphics, font, stats, 196 - sw, 94, sw, ApGuiStyle.MUTED);
        graphics.drawString(font, playerInventoryTitle, 34, 142, ApGuiStyle.MUTED, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Each tooltip check returns true when it drew something, which ends the chain, so a
        // side-panel tooltip suppresses the structure tooltip and both suppress the item tooltip.
        if (renderSideTooltips(graphics, mouseX, mouseY)) return;
        if (ApScreens.structureTooltip(graphics, font, leftPos, topPos, mouseX, mouseY,
                menu.structure(), "automatic_sowing_device")) return;
        renderTooltip(graphics, mouseX, mouseY);
    }
}
