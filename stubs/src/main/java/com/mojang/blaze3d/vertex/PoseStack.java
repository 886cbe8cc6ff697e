// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package com.mojang.blaze3d.vertex;

/** The drawing transform stack; nothing is drawn, so it only keeps its depth. */
public class PoseStack {
    private int depth;

    public void pushPose() {
        depth++;
    }

    public void popPose() {
        if (depth == 0) {
            throw new IllegalStateException("Pose stack is empty");
        }
        depth--;
    }

    public void translate(float x, float y, float z) {
    }

    public void scale(float x, float y, float z) {
    }
}
