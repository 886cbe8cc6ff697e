/*
 * Fires arrows at a target from 10 blocks along +x and checks its health after ten ticks to see
 * whether Refraction turned them aside. At level V a player takes no damage from ten arrows. A
 * zombie with the same effect is still hit, and so is a player without it.
 */
package com.ixratro.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Refraction deflects arrows arriving at a player, 20% a level. */
class RefractionTest {
    private final TestWorld world = new TestWorld();

    private void shootAt(LivingEntity target, int arrows) {
        for (int i = 0; i < arrows; i++) {
            // Each arrow starts 10 blocks along +x from the target, one block above its feet, and
            // has no owner.
            Arrow arrow = new Arrow(world.level, target.getX() + 10.0D, target.getY() + 1.0D, target.getZ(), ItemStack.EMPTY, null);
            // Shot along -x at speed 3 with no spread, so it covers the 10 blocks within the ten
            // ticks that follow.
            arrow.shoot(-1.0D, 0.0D, 0.0D, 3.0F, 0.0F);
            world.level.addFreshEntity(arrow);
        }
    }

    @Test
    void refractionFiveDeflectsAllTenArrows() {
        // Amplifier 4 is level V, and 5 × 20% = 100%, so every arrow must be deflected.
        world.player.addEffect(new MobEffectInstance(ModEffects.REFRACTION, 600, 4));
        shootAt(world.player, 10);

        world.tick(10);

        assertEquals(20.0F, world.player.getHealth());
        assertTrue(world.all(Arrow.class).isEmpty());
    }

    @Test
    void arrowsHitPlayersWithoutItAndMobsWithIt() {
        Zombie zombie = world.spawn(EntityType.ZOMBIE, 0.5D, 10.5D);
        zombie.addEffect(new MobEffectInstance(ModEffects.REFRACTION, 600, 4));
        shootAt(zombie, 1);
        shootAt(world.player, 1);

        world.tick(10);

        // One arrow takes 6 health from each target, leaving 14 of 20.
        assertEquals(14.0F, zombie.getHealth());
        assertEquals(14.0F, world.player.getHealth());
        // No arrow remains as an entity after the ten ticks.
        assertTrue(world.all(Arrow.class).isEmpty());
    }
}
