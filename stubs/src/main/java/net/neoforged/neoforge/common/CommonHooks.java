// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.neoforge.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.context.UseOnContext;

public final class CommonHooks {
    /** The attributes the mods gave their living types in EntityAttributeCreationEvent; the loader fills it. */
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES = new HashMap<>();

    private CommonHooks() {
    }

    /** The item in hand is used on the block. */
    public static InteractionResult onPlaceItemIntoWorld(UseOnContext context) {
        return context.getItemInHand().getItem().useOn(context);
    }

    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributesView() {
        return FORGE_ATTRIBUTES;
    }
}
