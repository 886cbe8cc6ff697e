/*
 * Lets a player edit a terrain processor's job and send it to the server. init copies the chunk,
 * the heights and the two toggles from the menu's block entity into four edit boxes and the modes
 * array. The toggle buttons flip modes on the client only, and nothing reaches the server until
 * Start or Stop calls send. send parses the boxes and sends one TerrainConfigPayload with the
 * action. The upgrade drawer and its tab come from UpgradeableMachineScreen, so init, renderLabels
 * and render call their super method first.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.TerrainProcessorBlockEntity;
import com.ixratro.network.payload.TerrainConfigPayload;
import com.ixratro.screen.TerrainProcessorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The Terrain Processor: fields for the chunk and the heights, toggles for fill and replace-only,
 * all as the processor has its job, and Start and Stop, which send them to the server.
 */
public final class TerrainProcessorScreen extends UpgradeableMachineScreen<TerrainProcessorMenu> {
    /** Field i holds the chunk x, the chunk z, y1 and y2, under its label. */
    private static final String[] FIELDS = {"chunk_x", "chunk_z", "y1", "y2"};
    /** Toggle 0 is fill, toggle 1 replace-only. */
    private static final String[] MODES = {"fill", "replace_only"};

    private final EditBox[] fields = new EditBox[4];
    /**
     * The client's copy of the two toggles, indexed as MODES; it is seeded from the machine in
     * init and changed only by the toggle buttons.
     */
    private final boolean[] modes = new boolean[2];

    public TerrainProcessorScreen(TerrainProcessorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Set in the constructor because the base init centres leftPos and topPos from these
        // sizes.
        this.imageWidth = 226;
        this.imageHeight = 298;
        this.inventoryLabelX = 27;
        this.inventoryLabelY = 202;
    }

    @Override
    protected void init() {
        // Runs first so that leftPos and topPos are known and the upgrade tab exists before the
        // widgets below are placed from them.
        super.init();
        TerrainProcessorBlockEntity machine = menu.machine();
        // Read on each init only, so a job the server changes while the screen is open shows only
        // when the screen is built again.
        int[] job = {machine.chunkX(), machine.chunkZ(), machine.minY(), machine.maxY()};
        modes[0] = machine.fill();
        modes[1] = machine.replaceOnly();
        for (int i = 0; i < 4; i++) {
            fields[i] = addRenderableWidget(new EditBox(font, leftPos + fieldX(i), topPos + fieldY(i), 70, 16,
                    Component.translatable("gui.ixratro.terrain_processor." + FIELDS[i])));
            fields[i].setValue(String.valueOf(job[i]));
        }
        for (int i = 0; i < 2; i++) {
            // A copy of i, because the lambda needs an effectively final index.
            int mode = i;
            addRenderableWidget(Button.builder(modeLabel(mode), button -> {
                // Flipping changes only the local array and the label; the server sees the new
                // value with the next Start or Stop.
                modes[mode] = !modes[mode];
                button.setMessage(modeLabel(mode));
            }).bounds(leftPos + 40, topPos + 84 + i * 22, 146, 20).build());
        }
        // Start and Stop both send every field and toggle; only the action differs, and Stop
        // passes 0.
        addRenderableWidget(Button.builder(Component.translatable("gui.ixratro.terrain_processor.start"),
                button -> send(TerrainProcessorBlockEntity.ACTION_START)).bounds(leftPos + 40, topPos + 130, 70, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.ixratro.terrain_processor.stop"),
                button -> send(0)).bounds(leftPos + 116, topPos + 130, 70, 20).build());
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The style helper sees the key first, and the default handling runs only when it returns
        // false.
        return IndustrialGuiStyle.keyForField(this, keyCode, scanCode, modifiers) || super.keyPressed(keyCode, scanCode, modifiers);
    }

    /** The fields lie two by two between machine slots 0 and 1. */
    private static int fieldX(int field) {
        // The column follows the field's parity: fields 0 and 2 sit at x 40, fields 1 and 3 at 40
        // + 76 = 116.
        return 40 + field % 2 * 76;
    }

    private static int fieldY(int field) {
        // The row follows field / 2: fields 0 and 1 sit at y 34, fields 2 and 3 at 34 + 28 = 62,
        // with their labels 10 above at 24 and 52.
        return 34 + field / 2 * 28;
    }

    private Component modeLabel(int mode) {
        return Component.translatable("gui.ixratro.terrain_processor." + MODES[mode],
                Component.translatable(modes[mode] ? "gui.ixratro.on" : "gui.ixratro.off"));
    }

    /** The typed field as a number; a field holding none counts as 0. */
    private int number(int field) {
        try {
            // Text such as "12x", or a number past the int range such as 3000000000, also throws
            // and so sends 0.
            return Integer.parseInt(fields[field].getValue());
        } catch (NumberFormatException notANumber) {
            return 0;
        }
    }

    private void send(int action) {
        PacketDistributor.sendToServer(new TerrainConfigPayload(number(0), number(1), number(2), number(3), modes[0], modes[1],
                action));
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawContainer(graphics, leftPos, topPos, imageWidth, imageHeight);
        for (Slot slot : menu.slots) {
            // The upgrade slots, left of the window, are framed by the drawer.
            if (slot.x >= 0) {
                IndustrialGuiStyle.drawSlot(graphics, leftPos + slot.x - 1, topPos + slot.y - 1);
            }
        }
        // (-58, 24) is the first upgrade slot, and the drawer's panel starts 4 pixels further out
        // at (-62, 20), the corner of the band the base screen keeps clickable.
        drawUpgradeDrawer(graphics, -58, 24);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderLabels(graphics, mouseX, mouseY);
        for (int i = 0; i < 4; i++) {
            IndustrialGuiStyle.drawFittedComponent(graphics, font,
                    Component.translatable("gui.ixratro.terrain_processor." + FIELDS[i]), fieldX(i), fieldY(i) - 10, 70, 0xFF404040,
                    false);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Drawn after super.render so the icon lies over the tab's button, and before
        // renderTooltip so a slot tooltip covers it.
        renderUpgradeTab(graphics, mouseX, mouseY);
        renderTooltip(graphics, mouseX, mouseY);
    }
}
