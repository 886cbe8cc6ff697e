/*
 * Applies the mod's Flame, Dragon's Breath and Glitch effects in a test world and checks health,
 * fire and absorption after attacks or ticks. A zombie is spawned near the player for each test.
 * Flame reacts to the bearer's direct melee hit. Dragon's Breath damages nearby mobs on a timer.
 * Glitch holds its bearer's health at one.
 */
package com.ixratro.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

/** Flame, Dragon's Breath and Glitch, through the mod's registered effects and combat events. */
class EffectsTest {
    private final TestWorld world = new TestWorld();
    /**
     * Spawned close to the player, unlike the zombie at 6.5 used as the out-of-range case.
     */
    private final Zombie zombie = world.spawn(EntityType.ZOMBIE, 2.5D, 0.5D);

    @Test
    void flameThreeSetsPunchedZombieOnFireForTwelveSeconds() {
        // Amplifier 2 is level III; 12 seconds of fire at 20 ticks a second is 240 fire ticks.
        world.player.addEffect(new MobEffectInstance(ModEffects.FLAME, 600, 2));

        world.player.attack(zombie);

        // The unarmed punch takes 1 of the zombie's 20 health.
        assertEquals(19.0F, zombie.getHealth());
        assertEquals(12 * 20, zombie.getRemainingFireTicks());
    }

    @Test
    void flameIgnoresIndirectHitsAndOtherAttackers() {
        world.player.addEffect(new MobEffectInstance(ModEffects.FLAME, 600, 2));
        // Indirect magic damage from the player must not ignite the zombie. A Flame-bearing zombie
        // hitting the player must not ignite the player.
        zombie.hurt(world.level.damageSources().indirectMagic(zombie, world.player), 2.0F);
        Zombie other = world.spawn(EntityType.ZOMBIE, 0.5D, 2.5D);
        other.addEffect(new MobEffectInstance(ModEffects.FLAME, 600, 2));
        // Clearing invulnerableTime lets the mob hit land even if the player was hurt moments
        // before.
        world.player.invulnerableTime = 0;
        world.player.hurt(world.level.damageSources().mobAttack(other), 1.0F);

        assertEquals(0, zombie.getRemainingFireTicks());
        assertEquals(0, world.player.getRemainingFireTicks());
    }

    @Test
    void dragonBreathHurtsZombieTwoBlocksAwayEveryTwentyTicksButNotPlayers() {
        world.player.addEffect(new MobEffectInstance(ModEffects.DRAGON_BREATH, 600, 0));
        Zombie far = world.spawn(EntityType.ZOMBIE, 6.5D, 0.5D);

        world.tick(20);

        // After 20 ticks the near zombie has lost 6 health (20 to 14), while the far zombie and
        // the player lose none.
        assertEquals(14.0F, zombie.getHealth());
        assertEquals(20.0F, far.getHealth());
        assertEquals(20.0F, world.player.getHealth());
    }

    @Test
    void glitchPinsHealthAtOneAndClearsAbsorption() {
        zombie.setHealth(10.0F);
        zombie.setAbsorptionAmount(4.0F);
        zombie.addEffect(new MobEffectInstance(ModEffects.GLITCH, 100, 0));

        // One tick of Glitch takes health from 10 to 1 and clears the 4 absorption.
        world.tick(1);

        assertEquals(1.0F, zombie.getHealth());
        assertEquals(0.0F, zombie.getAbsorptionAmount());
        // Healing 5 is undone on the next tick, and the zombie stays alive at 1 health.
        zombie.heal(5.0F);
        world.tick(1);
        assertEquals(1.0F, zombie.getHealth());
        assertTrue(zombie.isAlive());
    }
}
