// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

/**
 * An arrow in flight: each tick it moves by its motion, slowed by drag and pulled down by gravity;
 * the first entity on its way is hit, unless a ProjectileImpactEvent listener cancels the impact.
 * The stand-in's world has no terrain for it to stick in.
 */
public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0D;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        EntityHitResult hit = findHitEntity(position(), motion);
        if (hit != null && !EventHooks.onProjectileImpact(this, hit)) {
            onHitEntity(hit);
        }
        if (!isRemoved()) {
            setPos(getX() + motion.x(), getY() + motion.y(), getZ() + motion.z());
            setDeltaMovement(motion.x() * 0.99D, motion.y() * 0.99D - 0.05D, motion.z() * 0.99D);
        }
    }

    /** The nearest entity it may hit whose box, grown by 0.3, the path of this tick passes through. */
    private EntityHitResult findHitEntity(Vec3 from, Vec3 motion) {
        List<Entity> targets = level().getEntitiesOfClass(Entity.class, new AABB(from.x(), from.y(), from.z(),
                from.x() + motion.x(), from.y() + motion.y(), from.z() + motion.z()).inflate(1.0D), this::canHitEntity);
        for (int step = 1; step <= 16; step++) {
            double x = from.x() + motion.x() * step / 16.0D;
            double y = from.y() + motion.y() * step / 16.0D;
            double z = from.z() + motion.z() * step / 16.0D;
            for (Entity target : targets) {
                if (target.getBoundingBox().inflate(0.3D).contains(x, y, z)) {
                    return new EntityHitResult(target);
                }
            }
        }
        return null;
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        return target != this && target != getOwner() && super.canHitEntity(target);
    }

    /** Deals its speed times its base damage, rounded up, and is gone. */
    protected void onHitEntity(EntityHitResult result) {
        Vec3 motion = getDeltaMovement();
        double speed = Math.sqrt(motion.x() * motion.x() + motion.y() * motion.y() + motion.z() * motion.z());
        int damage = Mth.ceil(Math.min(speed * baseDamage, Integer.MAX_VALUE));
        result.getEntity().hurt(damageSources().arrow(this, getOwner()), damage);
        discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
