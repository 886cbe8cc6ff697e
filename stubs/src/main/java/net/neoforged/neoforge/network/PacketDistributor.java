// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Sends payloads from the server. The stand-in's one client gets each through its registered
 * codec, written and read back, into the handler registered for it; the work runs at once, on
 * the one thread the stand-in has.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload, player);
        for (CustomPacketPayload other : payloads) {
            deliver(other, player);
        }
    }

    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, ServerPlayer player) {
        @SuppressWarnings("unchecked")
        CustomPacketPayload.Type<T> type = (CustomPacketPayload.Type<T>) payload.type();
        PayloadRegistrar.Registration<T> registration = PayloadRegistrar.toClient(type);
        if (registration == null) {
            throw new IllegalStateException("Payload " + type.id() + " is not registered to the client");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.registryAccess());
        @SuppressWarnings("unchecked")
        T sent = (T) payload;
        registration.codec().encode(buffer, sent);
        registration.handler().handle(registration.codec().decode(buffer), task -> {
            task.run();
            return CompletableFuture.completedFuture(null);
        });
    }
}
