package com.ixratro.client.network;

import com.ixratro.block.entity.UniversalReplicationDeviceBlockEntity;
import com.ixratro.network.payload.UniversalReplicaSyncPayload;
import com.ixratro.registry.CarroteBlockEntities;
import com.ixratro.registry.CarroteBlocks;
import com.ixratro.replication.UniversalReplicaData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Applies a server sync for a Universal Replication Device on the client.
 */
public final class UniversalReplicaClientHandler {

    private UniversalReplicaClientHandler() {}

    public static void handle(UniversalReplicaSyncPayload payload) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        BlockPos pos = payload.pos();
        CompoundTag tag = payload.tag();
        // Does nothing unless a client level exists, the position is loaded, and it still holds
        // the device block.
        if (level == null || !level.m_46805_(pos) || !level.m_8055_(pos).m_60713_((Block) CarroteBlocks.UNIVERSAL_REPLICATION_DEVICE.get())) return;
        // An empty tag resets the position to a plain device block entity, dropping any mirrored
        // one.
        if (tag.m_128456_()) {
            level.m_46747_(pos);
            level.m_151523_(new UniversalReplicationDeviceBlockEntity(pos, level.m_8055_(pos)));
            return;
        }

        BlockState mirrored = UniversalReplicaData.getMirroredStateFromTag(level, tag);
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        // A tag for the device's own block entity type keeps the block state at the position; any
        // other type is built against the mirrored state.
        BlockState state = id != null && id.equals(BuiltInRegistries.f_257049_.m_7981_((BlockEntityType) CarroteBlockEntities.UNIVERSAL_REPLICATION_DEVICE.get()))
                ? level.m_8055_(pos) : mirrored;
        BlockEntity be = BlockEntity.m_155241_(pos, state, tag);
        // A tag that cannot be turned into a block entity leaves the current one in place.
        if (be == null) return;
        // Kept in this order: register the mirror, remove the old entity, add the new one, then
        // set its mirrored state and FE flag.
        UniversalReplicaData.registerClientMirror(be);
        level.m_46747_(pos);
        level.m_151523_(be);
        UniversalReplicaData.setMirroredState(be, mirrored);
        UniversalReplicaData.markFeValidated(be);
    }
}
