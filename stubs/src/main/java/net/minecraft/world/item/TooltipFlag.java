// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.item;

/** Whether advanced tooltips are on; the stand-in shows no tooltips. */
public interface TooltipFlag {
}
