// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An entity shot or thrown by an owner. */
public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return owner;
    }

    /** Sets off along (x, y, z) at the velocity; inaccuracy turns it aside at random. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        setDeltaMovement(x / length * velocity + (random.nextDouble() - 0.5D) * 0.015D * inaccuracy,
                y / length * velocity + (random.nextDouble() - 0.5D) * 0.015D * inaccuracy,
                z / length * velocity + (random.nextDouble() - 0.5D) * 0.015D * inaccuracy);
    }

    /** A target projectiles can hit, unless it rides with the owner. */
    protected boolean canHitEntity(Entity target) {
        if (!target.canBeHitByProjectile()) {
            return false;
        }
        Entity owner = getOwner();
        return owner == null || !owner.isPassengerOfSameVehicle(target);
    }
}
