package com.ixratro.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client to server: the recipe whose ingredients move from network storage into a terminal's crafting
 * grid.
 */
public record StorageCraftingTransferPayload(ResourceLocation recipe)
        implements CustomPacketPayload {
    public static final Type<StorageCraftingTransferPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ixratro", "storage_crafting_transfer"));
    public static final StreamCodec<RegistryFriendlyByteBuf, StorageCraftingTransferPayload> STREAM_CODEC =
            StreamCodec.ofMember(StorageCraftingTransferPayload::write, StorageCraftingTransferPayload::new);

    private StorageCraftingTransferPayload(RegistryFriendlyByteBuf buffer) {
        this(buffer.readResourceLocation());
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeResourceLocation(recipe);
    }

    @Override
    public Type<StorageCraftingTransferPayload> type() {
        return TYPE;
    }

    /** The terminal's crafting menu is not in this program, so nothing takes the transfer. */
    public static void handle(StorageCraftingTransferPayload payload, IPayloadContext context) {
    }
}
