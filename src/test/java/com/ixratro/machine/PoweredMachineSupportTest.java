package com.ixratro.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.IntegratedSmeltingFurnaceBlockEntity;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModBlocks;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

/** A powered machine pulls energy from its neighbours each tick, up to its rate, until full. */
class PoweredMachineSupportTest {
    private final TestWorld world = new TestWorld();
    private final IntegratedSmeltingFurnaceBlockEntity furnace = world.placeFurnace();
    private final EnergyStorage source = new EnergyStorage(1_000_000, 1_000_000, 1_000_000);

    PoweredMachineSupportTest() {
        // No block of this program gives energy away, so the block beside the furnace plays another
        // mod's battery: it offers 1,000,000 extractable FE through the level's capability lookup.
        BlockEntity battery = world.place(TestWorld.FURNACE_POS.relative(Direction.EAST), ModBlocks.SUPER_CROP_CULTIVATOR.get());
        new RegisterCapabilitiesEvent().registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                ModBlockEntities.SUPER_CROP_CULTIVATOR.get(), (neighbour, side) -> neighbour == battery ? source : null);
        source.receiveEnergy(1_000_000, false);
    }

    @Test
    void anEmptyFurnaceTakesItsRateFromTheNeighbourInOneTick() {
        world.tick(1);

        assertEquals(100_000, furnace.getEnergyStorage(null).getEnergyStored());
        assertEquals(900_000, source.getEnergyStored());
    }

    @Test
    void aFullFurnaceTakesNothing() {
        IEnergyStorage energy = furnace.getEnergyStorage(null);
        TestWorld.charge(energy, energy.getMaxEnergyStored());

        world.tick(1);

        assertEquals(1_000_000, source.getEnergyStored());
    }
}
