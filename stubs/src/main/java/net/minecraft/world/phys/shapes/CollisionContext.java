// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.phys.shapes;

/** Who asks for a shape; the stand-in asks for none. */
public interface CollisionContext {
}
