// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.util.datafix;

/** The kinds of saved data the host can upgrade; the mod passes none. */
public enum DataFixTypes {
}
