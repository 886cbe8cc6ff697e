package com.ixratro.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Blocks of the carrote namespace. */
public final class CarroteBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("carrote");

    /** Hosts a mirrored block entity of any type (BlockEntityTypeReplicaMixin, UniversalReplicaClientHandler). */
    public static final DeferredBlock<Block> UNIVERSAL_REPLICATION_DEVICE = BLOCKS.register(
            "universal_replication_device", () -> new Block(BlockBehaviour.Properties.of().strength(3.5F)));

    private CarroteBlocks() {
    }
}
