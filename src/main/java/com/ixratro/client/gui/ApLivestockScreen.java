/*
 * Draws the livestock machine's panel from menu data: status, structure map, energy bar, animal
 * tallies, and slot rows above the player inventory. Four task toggles pass ids 0 to 3 to the
 * inherited click, and the cap button passes 4. containerTick lights each toggle from one bit of
 * the synced flags and rewrites the cap label with the current value. render checks hover tooltips
 * in a fixed order and stops at the first one shown.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.ApLivestockBlockEntity;
import com.ixratro.screen.ApLivestockMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The AP Livestock Machine panel: status, structure map, energy, the stock
 * tally, and four task toggles plus the animal-cap button.
 */
public final class ApLivestockScreen extends ApMachineScreen<ApLivestockMenu> {
    /**
     * Task names in button order; index i supplies the label and tooltip keys and matches both the
     * click id and bit i of the flags.
     */
    private static final String[] TASKS = {"breed", "shear", "cull", "grow"};

    /**
     * Filled in init and indexed like TASKS; containerTick and render read all four entries.
     */
    private final ApGuiStyle.ApButton[] toggles = new ApGuiStyle.ApButton[4];
    private ApGuiStyle.ApButton cap;

    public ApLivestockScreen(ApLivestockMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 230;
        this.imageHeight = 234;
    }

    @Override protected String machineKey() { return "ap_livestock"; }

    @Override
    protected void init() {
        super.init();
        for (int i = 0; i < 4; i++) {
            int id = i;
            // 2×2 grid with the column from i % 2 and the row from i / 2, so grow (i = 3) lands at
            // leftPos+172, topPos+59.
            toggles[i] = addRenderableWidget(new ApGuiStyle.ApButton(
                    leftPos + 124 + (i % 2) * 48, topPos + 44 + (i / 2) * 15, 46, 14,
                    Component.translatable("gui.ixratro.ap_livestock." + TASKS[i]),
                    b -> click(id)));
        }
        // Starts with an empty label that containerTick replaces with the current cap; 94 px wide,
        // it spans both toggle columns under the grid.
        cap = addRenderableWidget(new ApGuiStyle.ApButton(leftPos + 124, topPos + 74, 94, 14,
                Component.empty(), b -> click(4)));
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        for (int i = 0; i < 4; i++) {
            // Bit i of the flags lights toggle i, so flags 0b0101 light breed and cull.
            toggles[i].setLit((menu.flags() & (1 << i)) != 0);
        }
        cap.setMessage(Component.translatable("gui.ixratro.ap_livestock.cap", menu.cap()));
        // Set on every tick, so the cap button always uses the bright text and accent rule.
        cap.setLit(true);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        renderSidePanels(graphics);
        ApGuiStyle.container(graphics, x, y, imageWidth, imageHeight);

        ApGuiStyle.well(graphics, x + 8, y + 24, 108, 68);
        ApGuiStyle.well(graphics, x + 120, y + 24, 102, 68);
        ApGuiStyle.structureMap(graphics, x + 14, y + 40, menu.structure());
        ApGuiStyle.bar(graphics, x + 125, y + 29, 92, 5, menu.energy(), ApLivestockBlockEntity.ENERGY_CAPACITY, ApGuiStyle.ACCENT);

        ApGuiStyle.slots(graphics, x + 34, y + 104, 9);
        ApGuiStyle.slots(graphics, x + 34, y + 122, 9);
        graphics.fill(x + 34 - 2, y + 122 - 1, x + 34 - 1, y + 122 + 17, ApGuiStyle.ACCENT);

        ApGuiStyle.playerInventory(graphics, x + 34, y + 152, y + 210);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        ApGuiStyle.text(graphics, font, title.getString(), 9, 8, imageWidth - 18, ApGuiStyle.TEXT);
        ApScreens.structureText(graphics, font, menu.structure());
        renderSideLabels(graphics);
        ApGuiStyle.text(graphics, font, Component.translatable("gui.ixratro.ap.energy",
                String.format("%,d", menu.energy())).getString(), 125, 36, 92, ApGuiStyle.MUTED);

        int status = menu.status();
        // Status 0 uses the OK colour, 3 and 5 are muted, and any other code is red.
        ApGuiStyle.text(graphics, font, Component.translatable(
                        "gui.ixratro.ap_livestock.status." + status).getString(),
                10, 82, 104, status == 0 ? ApGuiStyle.OK
                        : status == 5 || status == 3 ? ApGuiStyle.MUTED : ApGuiStyle.BAD);
        ApGuiStyle.text(graphics, font, Component.translatable(
                        "gui.ixratro.ap_livestock.feed").getString(),
                34, 94, 50, ApGuiStyle.MUTED);
        String stats = Component.translatable("gui.ixratro.ap_livestock.stats",
                menu.animals(), menu.births(), menu.shorn(), menu.culled()).getString();
        // Right-aligned to end at x 196 and capped at 110 px, so the text never starts further
        // left than 86.
        int sw = Math.min(font.width(stats), 110);
        ApGuiStyle.text(graphics, font, stats, 196 - sw, 94, sw, ApGuiStyle.MUTED);
        graphics.drawString(font, playerInventoryTitle, 34, 142, ApGuiStyle.MUTED, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        if (renderSideTooltips(graphics, mouseX, mouseY)) return;
        // Task tips wrap at 180 px and the cap tip at 220. The first hovered button returns early,
        // so its tip replaces the structure and item tooltips.
        for (int i = 0; i < 4; i++) {
            if (toggles[i].isHovered()) {
                graphics.renderTooltip(font, font.split(Component.translatable(
                        "gui.ixratro.ap_livestock." + TASKS[i] + ".tip"), 180), mouseX, mouseY);
                return;
            }
        }
        if (cap.isHovered()) {
            graphics.renderTooltip(font, font.split(Component.translatable(
                    "gui.ixratro.ap_livestock.cap.tip"), 220), mouseX, mouseY);
            return;
        }
        if (ApScreens.structureTooltip(graphics, font, leftPos, topPos, mouseX, mouseY,
                menu.structure(), "automatic_animal_breeder")) return;
        renderTooltip(graphics, mouseX, mouseY);
    }
}
