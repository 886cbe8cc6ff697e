package com.ixratro.entity;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.Level;

/** The base of the "gear" industrial slimes: each has its own particle and name id. */
public abstract class IndustrialGearSlime extends FriendlyIndustrialSlime {
    protected final DustParticleOptions particle;
    protected final String name;

    protected IndustrialGearSlime(EntityType<? extends Slime> type, Level level, DustParticleOptions particle, String name) {
        super(type, level);
        this.particle = particle;
        this.name = name;
    }
}
