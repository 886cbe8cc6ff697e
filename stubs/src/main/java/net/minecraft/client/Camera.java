// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The viewpoint: the eyes of the entity it follows (the player). */
public class Camera {
    private Entity entity;

    public void setup(Entity entity) {
        this.entity = entity;
    }

    public Vec3 getPosition() {
        return entity == null ? Vec3.ZERO : entity.position();
    }
}
