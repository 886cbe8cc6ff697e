package com.ixratro.block;

import com.ixratro.block.entity.OreVeinDataCollectorBlockEntity;
import com.ixratro.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Facing block whose LIT flag drives its particles. Its OreVeinDataCollectorBlockEntity's contents
 * drop when the block itself is replaced.
 */
public final class OreVeinDataCollectorBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    private static final DustParticleOptions SCAN = new DustParticleOptions(new Vector3f(0.4F, 0.95F, 0.9F), 0.7F);

    public OreVeinDataCollectorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state is NORTH and unlit. Placement overrides only FACING, so a new collector
        // always starts with LIT false.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(LIT, false));
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new OreVeinDataCollectorBlockEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // When level.m_5776_() is true no ticker is returned, so the block entity's tick runs only
        // in the other kind of level.
        if (level.m_5776_()) {
            return null;
        }
        // The lambda casts unchecked, so this ticker must stay bound to the
        // ORE_VEIN_DATA_COLLECTOR type passed alongside it.
        return m_152132_(type, ModBlockEntities.ORE_VEIN_DATA_COLLECTOR.get(),
                (tickerLevel, tickerPos, tickerState, blockEntity) ->
                        OreVeinDataCollectorBlockEntity.tick(tickerLevel, tickerPos, tickerState, (OreVeinDataCollectorBlockEntity) blockEntity));
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        // The menu opens only for a ServerPlayer with a collector at pos. Otherwise nothing opens,
        // but the same result is still returned.
        if (player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof OreVeinDataCollectorBlockEntity collector) {
            collector.openMenu(serverPlayer);
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Contents drop only when the block itself changes, so a state change that keeps this
        // block keeps the inventory.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof OreVeinDataCollectorBlockEntity collector) {
            for (ItemStack stack : collector.collectDrops()) {
                if (!stack.m_41619_()) {
                    Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
                }
            }
        }
        // Super runs last because the loop above must read the block entity at pos first.
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(LIT)) {
            return;
        }
        // One full circle every 40 ticks. At a value of 10, angle is π/2, so the dust sits at
        // x+0.5, z+0.92, 0.08 inside the block edge.
        double angle = (level.m_46467_() % 40) / 40.0 * Math.PI * 2.0;
        double x = pos.m_123341_() + 0.5 + Math.cos(angle) * 0.42;
        double z = pos.m_123343_() + 0.5 + Math.sin(angle) * 0.42;
        level.m_7106_(SCAN, x, pos.m_123342_() + 1.05, z, 0.0, -0.04, 0.0);
        // Roughly one call in four adds the second particle.
        if (random.m_188503_(4) == 0) {
            level.m_7106_(ParticleTypes.f_123809_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.6, pos.m_123343_() + 0.5,
                    (random.m_188500_() - 0.5) * 0.6, -0.9, (random.m_188500_() - 0.5) * 0.6);
        }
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
        // Every property set in the constructor, placement and rotation must be registered here.
        builder.m_61104_(FACING, LIT);
    }
}
