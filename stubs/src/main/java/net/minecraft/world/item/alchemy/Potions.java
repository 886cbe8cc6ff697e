// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** The vanilla potions the mod names. */
public final class Potions {
    public static final Holder<Potion> FIRE_RESISTANCE = register("fire_resistance", MobEffects.FIRE_RESISTANCE, 3600);
    public static final Holder<Potion> WATER_BREATHING = register("water_breathing", MobEffects.WATER_BREATHING, 3600);
    public static final Holder<Potion> HEALING = register("healing", MobEffects.HEAL, 1);
    public static final Holder<Potion> INVISIBILITY = register("invisibility", MobEffects.INVISIBILITY, 3600);
    public static final Holder<Potion> NIGHT_VISION = register("night_vision", MobEffects.NIGHT_VISION, 3600);
    public static final Holder<Potion> SLOW_FALLING = register("slow_falling", MobEffects.SLOW_FALLING, 1800);

    private Potions() {
    }

    private static Holder<Potion> register(String name, Holder<MobEffect> effect, int duration) {
        // The game also passes the potion's name to the Potion constructor, while this stub's
        // Potion carries only its effects.
        return Registry.registerForHolder(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace(name),
                new Potion(new MobEffectInstance(effect, duration)));
    }
}
