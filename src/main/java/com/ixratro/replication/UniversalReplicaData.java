package com.ixratro.replication;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Bookkeeping of the block entities that Universal Replication Devices mirror. */
public final class UniversalReplicaData {
    private static final Set<BlockEntity> CLIENT_MIRRORS = Collections.newSetFromMap(new WeakHashMap<>());
    private static final Map<BlockEntity, BlockState> MIRRORED_STATES = new WeakHashMap<>();
    private static final Set<BlockEntity> FE_VALIDATED = Collections.newSetFromMap(new WeakHashMap<>());

    private UniversalReplicaData() {
    }

    /** The state of the mirrored block: the one at the position the sync tag was saved from. */
    public static BlockState getMirroredStateFromTag(Level level, CompoundTag tag) {
        return level.getBlockState(BlockEntity.getPosFromTag(tag));
    }

    public static void registerClientMirror(BlockEntity blockEntity) {
        CLIENT_MIRRORS.add(blockEntity);
    }

    public static void setMirroredState(BlockEntity blockEntity, BlockState state) {
        MIRRORED_STATES.put(blockEntity, state);
    }

    /** The mirror's energy capability has been checked and may be offered. */
    public static void markFeValidated(BlockEntity blockEntity) {
        FE_VALIDATED.add(blockEntity);
    }
}
