/*
 * Registers the satellite rocket and flux slime entity types. registerAttributes supplies the
 * slime's default attributes when the attribute-creation event fires, which is after entity types
 * have been registered.
 */
package com.ixratro.registry;

import com.ixratro.entity.FluxSlime;
import com.ixratro.entity.SatelliteRocketEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "ixratro");

    /**
     * sized sets a hitbox 1.0 block wide and 4.0 blocks tall; the string given to build repeats
     * the registry id.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SatelliteRocketEntity>> SATELLITE_ROCKET = ENTITY_TYPES.register(
            "satellite_rocket", () -> EntityType.Builder.<SatelliteRocketEntity>of(SatelliteRocketEntity::new, MobCategory.MISC)
                    .sized(1.0F, 4.0F).build("satellite_rocket"));

    /**
     * The slime has a 0.52 by 0.52 box. MobCategory.CREATURE governs its spawn grouping, while its
     * attribute set below comes from the monster template.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FluxSlime>> FLUX_SLIME = ENTITY_TYPES.register("flux_slime",
            () -> EntityType.Builder.<FluxSlime>of(FluxSlime::new, MobCategory.CREATURE).sized(0.52F, 0.52F).build("flux_slime"));

    private ModEntities() {
    }

    /**
     * FLUX_SLIME.get() resolves here because this event fires after entity types exist. The rocket
     * type gets no attribute set from this method.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(FLUX_SLIME.get(), Monster.createMonsterAttributes().build());
    }
}
