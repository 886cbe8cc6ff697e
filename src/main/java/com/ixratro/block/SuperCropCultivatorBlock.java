package com.ixratro.block;

import com.ixratro.block.entity.SuperCropCultivatorBlockEntity;
import com.ixratro.registry.ModBlockEntities;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Facing block whose ACTIVE flag switches between two particle sets. Its
 * SuperCropCultivatorBlockEntity's contents drop when the block is replaced.
 */
public final class SuperCropCultivatorBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Created here as its own property named "active", not taken from a shared set.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    private static final DustParticleOptions NEBULA_DUST =
            new DustParticleOptions(new Vector3f(0.55F, 0.32F, 0.95F), 0.9F);

    public SuperCropCultivatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(ACTIVE, false));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SuperCropCultivatorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker when level.m_5776_() is true, so the block entity's tick runs only in the
        // other kind of level.
        if (level.m_5776_()) {
            return null;
        }
        // An explicit type check returns null for any other type, so the unchecked cast runs only
        // for SUPER_CROP_CULTIVATOR.
        return type == ModBlockEntities.SUPER_CROP_CULTIVATOR.get()
                ? (tickerLevel, pos, tickerState, blockEntity) ->
                SuperCropCultivatorBlockEntity.tick(tickerLevel, pos, tickerState, (SuperCropCultivatorBlockEntity) blockEntity)
                : null;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hitResult) {
        // Once m_5776_ is false the player is cast to ServerPlayer without a check. The extra
        // buffer carries pos to the opened screen.
        if (!level.m_5776_() && level.m_7702_(pos) instanceof SuperCropCultivatorBlockEntity cultivator) {
            NetworkHooks.openScreen((ServerPlayer) player, cultivator, (Consumer<FriendlyByteBuf>) buffer -> buffer.m_130064_(pos));
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof SuperCropCultivatorBlockEntity cultivator) {
            // Unlike the ore vein collector, no empty-stack check is made here, so every stack
            // from collectDrops is passed to m_18992_.
            for (ItemStack stack : cultivator.collectDrops()) {
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Particle origin is the centre of the block's top face.
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 1.0;
        double z = pos.m_123343_() + 0.5;
        if (state.m_61143_(ACTIVE)) {
            // Two dust motes per call, spread up to 0.3 either way horizontally and up to 0.2
            // upward, drifting up at 0.02.
            for (int i = 0; i < 2; ++i) {
                level.m_7106_(NEBULA_DUST,
                        x + (random.m_188500_() - 0.5) * 0.6,
                        y + random.m_188500_() * 0.2,
                        z + (random.m_188500_() - 0.5) * 0.6,
                        0.0, 0.02, 0.0);
            }
            // About one call in three.
            if (random.m_188503_(3) == 0) {
                level.m_7106_(ParticleTypes.f_123810_,
                        x + (random.m_188500_() - 0.5) * 0.4,
                        y + 0.05,
                        z + (random.m_188500_() - 0.5) * 0.4,
                        0.0, 0.03, 0.0);
            }
            // About one call in six. It starts 0.3 below the top with random sideways velocity of
            // up to 0.5 either way.
            if (random.m_188503_(6) == 0) {
                level.m_7106_(ParticleTypes.f_123760_,
                        x, y - 0.3, z,
                        random.m_188500_() - 0.5, 0.3, random.m_188500_() - 0.5);
            }
        } else if (random.m_188503_(12) == 0) {
            level.m_7106_(ParticleTypes.f_175833_,
                    x + (random.m_188500_() - 0.5) * 0.5,
                    y,
                    z + (random.m_188500_() - 0.5) * 0.5,
                    0.0, 0.0, 0.0);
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
        // Both properties must be listed for the constructor's default state to be valid.
        builder.m_61104_(FACING, ACTIVE);
    }
}
