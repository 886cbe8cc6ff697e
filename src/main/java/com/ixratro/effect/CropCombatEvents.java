/*
 * Server-side handlers that turn two mob effects into combat rules. A player with REFRACTION may
 * have incoming projectiles cancelled and removed, and a player with FLAME sets whatever they hit
 * directly on fire. Both handlers read effect strength through level, which maps an effect's
 * amplifier to a 1–5 level.
 */
package com.ixratro.effect;

import com.ixratro.registry.ModEffects;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public final class CropCombatEvents {
    public static int level(LivingEntity entity, Holder<MobEffect> effect) {
        MobEffectInstance active = entity.getEffect(effect);
        // No effect gives 0; otherwise the level is amplifier + 1 capped at 5, so amplifier 0 is
        // level 1 and amplifier 9 is still 5.
        return active == null ? 0 : Math.min(5, active.getAmplifier() + 1);
    }

    /**
     * LOWEST priority makes this run after other listeners have handled the impact.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void impact(ProjectileImpactEvent event) {
        if (event.getProjectile().level().isClientSide
                || !(event.getRayTraceResult() instanceof EntityHitResult hit)
                || !(hit.getEntity() instanceof Player player)) {
            return;
        }
        int level = level(player, ModEffects.REFRACTION);
        // The chance is 20% per level, so level 3 gives 0.6; at level 5 the test nextFloat() < 1.0
        // always passes.
        if (level > 0 && player.getRandom().nextFloat() < level * 0.2f) {
            event.setCanceled(true);
            event.getProjectile().discard();
        }
    }

    @SubscribeEvent
    public static void flame(LivingDamageEvent.Post event) {
        // The direct entity must be the attacking player, so damage from projectiles they shot is
        // skipped.
        if (event.getEntity().level().isClientSide || event.getNewDamage() <= 0
                || !(event.getSource().getEntity() instanceof Player attacker)
                || event.getSource().getDirectEntity() != attacker) {
            return;
        }
        int level = level(attacker, ModEffects.FLAME);
        if (level > 0) {
            // Burns for 4 seconds per level, so level 2 gives 8 seconds.
            event.getEntity().igniteForSeconds(4 * level);
        }
    }
}
