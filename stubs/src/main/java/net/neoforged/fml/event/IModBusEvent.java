// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.fml.event;

/** Marks the events fired on a mod's own bus. */
public interface IModBusEvent {
}
