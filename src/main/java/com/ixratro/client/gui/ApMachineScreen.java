/*
 * Adds two side tabs to the left of a machine container screen, each opening a side panel: one
 * holds the upgrade slots and a summary of installed upgrade effects, the other shows structure
 * status and a projection toggle button. The open panel lives in an instance field and is mirrored
 * into a static one, so a newly opened screen of any subclass restores it; setPanel also tells the
 * menu whether the upgrade slots are visible and shows the projection button only on the hologram
 * panel. Subclasses call renderSidePanels, renderSideLabels and renderSideTooltips from their own
 * rendering. renderSidePanels adds leftPos and topPos itself, while renderSideLabels draws at
 * offsets relative to the screen's top-left corner.
 */
package com.ixratro.client.gui;

import com.ixratro.machine.ApStructure;
import com.ixratro.machine.ApUpgrades;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.ApMachineMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/** Shared projection/upgrade side panels. */
abstract class ApMachineScreen<M extends AbstractContainerMenu & ApMachineMenu> extends IndustrialContainerScreen<M> {
    /**
     * Tab geometry is relative to leftPos/topPos; a tab is drawn from x -22 to +2, but overTab
     * only accepts x below 0, so the 2 pixels overlapping the screen do not count as the tab.
     */
    static final int TAB_X = -22, TAB_W = 24, TAB_H = 22;
    static final int TAB_UPGRADES_Y = 26;
    static final int TAB_HOLO_Y = 50;
    /**
     * PANEL_X works out to -112, so the panel spans x -112 to -23 and ends exactly where the tabs
     * begin.
     */
    static final int PANEL_X = TAB_X - 90, PANEL_W = 90, PANEL_Y = 22, PANEL_H = 166;
    /**
     * ARGB colours for the hologram icon and hologram panel text.
     */
    static final int HOLO = 0xFF5FE3FF, HOLO_DIM = 0xFF2B7F96;
    /**
     * Static, so the last chosen panel is shared by every instance of every subclass and survives
     * closing and reopening a screen.
     */
    private static Panel lastPanel = Panel.NONE;
    private Panel panel = Panel.NONE;
    private ApGuiStyle.ApButton projectionButton;

    protected ApMachineScreen(M menu, Inventory inventory, Component title) { super(menu, inventory, title); }

    /** Lang-key segment for the machine-specific upgrade strings. */
    protected abstract String machineKey();

    /** Optional detail for the automatic upgrade caption; null keeps the plain caption. */
    protected Object automaticDetail() { return null; }

    @Override protected void init() {
        super.init();
        // The toggle sits inside the hologram panel area and sends button id 20 to the menu. It is
        // created before setPanel runs so that setPanel can set its visibility.
        projectionButton = addRenderableWidget(new ApGuiStyle.ApButton(leftPos + PANEL_X + 6,
                topPos + PANEL_Y + 24, 78, 14, Component.empty(), button -> click(20)));
        // Restoring the panel also resets the menu's upgrade-slot visibility to match.
        setPanel(lastPanel);
        // updateProjectionButton dereferences the button with no null check, so it may only run
        // after the button has been created here.
        updateProjectionButton();
    }

    /**
     * Forwards the button id to the server-side menu through the game mode, and does nothing while
     * there is no game mode.
     */
    protected void click(int id) {
        if (minecraft != null && minecraft.gameMode != null)
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
    }

    private void setPanel(Panel panel) {
        this.panel = panel;
        lastPanel = panel;
        menu.setUpgradesVisible(panel == Panel.UPGRADES);
        if (projectionButton != null) projectionButton.visible = panel == Panel.HOLOGRAM;
    }

    /**
     * Reads the projection flag from the menu, so the label and lit state follow whatever the menu
     * currently reports.
     */
    private void updateProjectionButton() {
        boolean on = menu.projection();
        projectionButton.setMessage(Component.translatable(on
                ? "gui.ixratro.ap.projection.on" : "gui.ixratro.ap.projection.off"));
        projectionButton.setLit(on);
    }

    /**
     * Re-reads the flag every tick so the button follows changes made by the toggle or from
     * elsewhere.
     */
    @Override protected void containerTick() { super.containerTick(); updateProjectionButton(); }

    /**
     * Clears the menu's upgrade-visibility flag before closing so the menu is not left with the
     * upgrade slots shown.
     */
    @Override public void removed() { menu.setUpgradesVisible(false); super.removed(); }

    /**
     * Hit test in screen-relative coordinates: with leftPos 100 and mouseX 85, x is -15, which
     * lies inside [-22, 0).
     */
    private boolean overTab(double mouseX, double mouseY, int ty) {
        double x = mouseX - leftPos, y = mouseY - topPos;
        return x >= TAB_X && x < 0 && y >= ty && y < ty + TAB_H;
    }

    private boolean overPanel(double mouseX, double mouseY) {
        if (panel == Panel.NONE) return false;
        double x = mouseX - leftPos, y = mouseY - topPos;
        return x >= PANEL_X && x < PANEL_X + PANEL_W && y >= PANEL_Y && y < PANEL_Y + PANEL_H;
    }

    /**
     * Only the left button toggles a tab, and clicking the already open tab closes it. Returning
     * true stops the click from reaching the base screen.
     */
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        Panel hit = overTab(mouseX, mouseY, TAB_UPGRADES_Y) ? Panel.UPGRADES
                : overTab(mouseX, mouseY, TAB_HOLO_Y) ? Panel.HOLOGRAM : null;
        if (hit != null && button == 0) {
            setPanel(panel == hit ? Panel.NONE : hit);
            if (minecraft != null)
                minecraft.getSoundManager().play(SimpleSoundInstance.forUI(
                        SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Clicks on the open panel or on either tab must not count as outside the window, because the
     * base screen handles outside clicks as throwing the carried stack.
     */
    @Override protected boolean hasClickedOutside(double mouseX, double mouseY, int left, int top, int button) {
        return super.hasClickedOutside(mouseX, mouseY, left, top, button)
                && !overPanel(mouseX, mouseY) && !overTab(mouseX, mouseY, TAB_UPGRADES_Y)
                && !overTab(mouseX, mouseY, TAB_HOLO_Y);
    }

    protected void renderSidePanels(GuiGraphics graphics) {
        int x = leftPos, y = topPos;
        tab(graphics, x + TAB_X, y + TAB_UPGRADES_Y, panel == Panel.UPGRADES);
        // The upgrades tab icon is an item, inset 3 pixels inside the tab.
        graphics.renderItem(new ItemStack(ModItems.SPEED_COMPONENT_2.get()), x + TAB_X + 3, y + TAB_UPGRADES_Y + 3);

        tab(graphics, x + TAB_X, y + TAB_HOLO_Y, panel == Panel.HOLOGRAM);
        // Holographic cube icon, lit while the projection is enabled.
        boolean projection = menu.projection();
        hologramIcon(graphics, x + TAB_X + 4, y + TAB_HOLO_Y + 4, projection);

        // Tabs are always drawn; the panel body only when a panel is open.
        if (panel == Panel.NONE) return;
        ApGuiStyle.container(graphics, x + PANEL_X, y + PANEL_Y, PANEL_W, PANEL_H);
        if (panel == Panel.UPGRADES) {
            // 2x3 slot well above the effect well.
            ApGuiStyle.well(graphics, x + PANEL_X + 28 - 4, y + PANEL_Y + 26 - 4, 44, 62);
            // Column is i%2 and row is i/2, so i=3 lands at +18,+18. The -1 frames the 16-pixel
            // item drawn at PANEL_X+28.
            for (int i = 0; i < 6; i++)
                ApGuiStyle.slot(graphics, x + PANEL_X + 28 - 1 + (i % 2) * 18, y + PANEL_Y + 26 - 1 + (i / 2) * 18);
            // The effect well starts 60 pixels below the slot origin, the same offset
            // renderSideLabels and the upgrades tooltip use.
            ApGuiStyle.well(graphics, x + PANEL_X + 5, y + PANEL_Y + 26 + 60, 80, 74);
        } else {
            ApGuiStyle.well(graphics, x + PANEL_X + 5, y + PANEL_Y + 42, PANEL_W - 10, PANEL_H - 48);
        }
    }

    /**
     * Layered fills: a shadow, a highlight inset by 1 and a body inset by 2. The right edge is
     * never inset, so the tab runs into the screen. An active tab gets the surface colour and an
     * accent stripe on its left.
     */
    private static void tab(GuiGraphics graphics, int x, int y, boolean active) {
        graphics.fill(x, y, x + TAB_W, y + TAB_H, ApGuiStyle.SHADOW);
        graphics.fill(x + 1, y + 1, x + TAB_W, y + TAB_H - 1, ApGuiStyle.HIGHLIGHT);
        graphics.fill(x + 2, y + 2, x + TAB_W, y + TAB_H - 1, active ? ApGuiStyle.SURFACE : ApGuiStyle.PANEL);
        if (active) graphics.fill(x + 1, y + 2, x + 3, y + TAB_H - 2, ApGuiStyle.ACCENT);
    }

    /**
     * Draws a wireframe cube from a back square offset 3 pixels up and right of a front square,
     * with diagonal steps joining them. Masking with 0x60FFFFFF keeps the RGB and cuts the alpha
     * from 0xFF to 0x60, giving translucent faces. Grey tones replace the hologram colours while
     * the projection is off.
     */
    private static void hologramIcon(GuiGraphics graphics, int x, int y, boolean projection) {
        int bright = projection ? HOLO : 0xFF7D8590;
        int dim = projection ? HOLO_DIM : 0xFF4A5059;
        graphics.fill(x + 4, y + 1, x + 14, y + 11, dim & 0x60FFFFFF);
        outline(graphics, x + 4, y + 1, 10, 10, dim);
        graphics.fill(x + 1, y + 4, x + 11, y + 14, bright & 0x50FFFFFF);
        outline(graphics, x + 1, y + 4, 10, 10, bright);
        // For i = 1 and 2, pixels step diagonally from three front-square corners toward the
        // matching back corners; for example, the top-left pixels land at (2,3) and (3,2).
        for (int i = 1; i < 3; i++) {
            graphics.fill(x + 1 + i, y + 4 - i, x + 2 + i, y + 5 - i, bright);
            graphics.fill(x + 10 + i, y + 4 - i, x + 11 + i, y + 5 - i, bright);
            graphics.fill(x + 10 + i, y + 13 - i, x + 11 + i, y + 14 - i, bright);
        }
        if (projection) graphics.fill(x + 5, y + 8, x + 7, y + 10, 0xFFFFFFFF);
    }

    /**
     * Four one-pixel edges of a w×h rectangle; the interior is left untouched.
     */
    private static void outline(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x, y, x + w, y + 1, color);
        graphics.fill(x, y + h - 1, x + w, y + h, color);
        graphics.fill(x, y, x + 1, y + h, color);
        graphics.fill(x + w - 1, y, x + w, y + h, color);
    }

    protected void renderSideLabels(GuiGraphics graphics) {
        if (panel == Panel.NONE) return;
        // Text is inset 9 pixels on each side of the panel, giving a 72-pixel wrap width.
        int x = PANEL_X + 9, width = PANEL_W - 18;
        ApStructure.Status status = menu.structure();
        if (panel == Panel.UPGRADES) {
            ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap.upgrades")
                    .getString(), x, PANEL_Y + 8, width, ApGuiStyle.TEXT);
            IItemHandler inventory = menu.upgrades();
            // A speed tier of 0 is shown as "-" rather than going through roman().
            int speed = ApUpgrades.speedTier(inventory), power = ApUpgrades.savingPercent(inventory);
            boolean automatic = ApUpgrades.automatic(inventory);
            // Works out to 112: 4 pixels into the effect well, with each effect row 11 pixels
            // below the previous one.
            int effectY = PANEL_Y + 26 + 60 + 4;
            effect(graphics, Component.translatable("gui.ixratro.ap.upgrade.speed",
                    speed == 0 ? "-" : roman(speed)), x, effectY, width, speed > 0);
            effect(graphics, Component.translatable("gui.ixratro.ap.upgrade.power", power),
                    x, effectY + 11, width, power > 0);
            // The automatic caption shows the detail only while the upgrade is installed.
            Object detail = automaticDetail();
            // The keyed caption with the detail argument is used only when the subclass supplies a
            // detail and the automatic upgrade is installed; both keys depend on machineKey().
            Component automaticLabel = detail != null && automatic
                    ? Component.translatable("gui.ixratro." + machineKey()
                            + ".upgrade.auto_count", detail)
                    : Component.translatable("gui.ixratro." + machineKey() + ".upgrade.auto");
            effect(graphics, automaticLabel, x, effectY + 22, width, automatic);
            // The chunk effect counts as active whenever ApUpgrades.dimension reports a non-empty
            // result.
            effect(graphics, Component.translatable("gui.ixratro.ap.upgrade.chunk"),
                    x, effectY + 33, width, !ApUpgrades.dimension(inventory).isEmpty());
            effect(graphics, Component.translatable("gui.ixratro.ap.expansion", status.tier()),
                    x, effectY + 44, width, status.tier() > 0);
            ApGuiStyle.text(graphics, font, ApScreens.footprint(status).getString(),
                    x, effectY + 56, width, ApGuiStyle.MUTED);
        } else {
            ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap.projection")
                    .getString(), x, PANEL_Y + 8, width, ApGuiStyle.TEXT);
            ApGuiStyle.text(graphics, font, ApScreens.footprint(status).getString(),
                    x, PANEL_Y + 47, width, ApGuiStyle.TEXT);
            // The completed count is shown against a fixed 9. Its colour follows formed(), not the
            // count.
            ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap.checks",
                    status.completedCategories(), 9)
                    .getString(), x, PANEL_Y + 59, width, status.formed() ? ApGuiStyle.OK : ApGuiStyle.BAD);
            ApGuiStyle.text(graphics, font, Component.translatable(status.loaded()
                    ? "gui.ixratro.ap.details" : "gui.ixratro.ap.unloaded")
                    .getString(), x, PANEL_Y + 71, width,
                    status.loaded() ? ApGuiStyle.MUTED : ApGuiStyle.BAD);
            ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap.projection.ghost")
                    .getString(), x, PANEL_Y + 90, width, HOLO);
            ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap.projection.wrong")
                    .getString(), x, PANEL_Y + 102, width, ApGuiStyle.BAD);
            ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap.projection.budget")
                    .getString(), x, PANEL_Y + 120, width, ApGuiStyle.MUTED);
            ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap.projection.move")
                    .getString(), x, PANEL_Y + 132, width, ApGuiStyle.MUTED);
        }
    }

    /**
     * A filled bullet and the accent colour mark an active effect; a hollow bullet and the muted
     * colour mark an inactive one.
     */
    private void effect(GuiGraphics graphics, Component text, int x, int y, int width, boolean active) {
        ApGuiStyle.text(graphics, font, (active ? "● " : "○ ") + text.getString(),
                x, y, width, active ? ApGuiStyle.ACCENT : ApGuiStyle.MUTED);
    }

    /**
     * Tiers outside 1 to 4 fall back to "-".
     */
    static String roman(int tier) {
        return switch (tier) { case 1 -> "I"; case 2 -> "II"; case 3 -> "III"; case 4 -> "IV"; default -> "-"; };
    }

    /**
     * Returns true when it drew a tooltip. Tabs are checked first, then the open panel's lower
     * area.
     */
    protected boolean renderSideTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        if (overTab(mouseX, mouseY, TAB_UPGRADES_Y)) {
            graphics.renderTooltip(font, Component.translatable("gui.ixratro.ap.upgrades"),
                    mouseX, mouseY);
            return true;
        }
        if (overTab(mouseX, mouseY, TAB_HOLO_Y)) {
            List<Component> tip = List.of(
                    Component.translatable("gui.ixratro.ap.projection"),
                    Component.translatable(menu.projection()
                                    ? "gui.ixratro.ap.projection.on"
                                    : "gui.ixratro.ap.projection.off")
                            .withStyle(menu.projection() ? ChatFormatting.AQUA : ChatFormatting.GRAY));
            graphics.renderComponentTooltip(font, tip, mouseX, mouseY);
            return true;
        }
        // Limited to the well below the projection button, which starts 42 pixels below the panel
        // top.
        if (panel == Panel.HOLOGRAM && overPanel(mouseX, mouseY) && mouseY >= topPos + PANEL_Y + 42) {
            ArrayList<FormattedCharSequence> lines = new ArrayList<>();
            ApScreens.addStructureHelp(lines, font, menu.structure());
            graphics.renderTooltip(font, lines, mouseX, mouseY);
            return true;
        }
        // Shown only when no item is hovered, so slot item tooltips take precedence. It covers the
        // effect-well area, from 86 pixels below the panel top.
        if (panel == Panel.UPGRADES && overPanel(mouseX, mouseY)
                && (hoveredSlot == null || !hoveredSlot.hasItem())
                && mouseY - topPos >= PANEL_Y + 26 + 60) {
            ArrayList<FormattedCharSequence> lines = new ArrayList<>();
            lines.add(Component.translatable("gui.ixratro.ap.upgrade.help")
                    .withStyle(ChatFormatting.GOLD).getVisualOrderText());
            // Speed and automatic help are per machine through machineKey(); power, chunk and
            // expansion help are shared. Each entry is wrapped to 200 pixels.
            for (String help : new String[] { machineKey() + ".upgrade.speed_help",
                    "ap.upgrade.power_help", machineKey() + ".upgrade.auto_help",
                    "ap.upgrade.chunk_help", "ap.upgrade.expansion_help" }) {
                lines.addAll(font.split(Component.translatable("gui.ixratro." + help)
                        .withStyle(ChatFormatting.GRAY), 200));
            }
            graphics.renderTooltip(font, lines, mouseX, mouseY);
            return true;
        }
        return false;
    }

    enum Panel { NONE, UPGRADES, HOLOGRAM }
}
