// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.entity;

/** A pet: an entity with an owner. */
public interface OwnableEntity {
    LivingEntity getOwner();
}
