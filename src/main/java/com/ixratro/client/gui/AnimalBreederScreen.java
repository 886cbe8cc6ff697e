/*
 * Edits the animal breeder's limit and four switches, and sends them only when Apply is pressed.
 * The breeder's synced data provides the limit in slot 0, the switch bits in slot 1 and the animal
 * count in slot 2. Until the player presses a toggle, the screen reads the switches from slot 1.
 * After that, it keeps its own copy, so later changes from the server no longer show on the
 * toggles. containerTick rewrites the toggle labels each tick from whichever source is current.
 */
package com.ixratro.client.gui;

import com.ixratro.network.payload.BreederConfigPayload;
import com.ixratro.screen.AnimalBreederMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The Automatic Animal Breeder: its animals and limit, a field for the limit, a toggle for each
 * switch, and Apply, which sends them all to the server.
 */
public final class AnimalBreederScreen extends AbstractContainerScreen<AnimalBreederMenu> {
    /** Toggle i is bit i of the breeder's synced switches. */
    private static final String[] SWITCHES = {"wide", "enabled", "harvest", "slaughter"};

    /**
     * Toggle i matches SWITCHES[i] and bit 1 << i.
     */
    private final Button[] toggles = new Button[4];
    private EditBox limit;
    /** The switches as the player set them, or -1 while they follow the breeder's. */
    private int switches = -1;

    public AnimalBreederScreen(AnimalBreederMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 228;
        this.imageHeight = 320;
        this.inventoryLabelX = 30;
        this.inventoryLabelY = 222;
    }

    @Override
    protected void init() {
        super.init();
        // The field starts empty; send falls back to the synced limit while it stays so.
        limit = addRenderableWidget(new EditBox(font, leftPos + 30, topPos + 36, 80, 16,
                Component.translatable("gui.ixratro.animal_breeder.limit")));
        addRenderableWidget(Button.builder(Component.translatable("gui.ixratro.animal_breeder.apply"), button -> send())
                .bounds(leftPos + 116, topPos + 34, 82, 20).build());
        for (int i = 0; i < 4; i++) {
            // Captured per toggle. For example, i = 2 gives bit 4, the harvest switch.
            int bit = 1 << i;
            // The first press copies the synced bits and flips one of them. For example, synced
            // 0b0011 with harvest pressed becomes 0b0111. The toggles form two columns 86 px apart
            // and two rows 24 px apart.
            toggles[i] = addRenderableWidget(Button.builder(Component.empty(), button -> switches = switches() ^ bit)
                    .bounds(leftPos + 30 + (i % 2) * 86, topPos + 60 + (i / 2) * 24, 82, 20).build());
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The field gets keys first, so a key that would close the screen can be typed into the
        // limit field instead.
        return IndustrialGuiStyle.keyForField(this, keyCode, scanCode, modifiers) || super.keyPressed(keyCode, scanCode, modifiers);
    }

    private int switches() {
        // -1 marks "not yet edited". Any value of 0 or more is the player's own set.
        return switches < 0 ? menu.machine().data().get(1) : switches;
    }

    /** The typed limit (the breeder's own while the field holds no number) and the switches. */
    private void send() {
        int typed;
        try {
            // parseInt throws on empty text, non-digits or a value outside int range, for example
            // "" or "12a". In that case the synced limit is sent unchanged.
            typed = Integer.parseInt(limit.getValue());
        } catch (NumberFormatException notANumber) {
            typed = menu.machine().data().get(0);
        }
        int set = switches();
        // Bits 1, 2, 4 and 8 become the four booleans, in the order of SWITCHES.
        PacketDistributor.sendToServer(new BreederConfigPayload(typed, (set & 1) != 0, (set & 2) != 0, (set & 4) != 0,
                (set & 8) != 0));
    }

    @Override
    protected void containerTick() {
        for (int i = 0; i < 4; i++) {
            // The on/off word is a nested translatable passed as the label's argument.
            toggles[i].setMessage(Component.translatable("gui.ixratro.animal_breeder." + SWITCHES[i],
                    Component.translatable((switches() & 1 << i) != 0 ? "gui.ixratro.on" : "gui.ixratro.off")));
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawContainer(graphics, leftPos, topPos, imageWidth, imageHeight);
        // Draws a frame under every slot of the menu, the player inventory included.
        for (Slot slot : menu.slots) {
            IndustrialGuiStyle.drawSlot(graphics, leftPos + slot.x - 1, topPos + slot.y - 1);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderLabels(graphics, mouseX, mouseY);
        ContainerData data = menu.machine().data();
        IndustrialGuiStyle.drawFittedComponent(graphics, font, Component.translatable("gui.ixratro.animal_breeder.limit"),
                30, 24, 84, 0xFF404040, false);
        // The animal count (slot 2) is shown against the limit (slot 0).
        IndustrialGuiStyle.drawFittedComponent(graphics, font,
                Component.translatable("gui.ixratro.animal_breeder.animals", data.get(2), data.get(0)), 116, 24, 104, 0xFF404040,
                false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // The tooltip comes after super.render so it draws above the widgets.
        renderTooltip(graphics, mouseX, mouseY);
    }
}
