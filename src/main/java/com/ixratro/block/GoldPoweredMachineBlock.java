package com.ixratro.block;

import com.ixratro.block.entity.ElectricFurnaceBlockEntity;
import com.ixratro.block.entity.UltraHighPressureInvForgeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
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

public abstract class GoldPoweredMachineBlock extends BaseEntityBlock {
    /**
     * Only horizontal values are used; the default is NORTH.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    protected GoldPoweredMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when isClientSide holds. Otherwise the same dispatching ticker is
        // returned for every block entity type.
        if (level.isClientSide()) {
            return null;
        }

        // Dispatch is by concrete class. A block entity matching none of the two classes is given
        // the ticker but does nothing. A new machine type has to be added here and in onRemove.
        return (tickerLevel, pos, tickerState, blockEntity) -> {
            if (blockEntity instanceof ElectricFurnaceBlockEntity furnace) {
                ElectricFurnaceBlockEntity.tick(tickerLevel, pos, tickerState, furnace);
            } else if (blockEntity instanceof UltraHighPressureInvForgeBlockEntity furnace) {
                UltraHighPressureInvForgeBlockEntity.tick(tickerLevel, pos, tickerState, furnace);
            }
        };
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The screen is opened only when isClientSide is false and the block entity is a MenuProvider.
        // The cast to ServerPlayer depends on that same check.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof MenuProvider menuProvider) {
            ((ServerPlayer) player).openMenu(menuProvider, buffer -> buffer.writeBlockPos(pos));
        }
        // The result depends only on isClientSide, not on whether a screen was opened.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Contents are dropped only when state fails the is check against the new block.
        // Otherwise the inventory stays in place.
        if (!state.is(newState.getBlock())) {
            ItemStackHandler inventory = null;
            // Only these two machine classes are searched for an inventory. Any other block
            // entity drops nothing.
            if (level.getBlockEntity(pos) instanceof ElectricFurnaceBlockEntity furnace) {
                inventory = furnace.getInventory();
            } else if (level.getBlockEntity(pos)instanceof UltraHighPressureInvForgeBlockEntity furnace) {
                inventory = furnace.getInventory();
            }
            if (inventory != null) {
                // Every slot is passed to the drop call, including empty ones.
                for (int slot = 0; slot < inventory.getSlots(); slot++) {
                    Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), inventory.getStackInSlot(slot));
                }
            }
        }
        // Called after the drop, so the getBlockEntity lookups above run before the parent handles the
        // removal.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
