// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Instant health heals 4 per level; instant damage deals 6 per level as magic. */
class HealOrHarmMobEffect extends InstantenousMobEffect {
    private final boolean isHarm;

    HealOrHarmMobEffect(MobEffectCategory category, int color, boolean isHarm) {
        super(category, color);
        this.isHarm = isHarm;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        applyInstantenousEffect(null, null, entity, amplifier, 1.0D);
        return true;
    }

    @Override
    public void applyInstantenousEffect(Entity source, Entity indirectSource, LivingEntity entity, int amplifier, double health) {
        if (isHarm) {
            entity.hurt(entity.damageSources().magic(), (int) (health * (6 << amplifier) + 0.5D));
        } else {
            entity.heal((int) (health * (4 << amplifier) + 0.5D));
        }
    }
}
