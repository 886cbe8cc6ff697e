package com.ixratro.network.payload;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * Server to client: the block entity a Universal Replication Device at pos mirrors, as its full
 * saved tag (id and the mirrored block's position included); an empty tag means it mirrors nothing.
 */
public record UniversalReplicaSyncPayload(BlockPos pos, CompoundTag tag) {
}
