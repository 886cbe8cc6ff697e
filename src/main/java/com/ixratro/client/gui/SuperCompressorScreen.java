/*
 * Draws the super compressor's screen: two framed machine slots, a buffer bar coloured by the
 * stored crop, a progress arrow, a potato counter and an upgrade drawer supplied by
 * UpgradeableMachineScreen. renderBg draws panels and bars from values the menu has already scaled
 * to pixel widths, and renderLabels adds the centred counter. render layers the base drawing
 * first, then the upgrade tab, then a buffer tooltip when the bar is hovered, and finally the
 * standard slot tooltip.
 */
package com.ixratro.client.gui;

import com.ixratro.block.entity.SuperCompressorBlockEntity;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.SuperCompressorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class SuperCompressorScreen extends UpgradeableMachineScreen<SuperCompressorMenu> {
    private static final int BAR_X = 50;
    private static final int BAR_Y = 28;
    private static final int BAR_W = 76;
    private static final int BAR_H = 6;

    public SuperCompressorScreen(SuperCompressorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        this.inventoryLabelY = 72;
    }

    @Override
    protected void init() {
        super.init();
        // Center the actual rendered string rather than applying vanilla's fixed title origin.
        this.titleLabelX = Math.max(8, (this.imageWidth - this.font.width(this.title)) / 2);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawContainer(graphics, this.leftPos, this.topPos,
                this.imageWidth, this.imageHeight);
        IndustrialGuiStyle.drawWorkPanel(graphics, this.leftPos + 18,
                this.topPos + 22, 140, 44);
        // Frame the two machine slots.
        IndustrialGuiStyle.drawMachineWell(graphics, this.leftPos + 26 - 1,
                this.topPos + 35 - 1);
        IndustrialGuiStyle.drawMachineWell(graphics, this.leftPos + 134 - 1,
                this.topPos + 35 - 1);
        IndustrialGuiStyle.drawPlayerInventory(graphics, this.leftPos, this.topPos,
                8, 84, 142);

        int x = this.leftPos + BAR_X;
        int y = this.topPos + BAR_Y;
        graphics.fill(x - 1, y - 1, x + BAR_W + 1, y + BAR_H + 1, 0xFF1A1A1A);
        graphics.fill(x, y, x + BAR_W, y + BAR_H, 0xFF3B3B3B);
        // The menu supplies the fill already scaled to the 76-pixel bar.
        int filled = this.menu.getScaledBuffer(BAR_W);
        if (filled > 0) {
            int crop = this.menu.getStoredCrop();
            // Orange for carrot, yellow for wheat, and gold for any other value. A lighter
            // one-pixel shine row is drawn along the top.
            int fill = crop == SuperCompressorBlockEntity.CROP_CARROT ? 0xFFE8802A : crop == SuperCompressorBlockEntity.CROP_WHEAT ? 0xFFCDB24E : 0xFFD9B44A;
            int shine = crop == SuperCompressorBlockEntity.CROP_CARROT ? 0xFFFFB46A : crop == SuperCompressorBlockEntity.CROP_WHEAT ? 0xFFF1E39A : 0xFFF3DC8A;
            graphics.fill(x, y, x + filled, y + BAR_H, fill);
            graphics.fill(x, y, x + filled, y + 1, shine);
        }

        // Progress arrow between the input and output slots.
        IndustrialGuiStyle.drawMekanismSmallRight(graphics, this.leftPos + 74,
                this.topPos + 40, this.menu.getScaledProgress(28));
        drawUpgradeDrawer(graphics, -58, 24);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderLabels(graphics, mouseX, mouseY);
        // The counter is capped at the required amount, so it never reads more than the
        // requirement even when more is stored. It is centred on x 88, half of the 176-pixel
        // width.
        int shown = Math.min(this.menu.getStoredPotatoes(),
                SuperCompressorBlockEntity.REQUIRED_POTATOES);
        String text = String.format("%,d / %,d", shown,
                SuperCompressorBlockEntity.REQUIRED_POTATOES);
        graphics.drawString(this.font, text, 88 - this.font.width(text) / 2, 52, 0xFF404040, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderUpgradeTab(graphics, mouseX, mouseY);
        int x = this.leftPos + BAR_X;
        int y = this.topPos + BAR_Y;
        // The hover area includes the bar's one-pixel frame on every side, since both right and
        // bottom bounds are inclusive.
        if (mouseX >= x - 1 && mouseX <= x + BAR_W && mouseY >= y - 1
                && mouseY <= y + BAR_H) {
            int crop = this.menu.getStoredCrop();
            // With no crop stored, a generic "any crop" text is used. Otherwise the matching
            // item's description is used, falling back to the potato.
            Component name = crop == SuperCompressorBlockEntity.CROP_NONE
                    ? Component.translatable("gui.ixratro.super_compressor.any_crop")
                    : (crop == SuperCompressorBlockEntity.CROP_CARROT ? ModItems.INDUSTRIAL_CARROT.get()
                    : crop == SuperCompressorBlockEntity.CROP_WHEAT ? ModItems.INDUSTRIAL_WHEAT.get()
                    : ModItems.INDUSTRIAL_POTATO.get()).getDescription();
            // Unlike the capped counter, the tooltip shows the full stored amount against the
            // buffer capacity.
            graphics.renderTooltip(this.font, Component.translatable(
                    "gui.ixratro.super_compressor.buffer",
                    String.format("%,d", this.menu.getStoredPotatoes()),
                    String.format("%,d", SuperCompressorBlockEntity.BUFFER_CAPACITY), name),
                    mouseX, mouseY);
        }
        // The slot tooltip is drawn last, on top of the buffer tooltip.
        this.renderTooltip(graphics, mouseX, mouseY);
    }
}
