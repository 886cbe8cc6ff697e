package com.ixratro.block;

import com.ixratro.block.entity.IntegratedSmeltingFurnaceBlockEntity;
import com.ixratro.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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

/**
 * 集成式熔炉。
 *
 * <p>右键打开熔炉菜单；方块被移除时掉落其中的物品。点亮时在正面生成粒子并偶尔播放音效。</p>
 */
public final class IntegratedSmeltingFurnaceBlock extends BaseEntityBlock {
    /** 朝向（放置时取玩家面向的反方向）；点亮时的粒子从该方向的一面冒出。 */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /** lit：为 true 时驱动粒子与音效。 */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public IntegratedSmeltingFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(LIT, false));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new IntegratedSmeltingFurnaceBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
            BlockEntityType<T> type) {
        // The ticker is returned only on the server. The client gets null, so the block entity's
        // tick logic never runs client-side.
        if (level.m_5776_()) {
            return null;
        }
        // The cast inside the lambda relies on this type check. Any other block entity type gets
        // no ticker.
        return type == ModBlockEntities.INTEGRATED_SMELTING_FURNACE.get()
                ? (tickerLevel, pos, blockState, blockEntity) ->
                        IntegratedSmeltingFurnaceBlockEntity.tick(tickerLevel, pos, blockState,
                                (IntegratedSmeltingFurnaceBlockEntity) blockEntity)
                : null;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is set opposite to the placer's horizontal direction, so the front faces the
        // player who placed it.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hitResult) {
        // The menu opens only for a server-side player whose position holds a furnace block
        // entity. On the client nothing is opened here.
        if (player instanceof ServerPlayer serverPlayer
                && level.m_7702_(pos) instanceof IntegratedSmeltingFurnaceBlockEntity furnace) {
            furnace.openMenu(serverPlayer);
        }
        // The result depends on the client-side flag, so both sides treat the click as handled.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Contents drop only when a different block replaces this one. State-only changes, such as
        // toggling LIT or FACING, keep the items.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof IntegratedSmeltingFurnaceBlockEntity furnace) {
                for (ItemStack stack : furnace.collectDrops()) {
                    Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
                }
            }
        }
        // This runs after the drops are gathered, so the block entity is read before the base
        // removal runs.
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!(Boolean) state.m_61143_(LIT)) {
            return;
        }
        Direction facing = state.m_61143_(FACING);
        // The particle sits 0.52 from the centre along the facing, just outside the front face.
        // Facing east gives x = pos.x + 1.02 and z = pos.z + 0.5.
        double x = pos.m_123341_() + 0.5D + (double) facing.m_122429_() * 0.52D;
        // Height is random in [0.35, 0.65) above the block's base.
        double y = pos.m_123342_() + 0.35D + random.m_188500_() * 0.3D;
        double z = pos.m_123343_() + 0.5D + (double) facing.m_122431_() * 0.52D;
        // The side offset is random in [-0.25, 0.25). It is applied only along the axis parallel
        // to the front face, so particles spread across the face rather than into it.
        double side = (random.m_188500_() - 0.5D) * 0.5D;
        double offsetX = facing.m_122434_() == Direction.Axis.X ? 0.0D : side;
        double offsetZ = facing.m_122434_() == Direction.Axis.Z ? 0.0D : side;
        level.m_7106_(ParticleTypes.f_123744_, x + offsetX, y, z + offsetZ, 0.0D, 0.0D, 0.0D);

        // 偶尔在顶部额外生成一个缓慢上升的粒子
        if (random.m_188503_(3) == 0) {
            // This runs with a 1 in 3 chance per call.
            level.m_7106_(ParticleTypes.f_123762_, pos.m_123341_() + 0.5D,
                    pos.m_123342_() + 1.05D, pos.m_123343_() + 0.5D, 0.0D, 0.03D, 0.0D);
        }
        // The sound plays with a 1 in 10 chance per call.
        if (random.m_188503_(10) == 0) {
            level.m_7785_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
                    SoundEvents.f_11715_, SoundSource.BLOCKS, 0.8F, 1.0F, false);
        }
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is applied as the rotation it gives for the current facing.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, LIT);
    }
}
