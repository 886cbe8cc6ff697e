/*
 * Draws the item stacks carried by a CompatibleMachinesTooltip as an icon grid of 18-pixel cells,
 * eight per row. The reported height and width use the same row and column counts, so the tooltip
 * box fits the grid.
 */
package com.ixratro.client.tooltip;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

public final class ClientCompatibleMachinesTooltip implements ClientTooltipComponent {
    private static final int PER_ROW = 8, CELL = 18;

    private final List<ItemStack> machines;

    public ClientCompatibleMachinesTooltip(CompatibleMachinesTooltip tooltip) {
        this.machines = tooltip.machines();
    }

    /**
     * Rounds up: 9 stacks give (9 + 7) / 8 = 2 rows, and an empty list gives 0.
     */
    private int rows() { return (machines.size() + PER_ROW - 1) / PER_ROW; }

    @Override
    public int getHeight() { return rows() * CELL + 2; }

    @Override
    public int getWidth(Font font) { return Math.min(PER_ROW, machines.size()) * CELL; }

    @Override
    public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
        for (int i = 0; i < machines.size(); i++) {
            int cx = x + (i % PER_ROW) * CELL;
            int cy = y + (i / PER_ROW) * CELL;
            // The one-pixel offset insets each icon inside its 18-pixel cell.
            graphics.renderItem(machines.get(i), cx + 1, cy + 1);
        }
    }
}
