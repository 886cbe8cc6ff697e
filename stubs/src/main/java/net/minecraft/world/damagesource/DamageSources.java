// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

/** The damage sources of a level. */
public class DamageSources {
    /**
     * These types are direct holders made here, with no registry key, whereas the game looks each
     * one up in the level's damage type registry.
     */
    private final DamageSource generic = new DamageSource(type("generic", 0.0F));
    private final Holder<DamageType> playerAttack = type("player", 0.1F);
    private final Holder<DamageType> mobAttack = type("mob", 0.1F);
    private final DamageSource magic = new DamageSource(type("magic", 0.0F));
    private final Holder<DamageType> arrow = type("arrow", 0.1F);
    private final Holder<DamageType> indirectMagic = type("indirectMagic", 0.0F);

    private static Holder<DamageType> type(String msgId, float exhaustion) {
        return Holder.direct(new DamageType(msgId, exhaustion));
    }

    public DamageSource generic() {
        return generic;
    }

    public DamageSource magic() {
        return magic;
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(playerAttack, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(mobAttack, mob);
    }

    public DamageSource arrow(AbstractArrow arrow, Entity owner) {
        return new DamageSource(this.arrow, arrow, owner);
    }

    public DamageSource indirectMagic(Entity source, Entity indirectEntity) {
        return new DamageSource(indirectMagic, source, indirectEntity);
    }
}
