/*
 * Applies a server sync payload to the client world at a replication device's position. Nothing
 * happens if there is no client level, the position is not loaded, or the block there is not the
 * device. An empty tag resets the position to a blank device block entity. Any other tag is loaded
 * into a block entity that replaces the existing one and is handed to UniversalReplicaData with
 * its mirrored state.
 */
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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class UniversalReplicaClientHandler {

    private UniversalReplicaClientHandler() {}

    public static void handle(UniversalReplicaSyncPayload payload) {
        ClientLevel level = Minecraft.getInstance().level;
        BlockPos pos = payload.pos();
        CompoundTag tag = payload.tag();
        if (level == null || !level.isLoaded(pos) || !level.getBlockState(pos).is(CarroteBlocks.UNIVERSAL_REPLICATION_DEVICE.get())) return;
        if (tag.isEmpty()) {
            level.removeBlockEntity(pos);
            level.setBlockEntity(new UniversalReplicationDeviceBlockEntity(pos, level.getBlockState(pos)));
            return;
        }

        BlockState mirrored = UniversalReplicaData.getMirroredStateFromTag(level, tag);
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        // If the tag's id is the device's own block entity type, it loads with the real block
        // state at pos. A different or unparsable id uses the mirrored state read from the tag.
        BlockState state = id != null && id.equals(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(CarroteBlockEntities.UNIVERSAL_REPLICATION_DEVICE.get()))
                ? level.getBlockState(pos) : mirrored;
        BlockEntity be = BlockEntity.loadStatic(pos, state, tag, level.registryAccess());
        // loadStatic gives null when the tag cannot become a block entity, and then the existing
        // entity stays in place.
        if (be == null) return;
        UniversalReplicaData.registerClientMirror(be);
        level.removeBlockEntity(pos);
        level.setBlockEntity(be);
        // This runs after the new entity is in the level. It records the tag's mirrored state even
        // when the real block state was used for loading.
        UniversalReplicaData.setMirroredState(be, mirrored);
        UniversalReplicaData.markFeValidated(be);
    }
}
