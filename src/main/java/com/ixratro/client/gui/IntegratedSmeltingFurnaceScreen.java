/*
 * Draws and drives the client screen for a smelting furnace menu: a grid of rows × 9 slots whose
 * row count comes from the menu, a sidebar with energy and heat meters and a storage well, an
 * upgrade drawer, and a slide-out mode panel opened by a tab. init builds the tab and three
 * transparent mode buttons, renderBg paints every background and the buttons' look, and render
 * adds the tab icon and picks a single tooltip by hover priority. A mode click is sent to the
 * server as an inventory button click carrying the mode index, and the highlighted mode is read
 * back from menu.mode(). Whether the panel is open is a static flag, so it is shared by every
 * instance and survives closing and reopening the screen. extraAreas lists the regions outside the
 * main image so that clicks there are not treated as outside clicks.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.IntegratedSmeltingFurnaceBlockEntity;
import com.ixratro.screen.IntegratedSmeltingFurnaceMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class IntegratedSmeltingFurnaceScreen extends UpgradeableMachineScreen<IntegratedSmeltingFurnaceMenu> {
    private static final String KEY = "gui.ixratro.integrated_smelting_furnace.";
    /**
     * The array index is the mode id: selectMode sends it, drawModePanel compares it with
     * menu.mode(), and the tooltips look it up here.
     */
    private static final String[] MODE_KEYS = {"mode.once", "mode.twice", "mode.full"};
    /**
     * Equal to imageWidth, so the sidebar starts exactly at the right edge of the main image.
     */
    private static final int SIDE_X = 176;
    private static final int SIDE_Y = 10;
    private static final int SIDE_W = 42;
    private static final int SIDE_H = 96;
    private static final int METER_Y = 12;
    private static final int METER_H = 58;
    private static final int ENERGY_X = SIDE_X + 2;
    /**
     * With the 18-pixel hover width used in render, the energy area covers offsets 178 to 195 and
     * the heat area 198 to 215, so the two never overlap.
     */
    private static final int HEAT_X = SIDE_X + 22;
    private static final int MODE_TAB_Y = 42;
    /**
     * The negative offset places the panel left of the image, from leftPos-86 to leftPos-20, which
     * is where the 20-pixel mode tab begins.
     */
    private static final int MODE_PANEL_X = -86;
    private static final int MODE_PANEL_Y = 66;
    private static final int MODE_PANEL_W = 66;
    private static final int MODE_PANEL_H = 76;
    private static final int MODE_BUTTON_W = 58;
    private static final int MODE_BUTTON_H = 16;
    private static boolean modePanelOpen;

    private final Button[] modeButtons = new Button[3];
    private Button modeTab;

    public IntegratedSmeltingFurnaceScreen(IntegratedSmeltingFurnaceMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 176;
        // Height and label position follow the menu's row count, with the inventory label 11
        // pixels above the player inventory.
        this.imageHeight = IntegratedSmeltingFurnaceMenu.imageHeight(menu.rows());
        this.inventoryLabelY = IntegratedSmeltingFurnaceMenu.inventoryY(menu.rows()) - 11;
    }

    @Override
    protected void init() {
        super.init();
        this.titleLabelX = 8;
        // The tab sits just left of the image; clicking it flips the shared flag and then updates
        // the buttons' visibility to match.
        this.modeTab = addRenderableWidget(Button.builder(Component.empty(), button -> {
            modePanelOpen = !modePanelOpen;
            refreshModeButtons();
        }).bounds(this.leftPos - 20, this.topPos + MODE_TAB_Y, 20, 20).build());
        for (int mode = 0; mode < modeButtons.length; mode++) {
            // A per-iteration copy, because the lambda cannot capture the changing loop variable.
            final int id = mode;
            // Buttons are stacked 18 pixels apart below the panel title: mode 2 sits at topPos+120
            // and ends at topPos+136, inside the panel's range of topPos+66 to topPos+142.
            modeButtons[mode] = addRenderableWidget(Button.builder(Component.empty(), button -> selectMode(id))
                    .bounds(this.leftPos + MODE_PANEL_X + 4, this.topPos + MODE_PANEL_Y + 18
                            + mode * 18, MODE_BUTTON_W, MODE_BUTTON_H).build());
            // Zero alpha makes the vanilla rendering invisible while the button still takes
            // clicks; drawModePanel supplies its appearance.
            modeButtons[mode].setAlpha(0.0F);
        }
        // init rebuilds the buttons each time, so their visibility has to be set from the static
        // flag that may still be true from an earlier opening.
        refreshModeButtons();
    }

    private void refreshModeButtons() {
        for (Button button : modeButtons) {
            if (button != null) {
                button.visible = modePanelOpen;
            }
        }
    }

    private void selectMode(int mode) {
        // Nothing is sent when there is no client or game mode; otherwise the mode index becomes
        // the button id for this container.
        if (this.minecraft != null && this.minecraft.gameMode != null) {
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, mode);
        }
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;
        int rows = this.menu.rows();
        IndustrialGuiStyle.drawContainer(g, x, y, this.imageWidth, this.imageHeight);

        // Slot backgrounds are drawn one pixel up and left of each 18-pixel cell, and the work
        // panel wraps the nine columns plus a small margin.
        int gridX = x + 8;
        int gridY = y + 24;
        IndustrialGuiStyle.drawWorkPanel(g, gridX - 3, gridY - 3, 166, rows * 18 + 5);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 9; column++) {
                int sx = gridX - 1 + column * 18;
                int sy = gridY - 1 + row * 18;
                IndustrialGuiStyle.drawSlot(g, sx, sy);

                // Underline occupied slots whose contents are finished.
                int index = row * 9 + column;
                // The grid index is used directly as the menu slot index, so the first rows × 9
                // menu slots are taken to be this grid; an empty slot gets no underline even when
                // its lane reports finished.
                if (menu.furnace().isFinished(index) && menu.getSlot(index).hasItem()) {
                    g.fill(sx + 2, sy + 16, sx + 16, sy + 17, 0xFFFFB347);
                }
            }
        }
        IndustrialGuiStyle.drawPlayerInventory(
                g, x, y, 8,
                IntegratedSmeltingFurnaceMenu.inventoryY(rows),
                IntegratedSmeltingFurnaceMenu.hotbarY(rows));

        IndustrialGuiStyle.drawCommonPanel(g, x + SIDE_X, y + SIDE_Y, SIDE_W, SIDE_H);
        // The energy fill is scaled against the block entity's fixed capacity.
        IndustrialGuiStyle.drawVerticalMeter(g, x + ENERGY_X, y + METER_Y, METER_H,
                menu.energy(), IntegratedSmeltingFurnaceBlockEntity.ENERGY_CAPACITY, 0xFFC63D36, false);
        // The heat meter only shows progress while at least one lane is cooking.
        boolean cooking = menu.lanes() > 0 && menu.progress() > 0;
        // Scaled against PROCESS_TICKS, one full pass. An idle furnace with no lanes
        // draws an empty bar even if a stale progress value is synced.
        IndustrialGuiStyle.drawVerticalMeter(g, x + HEAT_X, y + METER_Y, METER_H, cooking ? menu.progress() : 0, IntegratedSmeltingFurnaceBlockEntity.PROCESS_TICKS, 0xFFFFFFFF, true);

        // The same 18 × 18 rectangle is the hover area for the storage-slot tooltip in render.
        IndustrialGuiStyle.drawMachineWell(g, x + 188 - 1, y + 82 - 1);
        // The drawer's area is the leftPos-62, topPos+20, 62 × 44 rectangle that extraAreas
        // reports.
        drawUpgradeDrawer(g, -58, 24);
        if (modePanelOpen) {
            drawModePanel(g, mouseX, mouseY);
        }
    }

    // Slide-out panel with a title and one entry per mode; the mode buttons
    // themselves are transparent, their look is drawn here.
    private void drawModePanel(GuiGraphics g, int mouseX, int mouseY) {
        int px = this.leftPos + MODE_PANEL_X;
        int py = this.topPos + MODE_PANEL_Y;
        IndustrialGuiStyle.drawCommonPanel(g, px, py, MODE_PANEL_W, MODE_PANEL_H);
        IndustrialGuiStyle.drawFittedString(g, this.font,
                Component.translatable(KEY + "mode").getString(),
                px + 5, py + 6,
                56, 0xFF404040, true);
        // A one-pixel divider under the panel title, inset 8 pixels on each side.
        g.fill(px + 8, py + 15,
                px + MODE_PANEL_W - 8, py + 16,
                0xFFA66A45);

        for (int mode = 0; mode < modeButtons.length; mode++) {
            Button button = modeButtons[mode];
            int bx = button.getX();
            int by = button.getY();
            // Selection comes from the synced menu value, so a click is only highlighted once the
            // server's change is synced back.
            boolean selected = menu.mode() == mode;
            boolean hovered = button.isMouseOver(mouseX, mouseY);
            IndustrialGuiStyle.drawSmallButton(g, bx, by, MODE_BUTTON_W, MODE_BUTTON_H, hovered);
            if (selected) {
                // Highlight the selected mode over the button body.
                g.fill(bx + 1, by + 1, bx + MODE_BUTTON_W - 1, by + MODE_BUTTON_H - 1, 0xFF4E7A52);
                g.fill(bx + 1, by + MODE_BUTTON_H - 2, bx + MODE_BUTTON_W - 1, by + MODE_BUTTON_H - 1, 0xFF62E6A7);
            }
            drawModeIcon(g, bx + 3, by + 4, mode, selected);
            // The label starts after the icon and is fitted to 40 pixels so it stays inside the
            // 58-pixel button.
            IndustrialGuiStyle.drawFittedString(g, this.font,
                    Component.translatable(KEY + MODE_KEYS[mode]).getString(),
                    bx + 15, by + 4,
                    40,
                    selected ? 0xFFFFFFFF : 0xFF404040, false);
        }
    }

    // Small mode pictures: one or two bars, or an open frame for "full".
    private static void drawModeIcon(GuiGraphics g, int x, int y, int mode, boolean selected) {
        int color = selected ? 0xFFFFD36A : 0xFFB0461F;
        // Mode 2 draws a framed box with a tick on top; modes 0 and 1 draw mode + 1 bars spaced 5
        // pixels apart, so one bar or two.
        if (mode == 2) {
            g.fill(x, y + 1, x + 9, y + 2, color);
            g.fill(x, y + 6, x + 9, y + 7, color);
            g.fill(x, y + 1, x + 1, y + 7, color);
            g.fill(x + 8, y + 1, x + 9, y + 7, color);
            g.fill(x + 6, y, x + 7, y + 3, color);
        } else {
            for (int pip = 0; pip <= mode; pip++) {
                int px = x + pip * 5;
                g.fill(px, y + 1, px + 3, y + 7, color);
                g.fill(px + 1, y, px + 2, y + 1, color);
            }
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Both labels are fitted to imageWidth-16, the 160 pixels between the 8-pixel margins.
        IndustrialGuiStyle.drawFittedString(graphics, this.font, this.title.getString(),
                8, this.titleLabelY, this.imageWidth - 16,
                0xFF404040, true);
        IndustrialGuiStyle.drawFittedString(graphics, this.font, this.playerInventoryTitle.getString(),
                8, this.inventoryLabelY,
                this.imageWidth - 16, 0xFF606060, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The tab icon is drawn after super.render so it lands on top of the empty-labelled tab
        // button.
        super.render(graphics, mouseX, mouseY, partialTick);
        renderUpgradeTab(graphics, mouseX, mouseY);
        renderModeTab(graphics);
        // Only the first matching branch shows a tooltip; the vanilla item tooltip in the last
        // branch appears only when none of the custom areas is hovered.
        if (inside(mouseX, mouseY, this.leftPos + ENERGY_X, this.topPos + METER_Y, 18, METER_H)) {
            graphics.renderTooltip(this.font, Component.translatable(KEY + "energy",
                    String.format("%,d", menu.energy()), String.format("%,d", IntegratedSmeltingFurnaceBlockEntity.ENERGY_CAPACITY)), mouseX, mouseY);
        } else if (inside(mouseX, mouseY, this.leftPos + HEAT_X, this.topPos + METER_Y, 18, METER_H)) {
            graphics.renderComponentTooltip(this.font, List.of(
                    Component.translatable(KEY + "lanes", menu.lanes(), IntegratedSmeltingFurnaceBlockEntity.LANES),
                    Component.translatable(KEY + "progress", menu.progress() * 100 / IntegratedSmeltingFurnaceBlockEntity.PROCESS_TICKS)
                            .withStyle(ChatFormatting.GRAY)), mouseX, mouseY);
        } else if (inside(mouseX, mouseY,
                this.leftPos + 188 - 1,
                this.topPos + 82 - 1, 18, 18)
                && !menu.getSlot(58).hasItem()) {
            graphics.renderComponentTooltip(this.font, List.of(
                    Component.translatable(KEY + "storage_slot").withStyle(ChatFormatting.GOLD),
                    Component.translatable(KEY + "storage_now", menu.activeRows(), menu.slotLimit())
                            .withStyle(ChatFormatting.GRAY),
                    Component.translatable(KEY + "storage_tiers").withStyle(ChatFormatting.DARK_GRAY)), mouseX, mouseY);
        } else if (modeTab != null && modeTab.isMouseOver(mouseX, mouseY)) {
            // The tab's tooltip names the currently selected mode.
            graphics.renderComponentTooltip(this.font, List.of(
                    Component.translatable(KEY + "mode"),
                    Component.translatable(KEY + MODE_KEYS[Math.max(0, Math.min(2,
                            menu.mode()))]).withStyle(ChatFormatting.GOLD)), mouseX, mouseY);
        } else if (modePanelOpen && hoveredMode(mouseX, mouseY) >= 0) {
            int mode = hoveredMode(mouseX, mouseY);
            graphics.renderComponentTooltip(this.font, List.of(
                    Component.translatable(KEY + MODE_KEYS[mode]).withStyle(ChatFormatting.GOLD),
                    Component.translatable(KEY + MODE_KEYS[mode] + ".desc")
                            .withStyle(ChatFormatting.GRAY)), mouseX, mouseY);
        } else {
            renderTooltip(graphics, mouseX, mouseY);
        }
    }

    // Paints a furnace icon over the mode tab button, plus an edge while the panel is open.
    private void renderModeTab(GuiGraphics graphics) {
        // Before init the tab does not exist, so nothing is drawn.
        if (modeTab == null) {
            return;
        }
        // The 2-pixel offset centres the 16-pixel item icon inside the 20-pixel tab.
        graphics.renderItem(new ItemStack(Items.FURNACE), modeTab.getX() + 2, modeTab.getY() + 2);
        if (modePanelOpen) {
            graphics.fill(modeTab.getX(), modeTab.getY(), modeTab.getX() + 20, modeTab.getY() + 1, 0xFFA66A45);
            graphics.fill(modeTab.getX(), modeTab.getY(), modeTab.getX() + 1, modeTab.getY() + 20, 0xFFA66A45);
        }
    }

    private int hoveredMode(int mouseX, int mouseY) {
        for (int mode = 0; mode < modeButtons.length; mode++) {
            // Hidden buttons are not hovered, so this finds nothing while the panel is closed, and
            // render also checks the flag first.
            if (modeButtons[mode] != null && modeButtons[mode].isMouseOver(mouseX, mouseY)) {
                return mode;
            }
        }
        return -1;
    }

    // Clicks on the sidebar, the upgrade drawer or the mode panel lie outside
    // imageWidth x imageHeight but still belong to this screen.
    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int left, int top, int button) {
        // The same half-open bounds test as inside, done here on double coordinates.
        for (Rect2i area : extraAreas()) {
            if (mouseX >= area.getX() && mouseX < area.getX() + area.getWidth()
                    && mouseY >= area.getY() && mouseY < area.getY() + area.getHeight()) {
                return false;
            }
        }
        // Anything outside the extra areas falls back to the normal check against the main image.
        return super.hasClickedOutside(mouseX, mouseY, left, top, button);
    }

    // Screen areas outside the main image that are covered by this screen's widgets.
    public List<Rect2i> extraAreas() {
        List<Rect2i> areas = new ArrayList<>();
        areas.add(new Rect2i(this.leftPos + SIDE_X, this.topPos + SIDE_Y, SIDE_W, SIDE_H));
        areas.add(new Rect2i(this.leftPos - 62, this.topPos + 20, 62, 44));
        // The panel counts only while it is open; clicks where a closed panel would be count as
        // outside.
        if (modePanelOpen) {
            areas.add(new Rect2i(this.leftPos + MODE_PANEL_X, this.topPos + MODE_PANEL_Y, MODE_PANEL_W, MODE_PANEL_H));
        }
        return areas;
    }

    private static boolean inside(int mx, int my, int x, int y, int w, int h) {
        // Half-open: the right and bottom edges are excluded, so an 18-wide area at x covers x to
        // x+17.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
