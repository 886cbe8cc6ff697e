/*
 * Carries one integer, the selection, from client to server. STREAM_CODEC pairs write with the
 * private buffer constructor, so the whole wire form is a single VarInt, and both sides must write
 * and read that one field the same way.
 */
package com.ixratro.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client to server: the entry selected on a matter machine screen. */
public record MatterMachineSelectionPayload(int selection)
        implements CustomPacketPayload {
    /**
     * The id ixratro:matter_machine_selection is what tells this payload apart from the others on
     * the channel.
     */
    public static final Type<MatterMachineSelectionPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ixratro", "matter_machine_selection"));
    public static final StreamCodec<RegistryFriendlyByteBuf, MatterMachineSelectionPayload> STREAM_CODEC =
            StreamCodec.ofMember(MatterMachineSelectionPayload::write, MatterMachineSelectionPayload::new);

    private MatterMachineSelectionPayload(RegistryFriendlyByteBuf buffer) {
        // A VarInt takes one byte for values 0 to 127, so a selection of 3 costs one byte, while
        // any negative value takes five.
        this(buffer.readVarInt());
    }

    /**
     * Must write exactly what the buffer constructor reads, in the same order.
     */
    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeVarInt(selection);
    }

    @Override
    public Type<MatterMachineSelectionPayload> type() {
        return TYPE;
    }

    /** No matter machine menu is in this program, so nothing takes the selection. */
    public static void handle(MatterMachineSelectionPayload payload, IPayloadContext context) {
    }
}
