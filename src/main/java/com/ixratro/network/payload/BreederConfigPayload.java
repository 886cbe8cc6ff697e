/*
 * Carries the breeder settings from a client screen to the server. write sends the limit as a
 * VarInt and then the four flags, and the private constructor reads them back in that same order,
 * so the two must change together. handle applies the settings to the sender's open breeder menu.
 */
package com.ixratro.network.payload;

import com.ixratro.screen.AnimalBreederMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client to server: the Automatic Animal Breeder settings a screen sets. */
public record BreederConfigPayload(int limit, boolean wide, boolean enabled, boolean harvest, boolean slaughter)
        implements CustomPacketPayload {
    public static final Type<BreederConfigPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ixratro", "breeder_config"));
    public static final StreamCodec<RegistryFriendlyByteBuf, BreederConfigPayload> STREAM_CODEC =
            StreamCodec.ofMember(BreederConfigPayload::write, BreederConfigPayload::new);

    private BreederConfigPayload(RegistryFriendlyByteBuf buffer) {
        // A limit under 128, such as 100, takes one byte, while 300 takes two.
        this(buffer.readVarInt(), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeVarInt(limit);
        buffer.writeBoolean(wide);
        buffer.writeBoolean(enabled);
        buffer.writeBoolean(harvest);
        buffer.writeBoolean(slaughter);
    }

    @Override
    public Type<BreederConfigPayload> type() {
        return TYPE;
    }

    /**
     * On the server: the sender's open breeder menu takes them, and checks the side, its validity and
     * the limit's range itself.
     */
    public static void handle(BreederConfigPayload payload, IPayloadContext context) {
        // Payloads are handled off the main thread, so the work is queued to run alongside the
        // game state.
        context.enqueueWork(() -> {
            // A sender who has closed the breeder or opened another menu is ignored.
            if (context.player().containerMenu instanceof AnimalBreederMenu menu) {
                menu.configure(context.player(), payload.limit, payload.wide, payload.enabled, payload.harvest,
                        payload.slaughter);
            }
        });
    }
}
