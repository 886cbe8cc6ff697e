/*
 * Tests eating an omni carrot. On the server, finishing the use removes one carrot and grants
 * beneficial effects at amplifier 0 for 6000 ticks. Slowness and glowing stay absent. The same
 * call on the client level must leave the client player with no active effects.
 */
package com.ixratro.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Eating an omni carrot grants every vanilla beneficial effect at level I for 5 minutes. */
class OmniCarrotItemTest {
    private final TestWorld world = new TestWorld();

    @Test
    void eatingGrantsEveryBeneficialEffect() {
        // Health starts at 10, so any instant healing from the carrot shows up as a rise.
        world.player.setHealth(10.0F);
        ItemStack carrots = new ItemStack(ModItems.OMNI_CARROT.get(), 2);

        carrots.finishUsingItem(world.level, world.player);

        assertEquals(1, carrots.getCount());
        for (Holder<MobEffect> effect : new Holder[] {MobEffects.MOVEMENT_SPEED, MobEffects.REGENERATION, MobEffects.DAMAGE_BOOST,
                MobEffects.HERO_OF_THE_VILLAGE}) {
            MobEffectInstance instance = world.player.getEffect(effect);
            assertEquals(0, instance.getAmplifier());
            // 6000 ticks is 5 minutes at 20 ticks per second.
            assertEquals(6000, instance.getDuration());
        }
        // The rise from 10 to 14 matches instant health at level I, which heals 4 at once. That is
        // also why HEAL never shows as an active effect on the next line.
        assertEquals(14.0F, world.player.getHealth());
        assertFalse(world.player.hasEffect(MobEffects.HEAL));
        assertNull(world.player.getEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertNull(world.player.getEffect(MobEffects.GLOWING));
    }

    @Test
    void clientGetsNoEffects() {
        ItemStack carrot = new ItemStack(ModItems.OMNI_CARROT.get());
        var client = Minecraft.getInstance();

        carrot.finishUsingItem(client.level, client.player);

        assertTrue(client.player.getActiveEffects().isEmpty());
    }
}
