// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.inventory.tooltip;

/** Data for a tooltip part that is drawn, not written; the client turns it into a ClientTooltipComponent. */
public interface TooltipComponent {
}
