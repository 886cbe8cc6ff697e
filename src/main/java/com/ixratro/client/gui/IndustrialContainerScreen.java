package com.ixratro.client.gui;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * A plain container screen in the industrial look: subclasses draw their panels with
 * {@link IndustrialGuiStyle} in {@code renderBg}. {@code render} draws the background, widgets,
 * slots and labels but no tooltip: a subclass calls {@code renderTooltip} itself after
 * {@code super.render}, once its own tooltips have had their turn.
 */
public abstract class IndustrialContainerScreen<M extends AbstractContainerMenu> extends AbstractContainerScreen<M> {
    protected IndustrialContainerScreen(M menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
