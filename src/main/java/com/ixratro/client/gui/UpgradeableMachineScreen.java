package com.ixratro.client.gui;

import com.ixratro.registry.ModItems;
import com.ixratro.screen.UpgradeableMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Machine screen with a tab on its left edge that slides out a drawer holding the menu's 2x2
 * speed-upgrade slots. The slots are active only while the drawer is open.
 */
public abstract class UpgradeableMachineScreen<M extends AbstractContainerMenu & UpgradeableMenu>
        extends AbstractContainerScreen<M> {
    /** The tab and the open drawer lie in this band left of the image: x -62..0, y 20..64. */
    private static final int BAND_X = -62;
    private static final int BAND_Y = 20;
    private static final int BAND_H = 44;
    private static final int TAB_SIZE = 20;

    private Button upgradeTab;
    private boolean drawerOpen;

    protected UpgradeableMachineScreen(M menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        this.upgradeTab = addRenderableWidget(Button.builder(Component.empty(), button -> {
            drawerOpen = !drawerOpen;
            this.menu.setUpgradeSlotsVisible(drawerOpen);
        }).bounds(this.leftPos - TAB_SIZE, this.topPos + BAND_Y, TAB_SIZE, TAB_SIZE).build());
        // The drawer starts closed, so its slots start hidden, also where the menu shows them by default.
        this.menu.setUpgradeSlotsVisible(drawerOpen);
    }

    /** Draws the open drawer around the 2x2 slots whose first slot sits at (relX, relY). */
    protected void drawUpgradeDrawer(GuiGraphics g, int relX, int relY) {
        if (!drawerOpen) {
            return;
        }
        IndustrialGuiStyle.drawCommonPanel(g, this.leftPos + relX - 4, this.topPos + relY - 4, 42, 44);
        for (int i = 0; i < 4; i++) {
            IndustrialGuiStyle.drawSlot(g, this.leftPos + relX - 1 + (i % 2) * 18, this.topPos + relY - 1 + (i / 2) * 18);
        }
    }

    /** Paints the tab's icon over its button, and its tooltip while hovered. */
    protected void renderUpgradeTab(GuiGraphics g, int mouseX, int mouseY) {
        if (upgradeTab == null) {
            return;
        }
        g.renderItem(new ItemStack(ModItems.SPEED_COMPONENT_1.get()), upgradeTab.getX() + 2, upgradeTab.getY() + 2);
        if (upgradeTab.isMouseOver(mouseX, mouseY)) {
            g.renderTooltip(this.font, Component.translatable("gui.ixratro.speed_upgrades"), mouseX, mouseY);
        }
    }

    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int left, int top, int button) {
        boolean inBand = mouseX >= left + BAND_X && mouseX < left && mouseY >= top + BAND_Y && mouseY < top + BAND_Y + BAND_H;
        return !inBand && super.hasClickedOutside(mouseX, mouseY, left, top, button);
    }
}
