// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.neoforged.neoforge.client.ClientHooks;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Draws nothing: it records the text it is asked to draw, tooltips included, so a run can read a screen. */
public class GuiGraphics {
    private final List<String> drawnText = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final List<ItemStack> renderedItems = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) {
    }

    /** The text drawn so far, in order. */
    public List<String> drawnText() {
        return drawnText;
    }

    private void record(String text) {
        if (!text.isEmpty()) {
            drawnText.add(text);
        }
    }

    public PoseStack pose() {
        return pose;
    }

    public void enableScissor(int minX, int minY, int maxX, int maxY) {
    }

    public void disableScissor() {
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
    }

    /** Draws part of a texture; nothing is drawn in the stand-in. */
    public void blit(ResourceLocation atlas, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth,
            int textureHeight) {
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        record(text);
        return x + font.width(text);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.plainText(), x, y, color, dropShadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** Stand-in only: the stacks drawn so far, in order, so a run can read a screen's icons. */
    public List<ItemStack> renderedItems() {
        return renderedItems;
    }

    public void renderItem(ItemStack stack, int x, int y) {
        renderedItems.add(stack);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        if (!stack.isEmpty() && (text != null || stack.getCount() != 1)) {
            drawString(font, text == null ? String.valueOf(stack.getCount()) : text, x, y, 0xFFFFFF, true);
        }
    }

    /** The count of a stack of more than one, as the slot shows it. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (!stack.isEmpty() && stack.getCount() != 1) {
            drawString(font, String.valueOf(stack.getCount()), x, y, 0xFFFFFF, true);
        }
    }

    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        lines.forEach(line -> record(line.plainText()));
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        record(text.getString());
    }

    /** The stack's tooltip lines and image, as the GatherComponents listeners leave them, drawn one under another. */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        Minecraft minecraft = Minecraft.getInstance();
        int lineY = y;
        for (ClientTooltipComponent component : ClientHooks.gatherTooltipComponents(stack,
                Screen.getTooltipFromItem(minecraft, stack), stack.getTooltipImage(), x, 480, 270, font)) {
            component.renderImage(font, x, lineY, this);
            lineY += component.getHeight();
        }
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        lines.forEach(line -> record(line.getString()));
    }
}
