/*
 * Block for the launch site, with a horizontal FACING set at placement so the front faces the
 * placer. On the server its ticker hands each tick to LaunchSiteBlockEntity.tick, and a click
 * opens the block entity's menu, writing the position for the client side menu.
 */
package com.ixratro.block;

import com.ixratro.block.entity.LaunchSiteBlockEntity;
import com.ixratro.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** The rocket launch site controller; it faces the player who placed it, so the pad lies behind it. */
public final class LaunchSiteBlock extends BaseEntityBlock {
    /**
     * Reuses the vanilla horizontal facing property, so only the four horizontal directions are
     * allowed.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    public static final MapCodec<LaunchSiteBlock> CODEC = simpleCodec(LaunchSiteBlock::new);

    public LaunchSiteBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // North is only the default; placement replaces it below.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getHorizontalDirection is the way the player looks, so the opposite turns the front
        // towards them: a player looking north places a block facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LaunchSiteBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker exists only on the server and only for the launch-site type; the lambda casts
        // because the generic parameter cannot be narrowed here.
        return !level.isClientSide() && type == ModBlockEntities.LAUNCH_SITE.get()
                ? (tickerLevel, pos, blockState, site) -> LaunchSiteBlockEntity.tick(tickerLevel, pos, blockState, (LaunchSiteBlockEntity) site)
                : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The written position lets the client rebuild the menu for this block entity.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof LaunchSiteBlockEntity site) {
            serverPlayer.openMenu(site, buffer -> buffer.writeBlockPos(pos));
        }
        // Returns SUCCESS on the client and CONSUME on the server, even when no menu opened.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
