// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network.syncher;

/** The key of one synced value of an entity class: its index among the class's values. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
