package com.ixratro.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client to server: a command for the golden launch silo. */
public record GoldenSiloCommandPayload(int command)
        implements CustomPacketPayload {
    public static final Type<GoldenSiloCommandPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ixratro", "golden_silo_command"));
    public static final StreamCodec<RegistryFriendlyByteBuf, GoldenSiloCommandPayload> STREAM_CODEC =
            StreamCodec.ofMember(GoldenSiloCommandPayload::write, GoldenSiloCommandPayload::new);

    private GoldenSiloCommandPayload(RegistryFriendlyByteBuf buffer) {
        this(buffer.readVarInt());
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeVarInt(command);
    }

    @Override
    public Type<GoldenSiloCommandPayload> type() {
        return TYPE;
    }

    /** The golden launch silo is not in this program, so no menu takes the command. */
    public static void handle(GoldenSiloCommandPayload payload, IPayloadContext context) {
    }
}
