package com.ixratro.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.AnimalBreederBlockEntity;
import com.ixratro.network.payload.BreederConfigPayload;
import com.ixratro.registry.ModBlocks;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** J3: the client sends settings a button id cannot carry to the server over channel ixratro, version "2". */
class ModNetworkingTest {
    private final TestWorld world = new TestWorld();

    @Test
    void breederConfigFromTheClientSetsTheOpenBreedersLimit() {
        BlockPos pos = new BlockPos(4, 64, 0);
        AnimalBreederBlockEntity breeder = world.place(pos, ModBlocks.ANIMAL_BREEDER.get());
        world.use(pos);

        PacketDistributor.sendToServer(new BreederConfigPayload(32, true, true, false, false));

        assertEquals(32, breeder.data().get(0));
    }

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
