/*
 * Grants an entity every beneficial effect registered under the minecraft namespace at once, on
 * the server only. vanillaBeneficial scans the effect registry and sorts the matches by path.
 * apply walks that list, firing instant effects directly and adding the rest at amplifier 0 for
 * the given number of ticks.
 */
package com.ixratro.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public final class OmniEffects {
    private OmniEffects() {
    }

    public static List<Holder<MobEffect>> vanillaBeneficial() {
        List<Holder.Reference<MobEffect>> refs = new ArrayList<>();
        BuiltInRegistries.MOB_EFFECT.holders().forEach(holder -> {
            if (holder.key().location().getNamespace().equals("minecraft")
                    && holder.value().getCategory() == MobEffectCategory.BENEFICIAL) {
                refs.add(holder);
            }
        });
        // Sorting by path gives a fixed application order that does not depend on registry
        // iteration order.
        refs.sort((a, b) -> a.key().location().getPath().compareTo(b.key().location().getPath()));
        return new ArrayList<>(refs);
    }

    public static void apply(LivingEntity entity, int ticks) {
        if (!(entity.level() instanceof ServerLevel)) {
            return;
        }
        // The registry is rescanned on every call.
        for (Holder<MobEffect> effect : vanillaBeneficial()) {
            if (effect.value().isInstantenous()) {
                // Instant effects are fired once here rather than added as a timed instance, with
                // the entity as source, indirect source and target, amplifier 0 and full strength
                // 1.0.
                effect.value().applyInstantenousEffect(entity, entity, entity, 0, 1.0);
                continue;
            }
            entity.addEffect(new MobEffectInstance(effect, ticks, 0));
        }
    }
}
