package com.ixratro.effect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Dragon's Breath — wraps the holder in a shifting ring of swirling dragon breath
 * and scorches non-player mobs that come too close.
 */
public final class DragonBreathMobEffect extends MobEffect {
    /** Base sustain radius, bumped by one block per amplifier level. */
    public static final double RADIUS = 3.0;

    private static final float DAMAGE = 6.0f;
    private static final int DAMAGE_INTERVAL = 20;

    public DragonBreathMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xB25AE8);
    }

    /**
     * Ticks every tick, so the tickCount checks below set the particle and damage cadence.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity holder, int amplifier) {
        // Particles and damage are server-only; returning true keeps the effect active on the
        // client too.
        if (!(holder.level() instanceof ServerLevel server)) {
            return true;
        }
        // Amplifier 0 gives 3 blocks; amplifier 2 gives 5.
        double radius = RADIUS + amplifier;
        int tick = holder.tickCount;

        // Swirling ring of dragon breath orbiting the shell.
        if (tick % 2 == 0) {
            for (int i = 0; i < 6; i++) {
                float angle = tick * 0.12f + i * Mth.TWO_PI / 6.0f;
                // The ring breathes between 0.5 and 1.0 of the radius. The phase is offset by i so
                // the particles don't pulse together.
                double shell = radius * (0.75 + 0.25 * Mth.sin(tick * 0.2f + i));
                server.sendParticles(ParticleTypes.DRAGON_BREATH,
                        holder.getX() + Mth.cos(angle) * shell,
                        holder.getY() + 0.3 + (i % 3) * 0.45,
                        holder.getZ() + Mth.sin(angle) * shell,
                        1, 0.05, 0.05, 0.05, 0.005);
            }
        }

        // A light dusting near the feet sells the "standing in its breath" look.
        if (tick % 6 == 0) {
            server.sendParticles(ParticleTypes.DRAGON_BREATH,
                    holder.getX(), holder.getY() + 0.2, holder.getZ(),
                    6, radius * 0.5, 0.15, radius * 0.5, 0.01);
        }

        // Scald mobs that wander inside the breath. Never the holder itself,
        // players, allies or the holder's own pets.
        if (tick % DAMAGE_INTERVAL == 0) {
            // The box reaches only one block vertically around the holder's own box.
            AABB area = holder.getBoundingBox().inflate(radius, 1.0, radius);
            boolean hurtSomething = false;
            for (LivingEntity target : server.getEntitiesOfClass(LivingEntity.class, area,
                    entity -> canHit(holder, entity))) {
                // Trims the box corners by centre-to-centre distance. At radius 3 the cutoff is
                // 3.5 blocks, 12.25 squared.
                if (target.distanceToSqr(holder) <= (radius + 0.5) * (radius + 0.5)) {
                    // Fires once per 20 holder ticks, so each target in range takes 6 damage about
                    // once a second.
                    target.hurt(holder.damageSources().indirectMagic(holder, holder), DAMAGE);
                    hurtSomething = true;
                }
            }
            if (hurtSomething) {
                server.playSound(null, holder.getX(), holder.getY(), holder.getZ(),
                        SoundEvents.ENDER_DRAGON_SHOOT, SoundSource.PLAYERS, 0.35f, 1.4f);
            }
        }
        return true;
    }

    private static boolean canHit(LivingEntity holder, LivingEntity target) {
        if (target == holder || !target.isAlive() || target.isSpectator()) {
            return false;
        }
        if (target instanceof Player) {
            return false;
        }
        if (holder.isAlliedTo(target)) {
            return false;
        }
        if (target instanceof OwnableEntity pet && pet.getOwner() == holder) {
            return false;
        }
        return true;
    }
}
