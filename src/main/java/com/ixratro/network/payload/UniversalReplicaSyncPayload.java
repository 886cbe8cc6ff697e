package com.ixratro.network.payload;

import com.ixratro.client.network.UniversalReplicaClientHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Server to client: the block entity a Universal Replication Device at pos mirrors, as its full
 * saved tag (id and the mirrored block's position included); an empty tag means it mirrors nothing.
 */
public record UniversalReplicaSyncPayload(BlockPos pos, CompoundTag tag) implements CustomPacketPayload {
    public static final Type<UniversalReplicaSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ixratro", "universal_replica_sync"));
    public static final StreamCodec<RegistryFriendlyByteBuf, UniversalReplicaSyncPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, UniversalReplicaSyncPayload::pos,
            ByteBufCodecs.COMPOUND_TAG, UniversalReplicaSyncPayload::tag,
            UniversalReplicaSyncPayload::new);

    @Override
    public Type<UniversalReplicaSyncPayload> type() {
        return TYPE;
    }

    /** Server to client; the client handler is reached only when a sync arrives, so a server never loads it. */
    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("ixratro").versioned("2").playToClient(TYPE, STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> UniversalReplicaClientHandler.handle(payload)));
    }
}
