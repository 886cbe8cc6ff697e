// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Cow;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.CommonHooks;

/** The attribute suppliers of the vanilla living types; the mods' come from EntityAttributeCreationEvent. */
public class DefaultAttributes {
    /**
     * This map holds only six vanilla types, unlike the game's, which covers every vanilla living
     * type; any other type falls through to the NeoForge attributes view.
     */
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = Map.of(
            EntityType.MAGMA_CUBE, MagmaCube.createAttributes().build(),
            EntityType.PLAYER, Player.createAttributes().build(),
            EntityType.SLIME, Monster.createMonsterAttributes().build(),
            EntityType.ZOMBIE, Zombie.createAttributes().build(),
            EntityType.COW, Cow.createAttributes().build(),
            EntityType.SHEEP, Sheep.createAttributes().build());

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.containsKey(type) ? SUPPLIERS.get(type) : CommonHooks.getAttributesView().get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for " + type);
        }
        return supplier;
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type) || CommonHooks.getAttributesView().containsKey(type);
    }
}
