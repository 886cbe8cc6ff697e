/*
 * Checks the projectile hit rule using a minimal projectile owned by the test player. An item
 * entity lying in the world cannot be hit until the owner's inventory holds the strength_carrote
 * item registered here. Ordinary hits, such as on a zombie, still land. A spectator target, or a
 * projectile with no owner, gets no extra reach.
 */
package com.ixratro.curios;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** A projectile whose owner carries Carrote gear hits targets vanilla refuses (an item lying in the world). */
class CarroteCombatTest {
    /** A Carrote accessory; the tree registers none of them. */
    private static final Item STRENGTH_CARROTE = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("carrote_curios", "strength_carrote"), new Item(new Item.Properties()));
    private final TestWorld world = new TestWorld();

    /**
     * Never added to the level; it exists so hits() can call the protected canHitEntity with a
     * chosen owner.
     */
    private static final class Arrow extends Projectile {
        Arrow(Level level, Entity owner) {
            super(null, level);
            setOwner(owner);
        }

        boolean hits(Entity target) {
            return canHitEntity(target);
        }

        @Override
        protected void readAdditionalSaveData(CompoundTag tag) {
        }

        @Override
        protected void addAdditionalSaveData(CompoundTag tag) {
        }
    }

    private ItemEntity item() {
        // A stick item entity at a fixed spot in the test level, created but not added to it.
        return new ItemEntity(world.level, 0.5D, 64.0D, 3.5D, new ItemStack(Items.STICK));
    }

    @Test
    void breachingOwnersArrowHitsWhatItOtherwiseCouldNot() {
        ItemEntity target = item();
        assertFalse(new Arrow(world.level, world.player).hits(target));
        // Putting the accessory in the owner's inventory is the only change before the same target
        // is tested again.
        world.player.getInventory().add(new ItemStack(STRENGTH_CARROTE));
        assertTrue(new Arrow(world.level, world.player).hits(target));
    }

    @Test
    void vanillaHitsStayAndSpectatorsOrOwnerlessArrowsDoNotBreach() {
        assertTrue(new Arrow(world.level, world.player).hits(new Zombie(EntityType.ZOMBIE, world.level)));
        world.player.getInventory().add(new ItemStack(STRENGTH_CARROTE));
        // An item entity that reports itself as a spectator, tested while the owner holds the
        // accessory.
        ItemEntity spectator = new ItemEntity(world.level, 0.5D, 64.0D, 3.5D, new ItemStack(Items.STICK)) {
            @Override
            public boolean isSpectator() {
                return true;
            }
        };
        assertFalse(new Arrow(world.level, world.player).hits(spectator));
        // A projectile with no owner has no gear to check, so the item stays unhittable.
        assertFalse(new Arrow(world.level, null).hits(item()));
    }
}
