/*
 * Carries a Terrain Processor job from a screen to the server as seven fields: chunk coordinates
 * cx and cz, heights y1 and y2, the fill and replaceOnly flags, and an action code. write and the
 * buffer constructor make up STREAM_CODEC and must keep one field order. handle moves the work
 * onto the server thread and then passes every field on to the sender's TerrainProcessorMenu.
 */
package com.ixratro.network.payload;

import com.ixratro.screen.TerrainProcessorMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client to server: the Terrain Processor job a screen sets: the chunk, the heights, the mode and the
 * action.
 */
public record TerrainConfigPayload(int cx, int cz, int y1, int y2, boolean fill, boolean replaceOnly, int action)
        implements CustomPacketPayload {
    public static final Type<TerrainConfigPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ixratro", "terrain_config"));
    public static final StreamCodec<RegistryFriendlyByteBuf, TerrainConfigPayload> STREAM_CODEC =
            StreamCodec.ofMember(TerrainConfigPayload::write, TerrainConfigPayload::new);

    private TerrainConfigPayload(RegistryFriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the reads follow write's order. Five fixed
        // 4-byte ints and two 1-byte booleans make every payload 22 bytes, whatever the values.
        this(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readBoolean(), buffer.readBoolean(),
                buffer.readInt());
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeInt(cx);
        buffer.writeInt(cz);
        buffer.writeInt(y1);
        buffer.writeInt(y2);
        buffer.writeBoolean(fill);
        buffer.writeBoolean(replaceOnly);
        buffer.writeInt(action);
    }

    @Override
    public Type<TerrainConfigPayload> type() {
        return TYPE;
    }

    /**
     * On the server: the sender's open terrain processor menu takes it, and checks the side and its
     * validity itself.
     */
    public static void handle(TerrainConfigPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // If the sender has closed the menu or opened another one, the payload is dropped
            // without effect.
            if (context.player().containerMenu instanceof TerrainProcessorMenu menu) {
                menu.configure(context.player(), payload.cx, payload.cz, payload.y1, payload.y2, payload.fill,
                        payload.replaceOnly, payload.action);
            }
        });
    }
}
