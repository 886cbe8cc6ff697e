/*
 * Block entity for a fluid pipe that keeps one nullable network-cache slot and hands each tick to
 * FluidPipeTransferUtil.tick along with itself. When the entity is removed or restored, the slot
 * is emptied and FluidPipeTransferUtil.topologyChanged is called, so a cache built before the
 * change is not kept on this pipe.
 */
package com.ixratro.block.entity;

import com.ixratro.basic_pipe.FluidPipeTransferUtil;
import com.ixratro.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class FluidPipeBlockEntity extends BlockEntity {
	/**
	 * Cached {@link com.ixratro.basic_pipe.FluidPipeTransferUtil.CachedNetwork} stored
	 * directly on the pipe block entity so the per-tick path can reuse it; cleared whenever the
	 * pipe is removed or re-added.
	 */
	@Nullable
	private com.ixratro.basic_pipe.FluidPipeTransferUtil.CachedNetwork cachedNetwork;

	public FluidPipeBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.FLUID_PIPE.get(), pos, state);
	}

	@Override
	public void clearRemoved() {
		super.clearRemoved();
		// Restoring a removed entity must not reuse the network cached before removal.
		this.cachedNetwork = null;
		com.ixratro.basic_pipe.FluidPipeTransferUtil.topologyChanged();
	}

	@Override
	public void setRemoved() {
		super.setRemoved();
		// Clearing the slot on removal drops this pipe's reference to its cached network.
		this.cachedNetwork = null;
		com.ixratro.basic_pipe.FluidPipeTransferUtil.topologyChanged();
	}

	/** Per-pipe network-cache slot. */
	@Nullable
	public com.ixratro.basic_pipe.FluidPipeTransferUtil.CachedNetwork getCachedNetwork() {
		return this.cachedNetwork;
	}

	public void setCachedNetwork(
			@Nullable com.ixratro.basic_pipe.FluidPipeTransferUtil.CachedNetwork network) {
		this.cachedNetwork = network;
	}

	public static void tick(Level level, BlockPos pos, BlockState state, FluidPipeBlockEntity blockEntity) {
		// The entity itself is passed so the transfer code can reach this pipe's cache slot.
		FluidPipeTransferUtil.tick(level, pos, blockEntity);
	}
}
