/*
 * Registers four mob effects under the ixratro namespace: two plain ones built inline and two
 * backed by their own classes.
 */
package com.ixratro.registry;

import com.ixratro.effect.DragonBreathMobEffect;
import com.ixratro.effect.GlitchMobEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "ixratro");

    /**
     * The empty braces make an anonymous subclass because the MobEffect constructor is protected.
     * The hex int is the effect's RGB colour, and the category marks the effect as beneficial.
     */
    public static final DeferredHolder<MobEffect, MobEffect> REFRACTION = EFFECTS.register("refraction",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x9FE8FF) { });
    public static final DeferredHolder<MobEffect, MobEffect> FLAME = EFFECTS.register("flame",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF7A1A) { });
    /**
     * The holder's second type parameter is the concrete class, so get() returns
     * DragonBreathMobEffect without a cast.
     */
    public static final DeferredHolder<MobEffect, DragonBreathMobEffect> DRAGON_BREATH = EFFECTS.register("dragon_breath",
            DragonBreathMobEffect::new);
    public static final DeferredHolder<MobEffect, GlitchMobEffect> GLITCH = EFFECTS.register("glitch", GlitchMobEffect::new);

    private ModEffects() {
    }
}
