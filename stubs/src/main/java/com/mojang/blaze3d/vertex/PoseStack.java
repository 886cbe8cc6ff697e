// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package com.mojang.blaze3d.vertex;

/** Drawing is not rebuilt: the pose is pushed, moved and popped without effect. */
public class PoseStack {
    public void pushPose() {
    }

    public void translate(double x, double y, double z) {
    }

    public void translate(float x, float y, float z) {
    }

    public void scale(float x, float y, float z) {
    }

    public void popPose() {
    }
}
