// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Registers payloads of one version; each type once, with its codec and the handler on the receiving side.
 */
public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registration<?>> TO_CLIENT = new HashMap<>();
    private static final Map<ResourceLocation, Registration<?>> TO_SERVER = new HashMap<>();
    private static final Map<ResourceLocation, String> VERSIONS = new HashMap<>();
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public PayloadRegistrar versioned(String version) {
        return new PayloadRegistrar(version);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(TO_CLIENT, type, new Registration<>(codec, handler));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(TO_SERVER, type, new Registration<>(codec, handler));
    }

    private PayloadRegistrar register(Map<ResourceLocation, Registration<?>> side, CustomPacketPayload.Type<?> type,
            Registration<?> registration) {
        if (VERSIONS.putIfAbsent(type.id(), version) != null) {
            throw new IllegalStateException("Payload " + type.id() + " of version " + version + " is registered twice");
        }
        side.put(type.id(), registration);
        return this;
    }

    /** How the client reads and handles a payload the server sends it; null for one never registered. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Registration<T> toClient(CustomPacketPayload.Type<T> type) {
        return (Registration<T>) TO_CLIENT.get(type.id());
    }

    /** How the server reads and handles a payload a client sends it; null for one never registered. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Registration<T> toServer(CustomPacketPayload.Type<T> type) {
        return (Registration<T>) TO_SERVER.get(type.id());
    }

    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
    }
}
