// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Sends payloads between the server and the stand-in's one client. Each goes through its
 * registered codec, written and read back, into the handler registered for it on the receiving
 * side; the work runs at once, on the one thread the stand-in has.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload, player, false, Minecraft.getInstance().player);
        for (CustomPacketPayload other : payloads) {
            deliver(other, player, false, Minecraft.getInstance().player);
        }
    }

    /** From the client to the server, as the player the client is connected as. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = Minecraft.getInstance().getConnectedPlayer();
        if (sender == null) {
            throw new IllegalStateException("The client is not connected to a server");
        }
        deliver(payload, sender, true, sender);
        for (CustomPacketPayload other : payloads) {
            deliver(other, sender, true, sender);
        }
    }

    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, ServerPlayer player,
            boolean toServer, Player receiver) {
        @SuppressWarnings("unchecked")
        CustomPacketPayload.Type<T> type = (CustomPacketPayload.Type<T>) payload.type();
        PayloadRegistrar.Registration<T> registration = toServer ? PayloadRegistrar.toServer(type) : PayloadRegistrar.toClient(type);
        if (registration == null) {
            throw new IllegalStateException("Payload " + type.id() + " is not registered to the " + (toServer ? "server" : "client"));
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.registryAccess());
        @SuppressWarnings("unchecked")
        T sent = (T) payload;
        registration.codec().encode(buffer, sent);
        registration.handler().handle(registration.codec().decode(buffer), new Context(receiver));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
