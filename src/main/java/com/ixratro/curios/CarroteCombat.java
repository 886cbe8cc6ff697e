package com.ixratro.curios;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Combat rules of the Carrote gear. */
public final class CarroteCombat {
    /** The namespace of the Carrote accessories. */
    private static final String CURIOS_NAMESPACE = "carrote_curios";

    private CarroteCombat() {
    }

    /**
     * Whether the owner's Carrote gear lets its projectiles reach the target where vanilla refuses:
     * a player carrying a Carrote accessory breaches any target but itself.
     */
    public static boolean breaches(Entity owner, Entity target) {
        if (owner == target || !(owner instanceof Player player)) {
            return false;
        }
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(inventory.getItem(slot).getItem());
            if (id != null && CURIOS_NAMESPACE.equals(id.getNamespace())) {
                return true;
            }
        }
        return false;
    }
}
