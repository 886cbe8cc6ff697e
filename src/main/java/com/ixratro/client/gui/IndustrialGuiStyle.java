package com.ixratro.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;

/** The "industrial" look of the machine screens: frames, panels, slots and meters drawn from fills; and their text fields' keys. */
public final class IndustrialGuiStyle {
    private static final int LIGHT = 0xFFFFFFFF;
    private static final int SHADOW = 0xFF555555;
    private static final int BODY = 0xFFC6C6C6;
    private static final int WELL = 0xFF8B8B8B;

    private IndustrialGuiStyle() {
    }

    /** A rectangle with a light top-left edge and a dark bottom-right edge, or the reverse when sunken. */
    private static void bevel(GuiGraphics g, int x, int y, int w, int h, int fill, boolean sunken) {
        g.fill(x, y, x + w, y + h, sunken ? LIGHT : SHADOW);
        g.fill(x, y, x + w - 1, y + h - 1, sunken ? SHADOW : LIGHT);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, fill);
    }

    public static void drawContainer(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, 0xFF000000);
        bevel(g, x + 1, y + 1, w - 2, h - 2, BODY, false);
    }

    public static void drawWorkPanel(GuiGraphics g, int x, int y, int w, int h) {
        bevel(g, x, y, w, h, 0xFFB0B0B0, true);
    }

    /** A raised panel beside the window, without the window's dark outline. */
    public static void drawCommonPanel(GuiGraphics g, int x, int y, int w, int h) {
        bevel(g, x, y, w, h, BODY, false);
    }

    public static void drawSmallButton(GuiGraphics g, int x, int y, int w, int h, boolean hovered) {
        bevel(g, x, y, w, h, hovered ? 0xFFD8D8D8 : 0xFFA8A8A8, false);
    }

    public static void drawSlot(GuiGraphics g, int x, int y) {
        bevel(g, x, y, 18, 18, WELL, true);
    }

    public static void drawMachineWell(GuiGraphics g, int x, int y) {
        g.fill(x - 1, y - 1, x + 19, y + 19, 0xFF373737);
        bevel(g, x, y, 18, 18, 0xFF6F6F6F, true);
    }

    /** Frames for the 27 inventory slots and the 9 hotbar slots at the menu's slot coordinates. */
    public static void drawPlayerInventory(GuiGraphics g, int left, int top, int slotX, int inventoryY, int hotbarY) {
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 3; row++) {
                drawSlot(g, left + slotX - 1 + column * 18, top + inventoryY - 1 + row * 18);
            }
            drawSlot(g, left + slotX - 1 + column * 18, top + hotbarY - 1);
        }
    }

    /** An 18 px wide bar filled from the bottom; a heat bar fades from orange up to its colour. */
    public static void drawVerticalMeter(GuiGraphics g, int x, int y, int h, int value, int max, int argb, boolean heat) {
        bevel(g, x, y, 18, h, 0xFF2B2B2B, true);
        int filled = max <= 0 ? 0 : (int) ((long) Math.max(0, Math.min(value, max)) * (h - 2) / max);
        if (filled <= 0) {
            return;
        }
        int top = y + h - 1 - filled;
        if (heat) {
            g.fillGradient(x + 1, top, x + 17, y + h - 1, argb, 0xFFFF6A00);
        } else {
            g.fill(x + 1, top, x + 17, y + h - 1, argb);
        }
    }

    /** Draws text cut to maxWidth, ending in "..." where it was cut. */
    public static void drawFittedString(GuiGraphics g, Font font, String text, int x, int y, int maxWidth, int argb, boolean shadow) {
        if (font.width(text) > maxWidth) {
            text = font.plainSubstrByWidth(text, Math.max(0, maxWidth - font.width("..."))) + "...";
        }
        g.drawString(font, text, x, y, argb, shadow);
    }

    /** A right-pointing progress arrow on a 28 px track, filled from the left by filledPx. */
    public static void drawMekanismSmallRight(GuiGraphics g, int x, int y, int filledPx) {
        g.fill(x, y + 2, x + 24, y + 6, 0xFF3B3B3B);
        g.fill(x + 24, y, x + 28, y + 8, 0xFF3B3B3B);
        int filled = Math.max(0, Math.min(28, filledPx));
        g.fill(x, y + 2, x + Math.min(24, filled), y + 6, 0xFF4FC3F7);
        if (filled > 24) {
            g.fill(x + 24, y, x + filled, y + 8, 0xFF4FC3F7);
        }
    }

    /** The same cut text as drawFittedString, for a component. */
    public static void drawFittedComponent(GuiGraphics g, Font font, Component text, int x, int y, int maxWidth, int argb, boolean shadow) {
        drawFittedString(g, font, text.getString(), x, y, maxWidth, argb, shadow);
    }

    /**
     * Hands the key to the screen's focused text field alone while it takes input, as the anvil's name field does,
     * so typing closes nothing; Escape still goes to the screen. True when the field had the key.
     */
    public static boolean keyForField(Screen screen, int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || !(screen.getFocused() instanceof EditBox field) || !field.canConsumeInput()) {
            return false;
        }
        field.keyPressed(keyCode, scanCode, modifiers);
        return true;
    }

    /** The mod's GUI texture of that short name; touches no client state. */
    public static ResourceLocation containerTexture(String name) {
        return ResourceLocation.fromNamespaceAndPath("ixratro", "textures/gui/container/" + name + ".png");
    }

    /** A raised panel of the given fill colour. */
    public static void drawPanel(GuiGraphics g, int x, int y, int w, int h, int fill) {
        bevel(g, x, y, w, h, fill, false);
    }

    /** A sunken strip. */
    public static void drawInsetPanel(GuiGraphics g, int x, int y, int w, int h) {
        bevel(g, x, y, w, h, 0xFF3A3A3A, true);
    }

    /** The window in the purple "Tycon" theme. */
    public static void drawTyconContainer(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, 0xFF160D24);
        bevel(g, x + 1, y + 1, w - 2, h - 2, 0xFF2C1C40, false);
    }

    public static void drawTyconSlot(GuiGraphics g, int x, int y) {
        bevel(g, x, y, 18, 18, 0xFF1A1026, true);
    }

    /** Tycon frames for the 27 inventory slots and the 9 hotbar slots at the menu's slot coordinates. */
    public static void drawTyconInventory(GuiGraphics g, int left, int top, int slotX, int inventoryY, int hotbarY) {
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 3; row++) {
                drawTyconSlot(g, left + slotX - 1 + column * 18, top + inventoryY - 1 + row * 18);
            }
            drawTyconSlot(g, left + slotX - 1 + column * 18, top + hotbarY - 1);
        }
    }
}
