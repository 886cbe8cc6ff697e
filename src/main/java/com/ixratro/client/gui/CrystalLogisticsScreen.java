/*
 * Edits the logistics device's channel and sender/receiver mode. init seeds both from the machine.
 * The field and the toggle change only local state until Apply, which sends the two together in
 * one LogisticsConfigPayload. Because init runs again on a resize, any edits not yet applied are
 * replaced by the machine's values.
 */
package com.ixratro.client.gui;

import com.ixratro.network.payload.LogisticsConfigPayload;
import com.ixratro.screen.CrystalLogisticsMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

/** The Crystal Logistics Device: a field for the channel, a sender/receiver toggle, both as the device has them, and Apply, which sends them. */
public final class CrystalLogisticsScreen extends AbstractContainerScreen<CrystalLogisticsMenu> {
    private static final Component CHANNEL = Component.translatable("gui.ixratro.crystal_logistics.channel");

    private EditBox channel;
    /**
     * True is shown as sender, false as receiver.
     */
    private boolean output;

    public CrystalLogisticsScreen(CrystalLogisticsMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 221;
        this.imageHeight = 259;
        this.inventoryLabelX = 14;
        this.inventoryLabelY = 157;
    }

    @Override
    protected void init() {
        super.init();
        channel = addRenderableWidget(new EditBox(font, leftPos + 14, topPos + 34, 150, 16, CHANNEL));
        channel.setValue(menu.machine().channel());
        // The mode is read before the toggle is built, so the toggle's first label matches the
        // machine.
        output = menu.machine().isOutput();
        addRenderableWidget(Button.builder(modeLabel(), button -> {
            output = !output;
            // The label is set when the button is built, so it must be rewritten after each flip.
            button.setMessage(modeLabel());
        }).bounds(leftPos + 14, topPos + 56, 72, 20).build());
        // The channel text is sent exactly as typed, including when empty.
        addRenderableWidget(Button.builder(Component.translatable("gui.ixratro.crystal_logistics.apply"),
                button -> PacketDistributor.sendToServer(new LogisticsConfigPayload(channel.getValue(), output)))
                .bounds(leftPos + 92, topPos + 56, 72, 20).build());
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The channel field gets keys first, so typing in it does not trigger the screen's key
        // handling.
        return IndustrialGuiStyle.keyForField(this, keyCode, scanCode, modifiers) || super.keyPressed(keyCode, scanCode, modifiers);
    }

    private Component modeLabel() {
        return Component.translatable(output ? "gui.ixratro.crystal_logistics.sender" : "gui.ixratro.crystal_logistics.receiver");
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawContainer(graphics, leftPos, topPos, imageWidth, imageHeight);
        for (Slot slot : menu.slots) {
            IndustrialGuiStyle.drawSlot(graphics, leftPos + slot.x - 1, topPos + slot.y - 1);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderLabels(graphics, mouseX, mouseY);
        // The label sits at y 24, 10 px above the field at y 34.
        graphics.drawString(font, CHANNEL, 14, 24, 0xFF404040, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }
}
