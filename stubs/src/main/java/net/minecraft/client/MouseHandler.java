// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client;

/** The mouse input of the window: it keeps the pointer's position and hands the wheel to the open screen. */
public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The pointer moved; the stand-in's window is laid out at a GUI scale of 1. */
    public void onMove(long windowPointer, double xpos, double ypos) {
        this.xpos = xpos;
        this.ypos = ypos;
    }

    public void onScroll(long windowPointer, double xOffset, double yOffset) {
        if (minecraft.screen != null) {
            minecraft.screen.mouseScrolled(xpos, ypos, xOffset, yOffset);
        }
    }
}
