/*
 * Builds and draws a collapsible energy side-configuration panel to the left of a machine screen:
 * a 20x20 tab, six side buttons placed in a 3x3 grid, and all-on and all-off buttons beneath them.
 * init has to run first, because it creates every button through the caller's addButton function
 * and sends presses to the caller's callbacks. A tab press also flips the open flag.
 * refreshVisibility copies that flag onto the panel buttons. renderTabAndButtons paints the tab
 * icon and, only while open, the buttons in colors taken from the caller's sideColor function. The
 * two tooltip methods report hover text for the tab and for the panel.
 */
package com.ixratro.client.gui;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;
import java.util.function.IntUnaryOperator;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

final class EnergySideConfigPanel
{
    private static final int SIDE_COUNT = 6;
    // Cell index in the 3x3 button grid for each relative side
    private static final int[] GRID_POSITIONS = {1, 7, 4, 6, 3, 5};
    private static final ResourceLocation SIDE_CONFIG_ICON = IndustrialGuiStyle
            .containerTexture("side_configuration");
    private static final Component SIDE_CONFIG_TIP = Component
            .m_237115_("gui.ixratro.side_config");
    private static final Component ALL_ON_TIP = Component
            .m_237115_("gui.ixratro.side_config.all_on");
    private static final Component ALL_OFF_TIP = Component
            .m_237115_("gui.ixratro.side_config.all_off");

    /**
     * 60 = 3-pixel margin + three 18-pixel columns + 3-pixel margin; the bottom row matches it
     * with 3 + 27 + 27 + 3.
     */
    static final int PANEL_WIDTH = 60;
    static final int PANEL_HEIGHT = 81;

    private final Button[] sideButtons = new Button[SIDE_COUNT];
    private Button configTab;
    private Button allOnButton;
    private Button allOffButton;
    /**
     * Changed only by the tab press and close; the panel buttons do not follow it until
     * refreshVisibility is called.
     */
    private boolean open;

    void init(final int leftPos, final int topPos,
            final Function<Button, Button> addButton, final Runnable onToggleTab,
            final IntConsumer onToggleSide, final Consumer<Boolean> onSetAllSides)
    {
        // The tab sits 20 pixels left of the container at topPos + 19; its handler flips open
        // before running onToggleTab, so the callback already sees the new state.
        this.configTab = addButton.apply(Button
                .m_253074_(Component.m_237119_(), ignored -> {
                    this.open = !this.open;
                    onToggleTab.run();
                })
                .m_252987_(leftPos - 20, topPos + 19, 20, 20).m_253136_());
        // leftPos - 80 puts the 60-pixel panel directly left of the tab, ending where the tab
        // begins at leftPos - 20.
        final int panelX = leftPos - PANEL_WIDTH - 20;
        final int panelY = topPos + 19;
        for (int relativeSide = 0; relativeSide < SIDE_COUNT; relativeSide++) {
            // Cells count row by row: for example side 1 gets cell 7, which is row 2 and column 1.
            // Cells 0, 2 and 8 stay empty.
            final int position = GRID_POSITIONS[relativeSide];
            // The loop counter changes on each pass, so the handler captures this per-pass copy to
            // send its own side index.
            final int side = relativeSide;
            // Column is position % 3 and row is position / 3, each 18 pixels apart; side 2 maps to
            // cell 4, giving panelX + 21, panelY + 21.
            final Button button = addButton.apply(Button
                    .m_253074_(Component.m_237119_(), ignored -> onToggleSide.accept(side))
                    .m_252987_(panelX + 3 + position % 3 * 18,
                            panelY + 3 + position / 3 * 18, 18, 18)
                    .m_253136_());
            button.m_93650_(0.0F);
            this.sideButtons[side] = button;
        }
        // The grid's last row ends at 3 + 2 * 18 + 18 = 57, so this row starts one pixel below it
        // at panelY + 58.
        this.allOnButton = addButton.apply(Button
                .m_253074_(Component.m_237119_(), ignored -> onSetAllSides.accept(true))
                .m_252987_(panelX + 3, panelY + 58, 27, 18).m_253136_());
        this.allOffButton = addButton.apply(Button
                .m_253074_(Component.m_237119_(), ignored -> onSetAllSides.accept(false))
                .m_252987_(panelX + 30, panelY + 58, 27, 18).m_253136_());
        this.allOnButton.m_93650_(0.0F);
        this.allOffButton.m_93650_(0.0F);
    }

    boolean isOpen()
    {
        return this.open;
    }

    void close()
    {
        this.open = false;
    }

    void refreshVisibility()
    {
        // The null checks let this run before init without failing.
        for (final Button button : this.sideButtons) {
            if (button != null) {
                button.f_93624_ = this.open;
            }
        }
        if (this.allOnButton != null) {
            this.allOnButton.f_93624_ = this.open;
        }
        if (this.allOffButton != null) {
            this.allOffButton.f_93624_ = this.open;
        }
    }

    void renderTabAndButtons(final GuiGraphics graphics,
            final IntUnaryOperator sideColor)
    {
        if (this.configTab != null) {
            // The 16x16 icon is inset 2 pixels inside the 20x20 tab; while open, 1-pixel strips
            // along the tab's top and left edges are drawn in green.
            graphics.m_280163_(SIDE_CONFIG_ICON, this.configTab.m_252754_() + 2,
                    this.configTab.m_252907_() + 2, 0.0F, 0.0F, 16, 16, 16, 16);
            if (this.open) {
                graphics.m_280509_(this.configTab.m_252754_(), this.configTab.m_252907_(),
                        this.configTab.m_252754_() + 20, this.configTab.m_252907_() + 1,
                        0xFF62E6A7);
                graphics.m_280509_(this.configTab.m_252754_(), this.configTab.m_252907_(),
                        this.configTab.m_252754_() + 1, this.configTab.m_252907_() + 20,
                        0xFF62E6A7);
            }
        }
        // While closed, nothing but the tab is painted here.
        if (!this.open) {
            return;
        }
        for (int side = 0; side < this.sideButtons.length; side++) {
            final Button button = this.sideButtons[side];
            if (button != null) {
                // sideColor receives the relative side index 0 to 5, in the same order as
                // GRID_POSITIONS.
                drawMekanismButton(graphics, button, sideColor.applyAsInt(side));
            }
        }
        if (this.allOnButton != null) {
            drawMekanismButton(graphics, this.allOnButton, 0xFF238E4C);
        }
        if (this.allOffButton != null) {
            drawMekanismButton(graphics, this.allOffButton, 0xFFA52330);
        }
    }

    /**
     * Returns true only when it drew the tab tooltip, so the caller can tell whether it drew
     * anything.
     */
    boolean renderTabTooltip(final GuiGraphics graphics, final Font font,
            final int mouseX, final int mouseY)
    {
        if (this.configTab != null && this.configTab.m_5953_(mouseX, mouseY)) {
            graphics.m_280557_(font, SIDE_CONFIG_TIP, mouseX, mouseY);
            return true;
        }
        return false;
    }

    void renderPanelTooltips(final GuiGraphics graphics, final Font font,
            final int mouseX, final int mouseY,
            final IntFunction<String> modeTooltipKey,
            final IntFunction<Direction> worldDirection)
    {
        if (!this.open) {
            return;
        }
        // The first side button under the cursor returns at once, so the all-on and all-off checks
        // run only when no side button matches. The side's key is built from its world direction
        // via worldDirection.
        for (int side = 0; side < this.sideButtons.length; side++) {
            final Button button = this.sideButtons[side];
            if (button != null && button.m_5953_(mouseX, mouseY)) {
                final String sideKey = "gui.ixratro.world_side."
                        + worldDirection.apply(side).m_122433_();
                graphics.m_280557_(font,
                        Component.m_237110_(modeTooltipKey.apply(side),
                                Component.m_237115_(sideKey)),
                        mouseX, mouseY);
                return;
            }
        }
        if (this.allOnButton != null && this.allOnButton.m_5953_(mouseX, mouseY)) {
            graphics.m_280557_(font, ALL_ON_TIP, mouseX, mouseY);
        } else if (this.allOffButton != null
                && this.allOffButton.m_5953_(mouseX, mouseY)) {
            graphics.m_280557_(font, ALL_OFF_TIP, mouseX, mouseY);
        }
    }

    private static void drawMekanismButton(final GuiGraphics graphics,
            final Button button, final int color)
    {
        // Draws nested rectangles: a dark outer border, a light inner border and a fill in the
        // given color. Lighter strips then go on the fill's top (+28) and left (+18) edges and
        // darker strips (-32) on its bottom and right edges. When m_274382_ is true, near-white
        // lines also cover the outer top and left edges.
        final int x = button.m_252754_();
        final int y = button.m_252907_();
        final int right = x + button.m_5711_();
        final int bottom = y + button.m_93694_();
        graphics.m_280509_(x, y, right, bottom, 0xFF454747);
        graphics.m_280509_(x + 1, y + 1, right - 1, bottom - 1, 0xFFB4B8B8);
        graphics.m_280509_(x + 2, y + 2, right - 2, bottom - 2, color);
        graphics.m_280509_(x + 2, y + 2, right - 2, y + 3,
                adjustColor(color, 28));
        graphics.m_280509_(x + 2, y + 3, x + 3, bottom - 2,
                adjustColor(color, 18));
        graphics.m_280509_(x + 2, bottom - 3, right - 2, bottom - 2,
                adjustColor(color, -32));
        graphics.m_280509_(right - 3, y + 3, right - 2, bottom - 2,
                adjustColor(color, -32));
        if (button.m_274382_()) {
            graphics.m_280509_(x, y, right, y + 1, 0xFFF3F1EB);
            graphics.m_280509_(x, y, x + 1, bottom, 0xFFF3F1EB);
        }
    }

    // Shifts each RGB channel by amount, clamped to 0..255, with full alpha
    private static int adjustColor(final int color, final int amount)
    {
        // For example, 0xFF238E4C shifted by +28 becomes 0xFF3FAA68. Shifting 0xFFA52330 by -32
        // gives 0xFF850310, and a channel of 0x10 shifted by -32 would clamp to 0.
        final int red = Math.max(0, Math.min(255,
                ((color >> 16) & 0xFF) + amount));
        final int green = Math.max(0, Math.min(255,
                ((color >> 8) & 0xFF) + amount));
        final int blue = Math.max(0, Math.min(255,
                (color & 0xFF) + amount));
        return 0xFF000000 | red << 16 | green << 8 | blue;
    }
}
