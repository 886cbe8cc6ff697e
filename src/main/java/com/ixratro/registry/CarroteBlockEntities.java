/*
 * Registers the single block entity type of the "carrote" namespace. It is created by
 * UniversalReplicationDeviceBlockEntity::new and bound to
 * CarroteBlocks.UNIVERSAL_REPLICATION_DEVICE, which is looked up inside the supplier, so that
 * block must already be registered when this type is built.
 */
package com.ixratro.registry;

import com.ixratro.block.entity.UniversalReplicationDeviceBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Block entity types of the carrote namespace. */
public final class CarroteBlockEntities {
    /**
     * Ids here resolve under carrote, as carrote:universal_replication_device, not under ixratro.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "carrote");

    /**
     * build(null) attaches no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UniversalReplicationDeviceBlockEntity>> UNIVERSAL_REPLICATION_DEVICE =
            BLOCK_ENTITY_TYPES.register("universal_replication_device", () -> BlockEntityType.Builder
                    .of(UniversalReplicationDeviceBlockEntity::new, CarroteBlocks.UNIVERSAL_REPLICATION_DEVICE.get()).build(null));

    private CarroteBlockEntities() {
    }
}
