// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.renderer;

/** Where drawn vertices go; the stand-in draws nothing. */
public interface MultiBufferSource {
}
