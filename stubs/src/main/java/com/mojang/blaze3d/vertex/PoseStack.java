// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package com.mojang.blaze3d.vertex;

/** The transform stack of drawing; the stand-in draws nothing, so no transform is kept. */
public class PoseStack {
    public void pushPose() {
    }

    public void popPose() {
    }

    public void translate(double x, double y, double z) {
    }

    public void translate(float x, float y, float z) {
    }

    public void scale(float x, float y, float z) {
    }
}
