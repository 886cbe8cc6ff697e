// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network;

/** The link to the other side; packets here are handed over directly, so it carries nothing. */
public class Connection {
}
