/*
 * Block for the structure builder, with a horizontal FACING set at placement so the front faces
 * the placer and kept in step with rotation and mirroring. It does nothing on the client; on the
 * server a ticker built with createTickerHelper calls StructureBuilderBlockEntity.tick. A click
 * opens the builder's menu, and when the block is replaced by another block the builder's
 * inventory drops at its position before the block entity is removed.
 */
package com.ixratro.block;

import com.ixratro.block.entity.StructureBuilderBlockEntity;
import com.ixratro.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * The Automatic Structure Builder. Its FACING puts the planned core 3 blocks behind it when no
 * controller touches it; its inventory drops when the block itself is replaced.
 */
public final class StructureBuilderBlock extends BaseEntityBlock {
    /**
     * Only the four horizontal directions, shared with vanilla's horizontal blocks.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    /**
     * Rebuilds from properties alone; the block holds no other state.
     */
    public static final MapCodec<StructureBuilderBlock> CODEC = simpleCodec(StructureBuilderBlock::new);

    public StructureBuilderBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // North is the default until getStateForPlacement sets the real facing.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StructureBuilderBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The builder works on the server only.
        if (level.isClientSide()) {
            return null;
        }
        // createTickerHelper returns null unless type is the builder's type, so other block entity
        // types get no ticker.
        return createTickerHelper(type, ModBlockEntities.STRUCTURE_BUILDER.get(),
                (tickerLevel, tickerPos, tickerState, blockEntity) ->
                        StructureBuilderBlockEntity.tick(tickerLevel, tickerPos, tickerState, (StructureBuilderBlockEntity) blockEntity));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite of where the player looks: looking east gives a block facing west, towards
        // the player.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                     BlockHitResult hit) {
        // The position goes into the buffer so the client-side menu finds this block entity.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof StructureBuilderBlockEntity builder) {
            serverPlayer.openMenu(builder, buffer -> buffer.writeBlockPos(pos));
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The block entity has no drop helper: its materials and speed components drop here.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof StructureBuilderBlockEntity builder) {
            ItemStackHandler inventory = builder.getInventory();
            for (int i = 0; i < inventory.getSlots(); i++) {
                // The handler's own stack is passed as is, whereas DeviceBlock.Contents.of hands
                // out copies.
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), inventory.getStackInSlot(i));
            }
        }
        // Runs after the drops because the super call removes the block entity that holds the
        // inventory.
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Turns FACING with the structure: NORTH under CLOCKWISE_90 becomes EAST.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // The mirror gives the rotation that matches it for this facing: LEFT_RIGHT on NORTH gives
        // a half turn, so the block ends up facing SOUTH, while a mirror along the facing's own
        // axis leaves it unchanged.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
