/*
 * Visual rocket that moves itself straight up each tick along a speed curve. Clients draw exhaust
 * scaled by a synced tier, and the server removes the rocket after LIFETIME ticks or once it is
 * far above build height. The tier is the only state that is synced and saved.
 */
package com.ixratro.entity;

import com.ixratro.registry.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A visual rocket that ascends with exhaust particles and then despawns. */
public final class SatelliteRocketEntity extends Entity {
    private static final EntityDataAccessor<Integer> TIER =
            SynchedEntityData.defineId(SatelliteRocketEntity.class, EntityDataSerializers.INT);
    private static final int LIFETIME = 240;

    public SatelliteRocketEntity(EntityType<? extends SatelliteRocketEntity> type, Level level) {
        super(type, level);
        // noPhysics lets the rocket pass through blocks as it climbs.
        this.noPhysics = true;
    }

    public SatelliteRocketEntity(Level level, double x, double y, double z, int tier) {
        this(ModEntities.SATELLITE_ROCKET.get(), level);
        setPos(x, y, z);
        // TIER is synced entity data, so clients read the same tier when sizing the exhaust.
        entityData.set(TIER, tier);
    }

    public int tier() {
        return entityData.get(TIER);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(TIER, 1);
    }

    @Override
    public void tick() {
        super.tick();
        // Speed ramps linearly to 0.19 at tick 19, then becomes 0.2 plus 0.0009 times the squared
        // ticks past 20, capped at 1.8; tick 50 gives 0.2 + 900 × 0.0009 = 1.01, and the cap is
        // reached around tick 63.
        double speed = tickCount < 20 ? 0.01 * tickCount : Math.min(1.8, 0.2 + (tickCount - 20) * (tickCount - 20) * 0.0009);
        setDeltaMovement(0.0, speed, 0.0);
        // Position is advanced by hand on both sides, so client and server follow the same path.
        setPos(getX(), getY() + speed, getZ());
        Level level = level();
        if (level.isClientSide()) {
            // Tier 1 gives 3 plumes per tick, each with one flame and one smoke particle.
            int plumes = 2 + tier();
            for (int i = 0; i < plumes; i++) {
                double ox = (random.nextDouble() - 0.5) * 0.35;
                double oz = (random.nextDouble() - 0.5) * 0.35;
                level.addParticle(ParticleTypes.FLAME, getX() + ox, getY() - 0.10, getZ() + oz,
                        ox * 0.2, -0.25 - random.nextDouble() * 0.2, oz * 0.2);
                level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, getX() + ox, getY() - 0.40, getZ() + oz,
                        ox * 0.05, 0.02, oz * 0.05);
            }
            if (tickCount % 2 == 0) {
                level.addParticle(ParticleTypes.ELECTRIC_SPARK, getX(), getY() - 0.20, getZ(), 0.0, -0.30, 0.0);
            }
        } else if (tickCount > LIFETIME || getY() > level.getMaxBuildHeight() + 96) {
            discard();
        }
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Renders within 512 blocks, that is, a squared distance under 262144.
        return distance < 512.0 * 512.0;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // A missing Tier key reads as 0, not the defined default of 1.
        entityData.set(TIER, tag.getInt("Tier"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Tier", tier());
    }
}
