package com.ixratro.network;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixratro.TestWorld;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** J3: channel ixratro, version "2" (the breeder, terrain processor and logistics screens' tests send over it). */
class ModNetworkingTest {
    private final TestWorld world = new TestWorld();

    @Test
    void aClientWithAnotherVersionIsRefused() {
        assertNotNull(Minecraft.getInstance().joinServer(world.server, world.player, channels("1")));
        assertNull(Minecraft.getInstance().player);
        assertNull(Minecraft.getInstance().joinServer(world.server, world.player, channels("2")));
    }

    /** The registered payloads, those of ixratro at the version given. */
    private static Map<ResourceLocation, String> channels(String version) {
        return PayloadRegistrar.channels().entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
                channel -> channel.getKey().getNamespace().equals("ixratro") ? version : channel.getValue()));
    }
}
