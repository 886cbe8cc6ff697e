/*
 * Harmful effect that runs on every tick while active, because shouldApplyEffectTickThisTick
 * always returns true. Each tick it pins the entity's health at 1 and clears its absorption.
 */
package com.ixratro.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/** Glitch effect: each tick, health above 1 is cut down to 1 and absorption is stripped. */
public final class GlitchMobEffect extends MobEffect {
    public GlitchMobEffect() {
        super(MobEffectCategory.HARMFUL, 0xD44CFF);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Health at or below 1 is left alone, so the effect never raises health and never kills on
        // its own.
        if (entity.isAlive() && entity.getHealth() > 1.0f) {
            entity.setHealth(1.0f);
        }
        if (entity.isAlive()) {
            entity.setAbsorptionAmount(0.0f);
        }
        return true;
    }
}
