package com.ixratro.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client to server: the number of rows a storage menu should show. */
public record ResizeStorageMenuPayload(int rows)
        implements CustomPacketPayload {
    public static final Type<ResizeStorageMenuPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ixratro", "resize_storage_menu"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ResizeStorageMenuPayload> STREAM_CODEC =
            StreamCodec.ofMember(ResizeStorageMenuPayload::write, ResizeStorageMenuPayload::new);

    private ResizeStorageMenuPayload(RegistryFriendlyByteBuf buffer) {
        this(buffer.readVarInt());
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeVarInt(rows);
    }

    @Override
    public Type<ResizeStorageMenuPayload> type() {
        return TYPE;
    }

    /** No storage menu that resizes on request is in this program, so nothing takes it. */
    public static void handle(ResizeStorageMenuPayload payload, IPayloadContext context) {
    }
}
