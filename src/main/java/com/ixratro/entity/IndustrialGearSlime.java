/*
 * Links the friendly slime to GeckoLib. Each subclass passes its particle and its name, and
 * registerControllers builds one looping idle animation keyed by that name. The animation state of
 * each entity lives in the cache this class returns.
 */
package com.ixratro.entity;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The base of the "gear" industrial slimes: each has its own particle and name id, and is drawn
 * with GeckoLib, looping the "animation.&lt;name&gt;.idle" animation of its animation file.
 */
public abstract class IndustrialGearSlime extends FriendlyIndustrialSlime implements GeoEntity {
    protected final DustParticleOptions particle;
    protected final String name;
    /**
     * One cache per entity, returned unchanged on every call so the entity's animation state
     * carries over from frame to frame.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    protected IndustrialGearSlime(EntityType<? extends Slime> type, Level level, DustParticleOptions particle, String name) {
        super(type, level);
        this.particle = particle;
        this.name = name;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // For a name of "iron" this loops "animation.iron.idle", which the model's animation file
        // has to contain.
        RawAnimation idle = RawAnimation.begin().thenLoop("animation." + name + ".idle");
        // The 5-tick transition blends into the idle loop, and setAndContinue keeps it playing on
        // every tick.
        controllers.add(new AnimationController<>(this, "idle", 5, state -> state.setAndContinue(idle)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
