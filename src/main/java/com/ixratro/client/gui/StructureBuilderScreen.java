/*
 * Draws the structure builder's screen. It has controls for type, size, paging, start, stop and
 * scan, a material ledger showing how many of each required item are missing, a status line, a
 * progress bar and hover hints. Each button sends its id to the server through
 * handleInventoryButtonClick. updateControls runs at init and on every container tick, refreshing
 * labels and enabled states from the menu. renderLabels rebuilds the stock counts and
 * displayStatus each frame, and render reads both afterwards for its tooltips.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.StructureBuilderBlockEntity;
import com.ixratro.screen.StructureBuilderMenu;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class StructureBuilderScreen extends AbstractContainerScreen<StructureBuilderMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixratro", "textures/gui/structure_builder.png");
    private static final int WIDTH = 312;
    private static final int HEIGHT = 236;
    private static final int TEXT = 0xEDF5F6;
    private static final int MUTED = 0xAEC2C6;
    private static final int CYAN = 0x76E2D5;
    private static final int AMBER = 0xFFBF73;
    /**
     * menu.tier() is used as an index here, so it must lie in 0..3.
     */
    private static final String[] SIZES = {"16×16", "32×16", "32×32", "48×48"};
    /**
     * Read once at construction from the player's instabuild ability.
     */
    private final boolean creative;
    /**
     * Item totals across the material slots. Rebuilt in renderLabels and read by render's ledger
     * tooltip.
     */
    private final Map<Item, Integer> stock = new HashMap<>();
    /**
     * The status shown on the last frame, after codes 0 and 3 are re-derived from the local
     * shortage check.
     */
    private int displayStatus;
    private Button target, tier, start, stop, refresh;

    public StructureBuilderScreen(StructureBuilderMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        imageWidth = WIDTH;
        imageHeight = HEIGHT;
        creative = inv.player.getAbilities().instabuild;
    }

    private static Component text(String name, Object... args) {
        return Component.translatable("gui.ixratro.builder." + name, args);
    }

    /**
     * Places a ConsoleButton relative to the GUI origin. Pressing it sends its id to the server
     * menu. Only id 2, start, is drawn as the primary button.
     */
    private Button button(int x, int y, int w, int h, Component label, int id) {
        Button button = new ConsoleButton(leftPos + x, topPos + y, w, h, label, b -> {
            if (minecraft != null && minecraft.gameMode != null) {
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
            }
        }, id == 2);
        return addRenderableWidget(button);
    }

    @Override
    protected void init() {
        super.init();
        target = button(11, 29, 105, 17, text("type.0"), 0);
        tier = button(119, 29, 53, 17, Component.literal(SIZES[0]),
                1);
        // Ids 4 and 5 sit next to the storage label.
        button(139, 50, 15, 14, Component.literal("<"), 4)
                .setTooltip(Tooltip.create(text("prev")));
        button(157, 50, 15, 14, Component.literal(">"), 5)
                .setTooltip(Tooltip.create(text("next")));
        start = button(184, 196, 50, 15, text("start"), 2);
        stop = button(237, 196, 29, 15, text("stop"), 3);
        refresh = button(269, 196, 33, 15, text("scan"), 6);
        refresh.setTooltip(Tooltip.create(text("refresh")));
        // Must run after every button field is assigned, since updateControls dereferences them
        // all.
        updateControls();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        updateControls();
    }

    private void updateControls() {
        target.setMessage(text("type." + menu.type()));
        tier.setMessage(Component.literal(SIZES[menu.tier()]));
        // While running, only stop is enabled. Type needs anchorMode 0, size needs anchorMode
        // other than 2, and start is also blocked while status is 2.
        target.active = !menu.running() && menu.anchorMode() == 0;
        tier.active = !menu.running() && menu.anchorMode() != 2;
        start.active = !menu.running() && menu.status() != 2;
        stop.active = menu.running();
        refresh.active = !menu.running();
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        g.blit(TEXTURE, leftPos, topPos, 0.0F, 0.0F, WIDTH, HEIGHT, WIDTH, HEIGHT);
        // Bar width out of 290 pixels. It is full when status is 2, 0 when total is 0 (avoiding
        // division by zero), and otherwise progress × 290 / total, capped. For example, 45 of 180
        // steps gives 72 pixels.
        int progress = menu.status() == 2 ? 290
                : menu.total() == 0 ? 0 : Math.min(290, menu.progress() * 290 / menu.total());
        if (progress > 0) {
            g.fill(leftPos + 11, topPos + 229, leftPos + 11 + progress,
                    topPos + 231, 0xFF64D6C8);
        }
    }

    private void label(GuiGraphics g, Component label, int x, int y, int maxWidth, int color) {
        String value = label.getString();
        if (font.width(value) > maxWidth) {
            // Cuts the text to the width left after the ellipsis, then appends the ellipsis, so
            // the result stays within maxWidth.
            value = font.plainSubstrByWidth(value, Math.max(0, maxWidth - font.width("…"))) + "…";
        }
        g.drawString(font, value, x, y, color, false);
    }

    private void right(GuiGraphics g, Component label, int edge, int y, int color) {
        // Right-aligns the label so it ends at edge.
        g.drawString(font, label, edge - font.width(label), y, color, false);
    }

    /**
     * Status 10 overrides everything. Status 5 reads as unknown only in manual anchor mode. Any
     * other case falls back to the anchor mode.
     */
    private String mode() {
        if (menu.status() == 10) return "conflict";
        if (menu.status() == 5
                && menu.anchorMode() == 0) return "unknown";
        return menu.anchorMode() == 0 ? "manual" : "linked";
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        label(g, title, 31, 11, 151, TEXT);
        boolean linked = menu.anchorMode() > 0;
        int light = linked ? CYAN : AMBER;
        // Small square indicator, 4×4 pixels, in the mode colour, made fully opaque.
        g.fill(193, 13, 197, 17, 0xFF000000 | light);
        label(g, text("mode." + mode()), 201, 11, 100, light);

        label(g, text("storage", menu.page() + 1), 11, 53, 125, TEXT);
        label(g, playerInventoryTitle, 11, 125, 161, MUTED);
        label(g, text("ledger"), 185, 31, 68, TEXT);
        // Creative players build without materials, so no shortages are shown.
        right(g, creative ? text("free") : text("missing"), 300, 31,
                creative ? CYAN : AMBER);
        // Cleared before counting so totals from earlier frames do not pile up.
        stock.clear();

        // Count the items held in the first 108 menu slots.
        for (int i = 0; i < StructureBuilderBlockEntity.MATERIAL_SLOTS; i++) {
            ItemStack stack = menu.getSlot(i).getItem();
            // Stacks are grouped only by Item, so stacks of the same item with different data are
            // summed together.
            if (!stack.isEmpty()) stock.merge(stack.getItem(), stack.getCount(), Integer::sum);
        }
        boolean missing = false;
        for (int row = 0; row < StructureBuilderBlockEntity.MATERIAL_ROWS; row++) {
            ItemStack material = menu.material(row);
            if (material.isEmpty()) continue;
            int y = 43 + row * 11;
            // Shortage is needed minus held, never below 0, and always 0 for creative players.
            // Needing 64 while holding 40 shows 24 in amber.
            int shortage = creative ? 0 : Math.max(0, menu.needed(row)
                    - stock.getOrDefault(material.getItem(), 0));
            missing |= shortage > 0;
            String count = Integer.toString(shortage);
            // The count is right-aligned at x 300. The name runs from x 199 and is cut 3 pixels
            // before the count.
            int countX = 300 - font.width(count);
            g.pose().pushPose();
            g.pose().translate(185, y, 0);
            // Shrink item icons to fit the 11px ledger rows.
            g.pose().scale(0.625F, 0.625F, 1.0F);
            g.renderItem(material, 0, 0);
            g.pose().popPose();
            label(g, material.getHoverName(), 199, y + 1, countX - 202, MUTED);
            g.drawString(font, count, countX, y + 1, shortage > 0 ? AMBER : CYAN, false);
        }

        label(g, text("rate", menu.speed()), 185, 155, 115, TEXT);

        label(g, text("demolition", menu.demolitionCount()), 185, 185, 117,
                menu.demolitionCount() > 0 ? AMBER : MUTED);

        displayStatus = menu.status();
        // Codes 0 and 3 are re-derived locally: 3 if any ledger row is short, otherwise 0. All
        // other codes are shown as the menu reports them.
        if (displayStatus == 0
                || displayStatus == 3) {
            displayStatus = missing ? 3
                    : 0;
        }
        // Amber for codes 3 and above except 7, cyan for 0 to 2 and for 7.
        int statusColor = displayStatus >= 3
                && displayStatus != 7 ? AMBER : CYAN;
        g.fill(11, 219, 14, 224, 0xFF000000 | statusColor);
        label(g, text("brief." + displayStatus), 18, 217, 179, statusColor);
        // Shows "progress / total" when a total exists, "100%" for status 2 without one, and
        // otherwise a dash.
        String steps = menu.total() > 0 ? menu.progress() + " / " + menu.total()
                : menu.status() == 2 ? "100%" : "—";
        right(g, Component.literal(steps), 300, 217, TEXT);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        renderTooltip(g, mouseX, mouseY);
        // Converts the mouse position to GUI-local coordinates to match the layout numbers below.
        int x = mouseX - leftPos;
        int y = mouseY - topPos;
        Component hint = null;
        if (x >= 182 && x < 304 && y >= 42 && y < 152) {
            // Ledger rows are 11 pixels tall from y 42, so y 42..151 maps to rows 0..9. The hint
            // shows the held amount against the needed amount.
            int row = (y - 42) / 11;
            ItemStack material = menu.material(row);
            if (!material.isEmpty()) {
                hint = Component.empty()
                        .append(material.getHoverName())
                        .append("\n")
                        .append(text("quantity",
                                stock.getOrDefault(material.getItem(), 0),
                                menu.needed(row)));
            }
        } else if (x >= 9 && x < 304 && y >= 214 && y < 232) {
            // Uses displayStatus from the latest renderLabels pass, so the hint matches the brief
            // shown.
            hint = text("status." + displayStatus);
        } else if ((x >= 187 && x < 304 && y >= 6 && y < 24)
                || (x >= 11 && x < 172 && y >= 29 && y < 46)) {
            hint = text("help");
        } else if (x >= 182 && x < 304 && y >= 153 && y < 165) {
            hint = text("speed_help");
        } else if (x >= 182 && x < 304 && y >= 184 && y < 195) {
            hint = text("demolition_hint");
        }
        if (hint != null) {
            // Wraps the hint to 202 pixels, or to the screen width minus 24 if that is smaller.
            g.renderTooltip(font, font.split(hint, Math.min(202, width - 24)), mouseX, mouseY);
        }
    }

    /**
     * Button with flat console colours. The primary flag gives an active button a teal rim and
     * face.
     */
    private static final class ConsoleButton extends Button {
        private final boolean primary;

        ConsoleButton(int x, int y, int w, int h, Component label, OnPress press,
                      boolean primary) {
            super(x, y, w, h, label, press, DEFAULT_NARRATION);
            this.primary = primary;
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            int x = getX(), y = getY(), w = getWidth(), h = getHeight();
            boolean focus = active && isHoveredOrFocused();
            // Rim: bright when active and hovered or focused, teal for an active primary button,
            // grey otherwise. Face: dark when disabled, teal for primary, and lighter on focus
            // otherwise.
            int rim = focus ? 0xFFA1F9ED : primary && active ? 0xFF61B9AD : 0xFF58686D;
            int fill = !active ? 0xFF293034 : primary ? 0xFF23514E
                    : focus ? 0xFF3F5458 : 0xFF354247;
            g.fill(x, y, x + w, y + h, 0xFF101819);
            // The rim is inset over the dark base, leaving dark side columns and a dark bottom
            // row. The face then leaves one rim row at the top and one at the bottom.
            g.fill(x + 1, y, x + w - 1, y + h - 1, rim);
            g.fill(x + 1, y + 1, x + w - 1, y + h - 2, fill);
            // Draws the label with a 2-pixel margin, scrolling it when it is too wide, and dims it
            // when disabled.
            renderScrollingString(g, Minecraft.getInstance().font, 2,
                    active ? TEXT : 0xA2B0B2);
        }
    }
}
