/*
 * Block for the satellite control device with a boolean ACTIVE property that defaults to false.
 * Its server-only ticker sends each tick to SatelliteControlDeviceBlockEntity.tick, and a click
 * opens that block entity's menu, passing the position.
 */
package com.ixratro.block;

import com.ixratro.block.entity.SatelliteControlDeviceBlockEntity;
import com.ixratro.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** The satellite control device: ACTIVE while it mines. */
public final class SatelliteControlDeviceBlock extends BaseEntityBlock {
    /**
     * A property made for this block, so it shows in the block state as "active".
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    public static final MapCodec<SatelliteControlDeviceBlock> CODEC = simpleCodec(SatelliteControlDeviceBlock::new);

    public SatelliteControlDeviceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New or reset blocks start inactive.
        registerDefaultState(stateDefinition.any().setValue(ACTIVE, false));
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
        // ACTIVE is the only property this block adds, so the state has two values.
        builder.add(ACTIVE);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SatelliteControlDeviceBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns null on the client or for any other block entity type, so the tick runs only for
        // this device on the server.
        return !level.isClientSide() && type == ModBlockEntities.SATELLITE_CONTROL_DEVICE.get()
                ? (tickerLevel, pos, blockState, device) ->
                        SatelliteControlDeviceBlockEntity.tick(tickerLevel, pos, blockState, (SatelliteControlDeviceBlockEntity) device)
                : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu opens only for a server player and only when the block entity at pos is this
        // device's.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof SatelliteControlDeviceBlockEntity device) {
            serverPlayer.openMenu(device, buffer -> buffer.writeBlockPos(pos));
        }
        // The click counts as handled on both sides, even when no menu opened.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
