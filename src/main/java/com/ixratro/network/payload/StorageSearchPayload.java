package com.ixratro.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client to server: the search text of a storage terminal's screen. */
public record StorageSearchPayload(String query)
        implements CustomPacketPayload {
    public static final Type<StorageSearchPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ixratro", "storage_search"));
    public static final StreamCodec<RegistryFriendlyByteBuf, StorageSearchPayload> STREAM_CODEC =
            StreamCodec.ofMember(StorageSearchPayload::write, StorageSearchPayload::new);

    private StorageSearchPayload(RegistryFriendlyByteBuf buffer) {
        this(buffer.readUtf());
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeUtf(query);
    }

    @Override
    public Type<StorageSearchPayload> type() {
        return TYPE;
    }

    /** The item network terminal's menu is not in this program, so nothing takes the search. */
    public static void handle(StorageSearchPayload payload, IPayloadContext context) {
    }
}
