// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package com.mojang.blaze3d.vertex;

/** Takes vertices; the stand-in draws nothing. */
public interface VertexConsumer {
}
