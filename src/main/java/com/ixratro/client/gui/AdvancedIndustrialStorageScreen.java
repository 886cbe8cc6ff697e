/*
 * Draws the storage device's menu in one of two views, chosen by cellTabOpen. The storage view
 * shows the current page's active slots with page buttons. The cell view shows six cell wells.
 * Every tab change goes through openCellTab, which stores the flag, passes it to the menu and
 * hides the page buttons on the cell view. Page turns send a button id to the server-side menu.
 * render then draws the tab icons over the empty tab buttons and shows either a tab tooltip or the
 * usual slot tooltip.
 */
package com.ixratro.client.gui;

import com.ixratro.screen.AdvancedIndustrialStorageMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The storage devices' screen: a storage view of the shown page's unlocked slots, with the page
 * controls, and a cell tab with the six cells. Two tabs on the left edge switch between them.
 */
public final class AdvancedIndustrialStorageScreen extends IndustrialContainerScreen<AdvancedIndustrialStorageMenu> {
    /**
     * Prefix for translation keys. The suffixes used are cells, page, unlocked, limit and storage.
     */
    private static final String KEY = "gui.ixratro.storage_device.";
    /**
     * The tabs are 20 px squares hung outside the window's left edge, at x = leftPos - 20.
     */
    private static final int TAB_SIZE = 20;
    private static final int STORAGE_TAB_Y = 20;
    /**
     * The cell tab starts 24 px below the storage tab, which leaves a 4 px gap between the two 20
     * px squares.
     */
    private static final int CELL_TAB_Y = 44;
    /**
     * Window-relative y of the line showing the unlocked count and the slot limit.
     */
    private static final int INFO_Y = 131;

    private Button storageTab;
    private Button cellTab;
    private Button previousPage;
    private Button nextPage;
    /**
     * Starts false, so the storage view shows first. The field outlives a re-run of init, so the
     * chosen tab is kept on a resize.
     */
    private boolean cellTabOpen;

    public AdvancedIndustrialStorageScreen(AdvancedIndustrialStorageMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 176;
        // The window ends 24 px below the hotbar's slot row.
        this.imageHeight = AdvancedIndustrialStorageMenu.HOTBAR_Y + 24;
        // The inventory label sits 11 px above the inventory's first slot row.
        this.inventoryLabelY = AdvancedIndustrialStorageMenu.INVENTORY_Y - 11;
    }

    @Override
    protected void init() {
        super.init();
        // Both tab buttons go through openCellTab, so the flag, the menu and the page buttons
        // never disagree.
        this.storageTab = addRenderableWidget(Button.builder(Component.empty(), button -> openCellTab(false))
                .bounds(this.leftPos - TAB_SIZE, this.topPos + STORAGE_TAB_Y, TAB_SIZE, TAB_SIZE).build());
        this.cellTab = addRenderableWidget(Button.builder(Component.empty(), button -> openCellTab(true))
                .bounds(this.leftPos - TAB_SIZE, this.topPos + CELL_TAB_Y, TAB_SIZE, TAB_SIZE).build());
        // The ids are the menu's: 0 turns back a page, 1 forward.
        this.previousPage = addRenderableWidget(Button.builder(Component.literal("<"), button -> turnPage(0))
                .bounds(this.leftPos + 124, this.topPos + 4, 12, 12).build());
        this.nextPage = addRenderableWidget(Button.builder(Component.literal(">"), button -> turnPage(1))
                .bounds(this.leftPos + 156, this.topPos + 4, 12, 12).build());
        // This must come after both page buttons are created, because openCellTab sets their
        // visibility.
        openCellTab(cellTabOpen);
    }

    private void openCellTab(boolean open) {
        cellTabOpen = open;
        this.menu.setCellTabOpen(open);
        previousPage.visible = !open;
        nextPage.visible = !open;
    }

    /**
     * The id goes to the server-side menu as a button click. Without a client game mode nothing is
     * sent.
     */
    private void turnPage(int id) {
        if (this.minecraft != null && this.minecraft.gameMode != null) {
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
        }
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;
        IndustrialGuiStyle.drawContainer(g, x, y, this.imageWidth, this.imageHeight);
        // Work panel 3 px outside the grid. It is 6 slot rows tall plus 5 px: 6 * 18 + 5 = 113.
        IndustrialGuiStyle.drawWorkPanel(g, x + AdvancedIndustrialStorageMenu.GRID_X - 3, y + AdvancedIndustrialStorageMenu.GRID_Y - 3,
                166, 6 * 18 + 5);
        if (cellTabOpen) {
            // The six cell wells sit in one row, 18 px apart.
            for (int cell = 0; cell < 6; cell++) {
                IndustrialGuiStyle.drawMachineWell(g, x + AdvancedIndustrialStorageMenu.CELL_X - 1 + cell * 18,
                        y + AdvancedIndustrialStorageMenu.CELL_Y - 1);
            }
        } else {
            // Only the page's unlocked slots (menu slots 6 on, after the cells) are drawn.
            for (int place = 0; place < AdvancedIndustrialStorageMenu.PAGE_SIZE; place++) {
                // place % 9 gives the column and place / 9 the row. For example, place 10 is drawn
                // at (18, 18) from the grid origin, for menu slot 16.
                if (this.menu.getSlot(6 + place).isActive()) {
                    IndustrialGuiStyle.drawSlot(g, x + AdvancedIndustrialStorageMenu.GRID_X - 1 + place % 9 * 18,
                            y + AdvancedIndustrialStorageMenu.GRID_Y - 1 + place / 9 * 18);
                }
            }
        }
        IndustrialGuiStyle.drawPlayerInventory(g, x, y, 8, AdvancedIndustrialStorageMenu.INVENTORY_Y,
                AdvancedIndustrialStorageMenu.HOTBAR_Y);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // On the storage view the title is cut at 112 px so it stops short of the page buttons,
        // which start at x 124.
        IndustrialGuiStyle.drawFittedString(graphics, this.font, this.title.getString(), 8, this.titleLabelY,
                cellTabOpen ? this.imageWidth - 16 : 112, 0xFF404040, true);
        if (cellTabOpen) {
            IndustrialGuiStyle.drawFittedString(graphics, this.font, Component.translatable(KEY + "cells").getString(),
                    AdvancedIndustrialStorageMenu.CELL_X, AdvancedIndustrialStorageMenu.CELL_Y - 12, 108, 0xFF404040, false);
        } else {
            // The page is shown counting from one. The menu's page 0 reads as page 1 of pages().
            String page = Component.translatable(KEY + "page", this.menu.page() + 1, this.menu.pages()).getString();
            // Centred on x 146, the midpoint between the "<" button's right edge (124 + 12 = 136)
            // and the ">" button's left edge (156).
            graphics.drawString(this.font, page, 146 - this.font.width(page) / 2, 6, 0xFF404040, false);
        }
        IndustrialGuiStyle.drawFittedString(graphics, this.font,
                Component.translatable(KEY + "unlocked", this.menu.device().getUnlockedStorageSlots()).getString(),
                8, INFO_Y, 78, 0xFF404040, false);
        // %,d adds the default locale's grouping separators, so 12345 may read "12,345".
        String limit = Component.translatable(KEY + "limit", String.format("%,d", this.menu.device().getStorageSlotLimit())).getString();
        // Right-aligned with an 8 px margin from the window's right edge.
        graphics.drawString(this.font, limit, this.imageWidth - 8 - this.font.width(limit), INFO_Y, 0xFF404040, false);
        graphics.drawString(this.font, this.playerInventoryTitle, 8, this.inventoryLabelY, 0xFF606060, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // The tab buttons have empty labels; their icons are drawn over them.
        graphics.renderItem(new ItemStack(Items.CHEST), storageTab.getX() + 2, storageTab.getY() + 2);
        // The storage tab always shows a chest. The cell tab's icon comes from the device.
        graphics.renderItem(this.menu.device().getCellTabIcon(), cellTab.getX() + 2, cellTab.getY() + 2);
        // Tab tooltips win over slot tooltips. The slot tooltip is drawn only when neither tab is
        // hovered.
        if (storageTab.isMouseOver(mouseX, mouseY)) {
            graphics.renderTooltip(this.font, Component.translatable(KEY + "storage"), mouseX, mouseY);
        } else if (cellTab.isMouseOver(mouseX, mouseY)) {
            graphics.renderTooltip(this.font, Component.translatable(KEY + "cells"), mouseX, mouseY);
        } else {
            renderTooltip(graphics, mouseX, mouseY);
        }
    }
}
