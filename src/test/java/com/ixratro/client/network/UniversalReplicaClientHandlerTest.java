package com.ixratro.client.network;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.CarroteBlocks;
import com.ixratro.registry.ModBlockEntities;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.junit.jupiter.api.Test;

/** J67: the Universal Replication Device hosts a mirrored block entity of any type. */
class UniversalReplicaClientHandlerTest {
    @Test
    void deviceAcceptsAnyBlockEntityTypeOthersKeepTheirOwn() {
        new TestWorld();
        BlockEntityType<?> furnace = ModBlockEntities.INTEGRATED_SMELTING_FURNACE.get();
        assertTrue(furnace.isValid(CarroteBlocks.UNIVERSAL_REPLICATION_DEVICE.get().defaultBlockState()));
        assertFalse(furnace.isValid(Blocks.STONE.defaultBlockState()));
    }
}
