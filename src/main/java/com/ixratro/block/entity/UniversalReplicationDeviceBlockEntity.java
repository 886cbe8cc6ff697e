package com.ixratro.block.entity;

import com.ixratro.registry.CarroteBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The replication device's own block entity, in place whenever the device mirrors nothing. */
public class UniversalReplicationDeviceBlockEntity extends BlockEntity {
    public UniversalReplicationDeviceBlockEntity(BlockPos pos, BlockState state) {
        super(CarroteBlockEntities.UNIVERSAL_REPLICATION_DEVICE.get(), pos, state);
    }
}
