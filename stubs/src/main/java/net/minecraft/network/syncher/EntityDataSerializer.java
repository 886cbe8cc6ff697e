// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network.syncher;

/** How one kind of synced entity value travels; the stand-in keeps values in place. */
public interface EntityDataSerializer<T> {
}
