/*
 * Runs the receiver in a TestWorld: place it, open its menu and screen, give it energy, advance
 * ticks, then check the ACTIVE block state, the energy left and the chunk's unsaved flag. Each
 * test gets a fresh world through the instance field.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.SatelliteReceiverBlock;
import com.ixratro.client.gui.SatelliteReceiverScreen;
import com.ixratro.registry.ModBlocks;
import com.ixratro.screen.SatelliteReceiverMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.LevelChunk;

import org.junit.jupiter.api.Test;

/** The Satellite Receiver uses 20 FE a tick and is ACTIVE while it has energy. */
class SatelliteReceiverTest {
    private static final BlockPos POS = new BlockPos(0, 64, 3);
    private final TestWorld world = new TestWorld();

    /**
     * Reads ACTIVE from the block state in the world rather than from the block entity, so the
     * check sees what the world shows.
     */
    private boolean active() {
        return world.level.getBlockState(POS).getValue(SatelliteReceiverBlock.ACTIVE);
    }

    @Test
    void runsOnTwentyFePerTickUntilItsEnergyIsGone() {
        // Flag 3 is the usual setBlock mix of notifying neighbours and sending the change to
        // clients.
        world.level.setBlock(POS, ModBlocks.SATELLITE_RECEIVER.get().defaultBlockState(), 3);
        SatelliteReceiverBlockEntity receiver = (SatelliteReceiverBlockEntity) world.level.getBlockEntity(POS);
        world.use(POS);
        SatelliteReceiverMenu menu = assertInstanceOf(SatelliteReceiverMenu.class, world.player.containerMenu);
        assertInstanceOf(SatelliteReceiverScreen.class, Minecraft.getInstance().screen);
        world.tick(1);
        // After one tick with no energy stored, the menu reports the receiver as neither active
        // nor linked.
        assertFalse(menu.active());
        assertFalse(menu.linked());

        // At 20 FE a tick, 2,000 FE lasts 100 ticks: 99 ticks leave 2,000 - 99 × 20 = 20, and the
        // next tick spends the last 20.
        receiver.getEnergyStorage(null).receiveEnergy(2_000, false);
        world.tick(99);
        assertTrue(active());
        assertEquals(20, receiver.getEnergyStorage(null).getEnergyStored());
        world.tick(1);
        assertEquals(0, receiver.getEnergyStorage(null).getEnergyStored());
        // Once the store reaches zero, the same tick drops ACTIVE back to false.
        assertFalse(active());
    }

    /** A save writes only the chunks marked unsaved: the energy spent in a tick marks the receiver's chunk, so a reload keeps it spent. */
    @Test
    void spendingEnergyMarksItsChunkForTheNextSave() {
        SatelliteReceiverBlockEntity receiver = world.place(POS, ModBlocks.SATELLITE_RECEIVER.get());
        receiver.getEnergyStorage(null).receiveEnergy(2_000, false);
        // The first tick spends energy and marks the chunk; the flag is cleared next so only the
        // second tick's spending can set it again.
        world.tick(1);
        LevelChunk chunk = world.level.getChunk(0, 0);
        chunk.setUnsaved(false);
        world.tick(1);
        assertTrue(chunk.isUnsaved());
    }
}
