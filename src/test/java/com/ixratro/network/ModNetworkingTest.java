package com.ixratro.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.AnimalBreederBlockEntity;
import com.ixratro.network.payload.BreederConfigPayload;
import com.ixratro.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.PacketDistributor;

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
}
