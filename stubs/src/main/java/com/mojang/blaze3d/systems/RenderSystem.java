// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package com.mojang.blaze3d.systems;

/** Render state; nothing is drawn in the stand-in, so these change nothing. */
public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}
