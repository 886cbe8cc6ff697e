/*
 * Sends replica sync payloads to the test player and inspects the client level's block entity at
 * the device position. A saved furnace tag turns it into a furnace mirror with the same contents.
 * An empty tag brings back the device's own block entity. A sync to a position that no longer
 * holds the device leaves no block entity. The last test checks that the furnace block entity type
 * accepts the device's block state but not stone.
 */
package com.ixratro.client.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.IntegratedSmeltingFurnaceBlockEntity;
import com.ixratro.block.entity.UniversalReplicationDeviceBlockEntity;
import com.ixratro.network.payload.UniversalReplicaSyncPayload;
import com.ixratro.registry.CarroteBlocks;
import com.ixratro.registry.ModBlockEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The Universal Replication Device hosts a mirrored block entity of any type, rebuilt on the client from the syncs sent to it. */
class UniversalReplicaClientHandlerTest {
    private static final BlockPos DEVICE_POS = new BlockPos(4, 64, 0);
    private final TestWorld world = new TestWorld();
    /**
     * The client's level, separate from the server-side world.level; the mirrored entity must
     * appear here.
     */
    private final ClientLevel client = Minecraft.getInstance().level;

    /**
     * Places a furnace, puts 3 raw iron in its first slot and saves it with full metadata. That
     * metadata adds the block entity's type id and position to the tag.
     */
    private CompoundTag furnaceTag() {
        IntegratedSmeltingFurnaceBlockEntity furnace = world.placeFurnace();
        furnace.getStorage().setStackInSlot(0, new ItemStack(Items.RAW_IRON, 3));
        return furnace.saveWithFullMetadata(client.registryAccess());
    }

    /** The server's part: the sender is not in the tree. */
    private void sync(UniversalReplicaSyncPayload payload) {
        // Goes through the normal send-to-player path, so it is the client-side handler that
        // applies the payload.
        PacketDistributor.sendToPlayer(world.player, payload);
    }

    @Test
    void syncMirrorsAFurnaceAndAnEmptyTagRestoresThePlainDevice() {
        // Flag 3 both updates neighbours and sends the change to clients, so the client level also
        // holds the device block.
        world.level.setBlock(DEVICE_POS, CarroteBlocks.UNIVERSAL_REPLICATION_DEVICE.get().defaultBlockState(), 3);

        sync(new UniversalReplicaSyncPayload(DEVICE_POS, furnaceTag()));
        IntegratedSmeltingFurnaceBlockEntity mirror = assertInstanceOf(IntegratedSmeltingFurnaceBlockEntity.class, client.getBlockEntity(DEVICE_POS));
        assertEquals(3, mirror.getStorage().getStackInSlot(0).getCount());

        sync(new UniversalReplicaSyncPayload(DEVICE_POS, new CompoundTag()));
        assertInstanceOf(UniversalReplicationDeviceBlockEntity.class, client.getBlockEntity(DEVICE_POS));
    }

    @Test
    void syncForAPositionNoLongerTheDeviceIsIgnored() {
        // Stone replaces the device before the sync, so the handler finds no device there and must
        // not create a block entity.
        world.level.setBlock(DEVICE_POS, Blocks.STONE.defaultBlockState(), 3);
        sync(new UniversalReplicaSyncPayload(DEVICE_POS, furnaceTag()));
        assertNull(client.getBlockEntity(DEVICE_POS));
    }

    @Test
    void deviceAcceptsAnyBlockEntityTypeOthersKeepTheirOwn() {
        BlockEntityType<?> furnace = ModBlockEntities.INTEGRATED_SMELTING_FURNACE.get();
        // isValid decides which block states a type may be placed on; the furnace type must accept
        // the device's state for the mirror to exist.
        assertTrue(furnace.isValid(CarroteBlocks.UNIVERSAL_REPLICATION_DEVICE.get().defaultBlockState()));
        assertFalse(furnace.isValid(Blocks.STONE.defaultBlockState()));
    }
}
