package com.ixratro.registry;

import com.ixratro.entity.SatelliteRocketEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "ixratro");

    public static final DeferredHolder<EntityType<?>, EntityType<SatelliteRocketEntity>> SATELLITE_ROCKET = ENTITY_TYPES.register(
            "satellite_rocket", () -> EntityType.Builder.<SatelliteRocketEntity>of(SatelliteRocketEntity::new, MobCategory.MISC)
                    .sized(1.0F, 4.0F).build("satellite_rocket"));

    private ModEntities() {
    }
}
