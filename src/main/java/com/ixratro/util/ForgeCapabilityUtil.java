/*
 * Looks up a Forge capability on a block entity, reached either by position in a level or given
 * directly, and returns null when none is found. The entity is first asked through getCapability.
 * Only for the energy capability is there a fallback, which asks this mod's own machine and cable
 * types for their energy storage directly. Those blocks can therefore still supply energy when
 * getCapability yields nothing.
 */
package com.ixratro.util;

import com.ixratro.block.entity.AutomaticPlanterBlockEntity;
import com.ixratro.block.entity.BioEnergyMachineBlockEntity;
import com.ixratro.block.entity.DigitalMiniatureForestBlockEntity;
import com.ixratro.block.entity.ElectricFurnaceBlockEntity;
import com.ixratro.block.entity.EnergyCableBlockEntity;
import com.ixratro.block.entity.MatterMachineBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

public final class ForgeCapabilityUtil {
    private ForgeCapabilityUtil() {
    }

    @Nullable
    public static <T> T find(Level level, Capability<T> capability, BlockPos pos, @Nullable Direction side) {
        // When level.m_46805_(pos) is false, the lookup stops with null before m_7702_ is called
        // for that position.
        if (!level.m_46805_(pos)) {
            return null;
        }
        return find(level.m_7702_(pos), capability, side);
    }

    @Nullable
    public static <T> T find(@Nullable BlockEntity entity, Capability<T> capability, @Nullable Direction side) {
        if (entity == null) {
            return null;
        }
        // orElse(null) turns an empty LazyOptional into null, so the fallback below can run.
        T exposed = entity.getCapability(capability, side).orElse(null);
        if (exposed != null) {
            return exposed;
        }
        // The unchecked cast is sound only in this branch, where T is IEnergyStorage.
        if (capability == ForgeCapabilities.ENERGY) {
            return (T) localEnergyStorage(entity, side);
        }
        return null;
    }

    @Nullable
    private static IEnergyStorage localEnergyStorage(BlockEntity entity, @Nullable Direction side) {
        // Types are tested in order and the first match wins; any other block entity gives null.
        if (entity instanceof AutomaticPlanterBlockEntity planter) {
            return planter.getEnergyStorage(side);
        } else if (entity instanceof BioEnergyMachineBlockEntity bioMachine) {
            return bioMachine.getEnergyStorage(side);
        } else if (entity instanceof DigitalMiniatureForestBlockEntity forest) {
            return forest.getEnergyStorage(side);
        } else if (entity instanceof ElectricFurnaceBlockEntity furnace) {
            return furnace.getEnergyStorage(side);
        } else if (entity instanceof EnergyCableBlockEntity cable) {
            // Cables ignore the side, so every face returns the same storage.
            return cable.getEnergyStorage();
        } else if (entity instanceof MatterMachineBlockEntity matterMachine) {
            return matterMachine.getEnergyStorage(side);
        }
        return null;
    }
}
