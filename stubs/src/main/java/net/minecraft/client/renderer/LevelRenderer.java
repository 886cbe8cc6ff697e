// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    /** The twelve edges of the box as line segments of the given colour. */
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        double[][] corners = {{minX, minY, minZ}, {maxX, minY, minZ}, {maxX, minY, maxZ}, {minX, minY, maxZ},
                {minX, maxY, minZ}, {maxX, maxY, minZ}, {maxX, maxY, maxZ}, {minX, maxY, maxZ}};
        int[][] edges = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {4, 5}, {5, 6}, {6, 7}, {7, 4}, {0, 4}, {1, 5}, {2, 6}, {3, 7}};
        for (int[] edge : edges) {
            double[] a = corners[edge[0]];
            double[] b = corners[edge[1]];
            float nx = (float) Math.signum(b[0] - a[0]);
            float ny = (float) Math.signum(b[1] - a[1]);
            float nz = (float) Math.signum(b[2] - a[2]);
            // The pose stack is ignored here, so vertices stay untransformed, whereas Minecraft
            // applies its last pose to each vertex and normal.
            consumer.addVertex((float) a[0], (float) a[1], (float) a[2]).setColor(red, green, blue, alpha).setNormal(nx, ny, nz);
            consumer.addVertex((float) b[0], (float) b[1], (float) b[2]).setColor(red, green, blue, alpha).setNormal(nx, ny, nz);
        }
    }

    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green, float blue,
            float alpha) {
        renderLineBox(poseStack, consumer, box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ, red, green, blue, alpha);
    }
}
