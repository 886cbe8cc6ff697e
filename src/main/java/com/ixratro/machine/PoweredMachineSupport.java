/*
 * Fills a target energy storage by drawing from block entities on all six neighbouring positions,
 * stopping as soon as the target is full. Each neighbour is first asked through the side facing
 * this block, then with no side if that fails. Both ends are simulated before anything is moved,
 * so a source only loses what the target accepts.
 */
package com.ixratro.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

public final class PoweredMachineSupport
{
    public static final int GOLD_CAPACITY = 250_000;
    public static final int GOLD_INPUT = 10_000;
    private static final Direction[] DIRECTIONS = Direction.values();

    private PoweredMachineSupport() { }

    public static void pullEnergy(Level level, BlockPos pos, IEnergyStorage target, int rate)
    {
        if (target.getEnergyStored() >= target.getMaxEnergyStored()) return;
        for (Direction direction : DIRECTIONS)
        {
            BlockPos sourcePos = pos.relative(direction);
            // Unloaded neighbours are skipped instead of queried.
            if (!level.isLoaded(sourcePos)) continue;
            BlockEntity sourceBe = level.getBlockEntity(sourcePos);
            if (sourceBe == null) continue;

            IEnergyStorage source = level.getCapability(Capabilities.EnergyStorage.BLOCK, sourcePos, null, sourceBe, direction.getOpposite());
            // A one-unit simulated extraction tests whether the facing side can supply anything;
            // if not, the sideless handler is tried.
            if (source == null || source.extractEnergy(1, true) <= 0)
            {
                source = level.getCapability(Capabilities.EnergyStorage.BLOCK, sourcePos, null, sourceBe, null);
            }
            if (source == null) continue;

            // The rate applies per neighbour, so one call can move up to six times it. With rate
            // 10000, capacity 250000 and 245000 stored, wanted is 5000.
            int wanted = Math.min(rate, target.getMaxEnergyStored() - target.getEnergyStored());
            int extracted = source.extractEnergy(wanted, true);
            int accepted = target.receiveEnergy(extracted, true);
            if (accepted > 0)
            {
                // Extracting only the accepted amount keeps the source from losing energy the
                // target would refuse.
                target.receiveEnergy(source.extractEnergy(accepted, false), false);
            }
            if (target.getEnergyStored() >= target.getMaxEnergyStored()) return;
        }
    }
}
