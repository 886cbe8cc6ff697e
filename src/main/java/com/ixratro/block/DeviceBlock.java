/*
 * Generic block for devices whose behaviour lives in their block entity: the block entity type and
 * an optional ticker are passed in, so one block class serves many devices. The type supplier is
 * read only when a block entity or ticker is needed. Clicking opens the block entity's menu on the
 * server. Breaking or replacing the block asks a block entity that implements Contents for its
 * stacks and drops them before the block entity is removed.
 */
package com.ixratro.block;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * A device block: it creates its block entity, ticks it on the server with the given ticker (if
 * any), opens the block entity's menu, writing the position for the client menu, if it has
 * one, and drops the block entity's contents when the block goes.
 */
public final class DeviceBlock<T extends BlockEntity> extends BaseEntityBlock {
    /**
     * A supplier, because it is only resolved when a block entity or ticker is asked for, never in
     * the constructor.
     */
    private final Supplier<BlockEntityType<T>> type;
    private final BlockEntityTicker<T> ticker;
    private final MapCodec<DeviceBlock<T>> codec;

    public DeviceBlock(Properties properties, Supplier<BlockEntityType<T>> type, @Nullable BlockEntityTicker<T> ticker) {
        super(properties);
        this.type = type;
        this.ticker = ticker;
        // The codec rebuilds the block from decoded properties alone, so it reuses the type and
        // ticker given to this instance.
        this.codec = simpleCodec(copy -> new DeviceBlock<>(copy, type, ticker));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return codec;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.get().create(pos, state);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityTicker<E> getTicker(Level level, BlockState state, BlockEntityType<E> type) {
        // Returns null on the client, when no ticker was given, or when the asked type is not this
        // device's type; in the other case the types match, which is what lets the unchecked cast
        // hold.
        return level.isClientSide() || ticker == null || type != this.type.get() ? null : (BlockEntityTicker<E>) ticker;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Nothing opens for a block entity that is not a MenuProvider or on the client, but the
        // click still counts as handled below.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof MenuProvider provider) {
            serverPlayer.openMenu(provider, buffer -> buffer.writeBlockPos(pos));
        }
        // Reports SUCCESS on the client and CONSUME on the server, so the click is used up on both
        // sides.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // state.is(newState.getBlock()) is true when only a property of the same block changes, so
        // contents drop only when a different block takes the place.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof Contents contents) {
            for (ItemStack stack : contents.collectDrops()) {
                // Each stack drops at the block's corner position; the empty stacks that
                // collectDrops can return spawn no item entity.
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
            }
        }
        // The super call removes the block entity, so the drops must be read before it.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /** A device's block entity whose contents drop when its block goes. */
    public interface Contents {
        List<ItemStack> collectDrops();

        /** Copies of the handlers' stacks, empty ones among them. */
        static List<ItemStack> of(IItemHandler... handlers) {
            // Walks each handler in the order given and each slot from 0, copying stacks so the
            // drop list does not share them with the handlers.
            List<ItemStack> drops = new ArrayList<>();
            for (IItemHandler handler : handlers) {
                for (int slot = 0; slot < handler.getSlots(); slot++) {
                    drops.add(handler.getStackInSlot(slot).copy());
                }
            }
            return drops;
        }
    }
}
