// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;

/** A player's connection on the server; the stand-in's client is in the same process, so packets reach it directly. */
public class ServerGamePacketListenerImpl {
    public void send(Packet<?> packet) {
        if (packet instanceof ClientboundContainerSetSlotPacket slot) {
            Minecraft.getInstance().handleContainerChange(slot.getContainerId(), slot.getSlot(), slot.getItem());
        }
    }
}
