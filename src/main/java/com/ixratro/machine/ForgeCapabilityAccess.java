/*
 * Fetches the Forge item-handler capability from the block entity at a position, as seen from a
 * given side, returning null instead of an empty optional.
 */
package com.ixratro.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public final class ForgeCapabilityAccess {
    private ForgeCapabilityAccess() {
    }

    public static IItemHandler itemHandler(Level level, BlockPos pos, Direction side) {
        BlockEntity be = level.m_7702_(pos);
        // Null covers both cases: no block entity at the position, or no item handler exposed on
        // that side, so callers must null-check.
        return be == null ? null : be.getCapability(ForgeCapabilities.ITEM_HANDLER, side).orElse(null);
    }
}
