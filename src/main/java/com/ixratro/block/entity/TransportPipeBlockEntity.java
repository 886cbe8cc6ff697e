/*
 * Block entity for a transport pipe that caches a list of transfer endpoints, tagged with the
 * topology version it was computed for; on the server, output pipes run their transfer through
 * PipeTransferUtil each tick. Adding or removing the entity clears the cache and reports a
 * topology change.
 */
package com.ixratro.block.entity;

import com.ixratro.basic_pipe.PipeTransferUtil;
import com.ixratro.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class TransportPipeBlockEntity extends BlockEntity {
    private long cachedTopologyVersion = Long.MIN_VALUE;
    @Nullable
    private List<PipeTransferUtil.Endpoint> cachedEndpoints;

    public TransportPipeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TRANSPORT_PIPE.get(), pos, state);
    }

    @Override
    public void clearRemoved() {
        super.clearRemoved();
        // Drop the cached list when the pipe returns to the world, then signal PipeTransferUtil so
        // the network's state is refreshed.
        this.cachedEndpoints = null;
        PipeTransferUtil.topologyChanged();
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        this.cachedEndpoints = null;
        PipeTransferUtil.topologyChanged();
    }

    @Nullable
    public List<PipeTransferUtil.Endpoint> getCachedEndpoints(long topologyVersion) {
        // A version mismatch yields null, so callers must recompute and store a fresh list via
        // setCachedEndpoints.
        return this.cachedTopologyVersion == topologyVersion ? this.cachedEndpoints : null;
    }

    public void setCachedEndpoints(long topologyVersion, List<PipeTransferUtil.Endpoint> endpoints) {
        this.cachedTopologyVersion = topologyVersion;
        this.cachedEndpoints = endpoints;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, TransportPipeBlockEntity blockEntity) {
        // Transfers run only on the server and only for states PipeTransferUtil identifies as
        // output pipes.
        if (!level.isClientSide() && PipeTransferUtil.isOutputPipe(state)) {
            PipeTransferUtil.tickOutputPipe(level, pos, state, blockEntity);
        }
    }
}
