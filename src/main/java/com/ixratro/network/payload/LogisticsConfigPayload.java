package com.ixratro.network.payload;

import com.ixratro.screen.CrystalLogisticsMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client to server: the channel name a Crystal Logistics Device uses, and whether it sends (output) or
 * receives.
 */
public record LogisticsConfigPayload(String channel, boolean output)
        implements CustomPacketPayload {
    public static final Type<LogisticsConfigPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ixratro", "logistics_config"));
    public static final StreamCodec<RegistryFriendlyByteBuf, LogisticsConfigPayload> STREAM_CODEC =
            StreamCodec.ofMember(LogisticsConfigPayload::write, LogisticsConfigPayload::new);

    private LogisticsConfigPayload(RegistryFriendlyByteBuf buffer) {
        this(buffer.readUtf(), buffer.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeUtf(channel);
        buffer.writeBoolean(output);
    }

    @Override
    public Type<LogisticsConfigPayload> type() {
        return TYPE;
    }

    /**
     * On the server: the sender's open crystal logistics menu takes them, and checks the side and its
     * validity itself.
     */
    public static void handle(LogisticsConfigPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player().containerMenu instanceof CrystalLogisticsMenu menu) {
                menu.configure(context.player(), payload.channel, payload.output);
            }
        });
    }
}
