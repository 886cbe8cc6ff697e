/*
 * Holds a machine's energy, keeping it within zero and capacity, and runs an optional callback
 * when energy moves through receiveEnergy, extractEnergy or consumeAndMark. setStored, consume and
 * receiveInternal change energy without the callback. The three-argument constructor sets
 * extraction to zero, so callers using extractEnergy get nothing back.
 */
package com.ixratro.machine;

import net.neoforged.neoforge.energy.EnergyStorage;

import org.jetbrains.annotations.Nullable;

public final class MachineEnergyStorage extends EnergyStorage
{
    @Nullable
    private final Runnable onChanged;

    public MachineEnergyStorage(int capacity, int maxReceive, @Nullable Runnable onChanged)
    {
        this(capacity, maxReceive, 0, onChanged);
    }

    public MachineEnergyStorage(int capacity, int maxReceive, int maxExtract, @Nullable Runnable onChanged)
    {
        super(capacity, maxReceive, maxExtract);
        this.onChanged = onChanged;
    }

    public void setStored(int value)
    {
        // Clamps to the valid range: with capacity 1000, 1500 stores 1000 and -5 stores 0.
        this.energy = Math.max(0, Math.min(this.capacity, value));
    }

    public void consume(int amount)
    {
        if (amount > 0)
        {
            this.energy = Math.max(0, this.energy - amount);
        }
    }

    public void consumeAndMark(int amount)
    {
        if (amount > 0)
        {
            this.energy = Math.max(0, this.energy - amount);
            this.markChanged();
        }
    }

    public void receiveInternal(int amount)
    {
        if (amount > 0)
        {
            this.energy = Math.min(this.capacity, this.energy + amount);
        }
    }

    public int maxExtractRate()
    {
        // Never returns less than 1, even when extraction is disabled with zero.
        return Math.max(this.maxExtract, 1);
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate)
    {
        // Zero or negative requests return before the base call, so they never fire the callback.
        if (maxReceive <= 0)
        {
            return 0;
        }

        int accepted = super.receiveEnergy(maxReceive, simulate);
        // The callback fires only for a real transfer that moved at least one unit.
        if (!simulate && accepted > 0)
        {
            this.markChanged();
        }
        return accepted;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate)
    {
        if (maxExtract <= 0)
        {
            return 0;
        }

        int extracted = super.extractEnergy(maxExtract, simulate);
        if (!simulate && extracted > 0)
        {
            this.markChanged();
        }
        return extracted;
    }

    private void markChanged()
    {
        if (this.onChanged != null)
        {
            this.onChanged.run();
        }
    }
}
