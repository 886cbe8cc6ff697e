package com.ixratro.block;

import com.ixratro.block.entity.DigitalMiniatureForestBlockEntity;
import com.ixratro.block.entity.ElectricFurnaceBlockEntity;
import com.ixratro.block.entity.GoldPlasmaExtractorBlockEntity;
import com.ixratro.block.entity.UltraHighPressureInvForgeBlockEntity;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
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
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public abstract class GoldPoweredMachineBlock extends BaseEntityBlock {
    /**
     * Only horizontal values are used; the default is NORTH.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    protected GoldPoweredMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when m_5776_ holds. Otherwise the same dispatching ticker is
        // returned for every block entity type.
        if (level.m_5776_()) {
            return null;
        }

        // Dispatch is by concrete class. A block entity matching none of the four classes is given
        // the ticker but does nothing. A new machine type has to be added here and in m_6810_.
        return (tickerLevel, pos, tickerState, blockEntity) -> {
            if (blockEntity instanceof ElectricFurnaceBlockEntity furnace) {
                ElectricFurnaceBlockEntity.tick(tickerLevel, pos, tickerState, furnace);
            } else if (blockEntity instanceof UltraHighPressureInvForgeBlockEntity furnace) {
                UltraHighPressureInvForgeBlockEntity.tick(tickerLevel, pos, tickerState, furnace);
            } else if (blockEntity instanceof DigitalMiniatureForestBlockEntity forest) {
                DigitalMiniatureForestBlockEntity.tick(tickerLevel, pos, tickerState, forest);
            } else if (blockEntity instanceof GoldPlasmaExtractorBlockEntity extractor) {
                GoldPlasmaExtractorBlockEntity.tick(tickerLevel, pos, tickerState, extractor);
            }
        };
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The screen is opened only when m_5776_ is false and the block entity is a MenuProvider.
        // The cast to ServerPlayer depends on that same check.
        if (!level.m_5776_() && level.m_7702_(pos) instanceof MenuProvider menuProvider) {
            NetworkHooks.openScreen((ServerPlayer) player, menuProvider,
                    (Consumer<FriendlyByteBuf>) buffer -> buffer.m_130064_(pos));
        }
        // The result depends only on m_5776_, not on whether a screen was opened.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Contents are dropped only when state fails the m_60713_ check against the new block.
        // Otherwise the inventory stays in place.
        if (!state.m_60713_(newState.m_60734_())) {
            ItemStackHandler inventory = null;
            // Only these four machine classes are searched for an inventory. Any other block
            // entity drops nothing.
            if (level.m_7702_(pos) instanceof ElectricFurnaceBlockEntity furnace) {
                inventory = furnace.getInventory();
            } else if (level.m_7702_(pos)instanceof UltraHighPressureInvForgeBlockEntity furnace) {
                inventory = furnace.getInventory();
            } else if (level.m_7702_(pos)instanceof DigitalMiniatureForestBlockEntity forest) {
                inventory = forest.getInventory();
            } else if (level.m_7702_(pos)instanceof GoldPlasmaExtractorBlockEntity extractor) {
                inventory = extractor.getInventory();
            }
            if (inventory != null) {
                // Every slot is passed to the drop call, including empty ones.
                for (int slot = 0; slot < inventory.getSlots(); slot++) {
                    Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), inventory.getStackInSlot(slot));
                }
            }
        }
        // Called after the drop, so the m_7702_ lookups above run before the parent handles the
        // removal.
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }
}
