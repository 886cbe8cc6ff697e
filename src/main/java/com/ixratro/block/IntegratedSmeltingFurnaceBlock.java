/*
 * Defines a furnace-like block with a block entity and a state made of a horizontal facing and a
 * lit flag. On the server, getTicker hands each tick to the entity's static tick method. A
 * right-click asks the entity to open its menu for the player. When the block is replaced by a
 * different block, the entity's collected drops are spilled at its position. On the client,
 * animateTick shows flames on the front face while LIT is true, with a chance of smoke on top and
 * a crackle sound.
 */
package com.ixratro.block;

import com.ixratro.block.entity.IntegratedSmeltingFurnaceBlockEntity;
import com.ixratro.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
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
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /** lit：为 true 时驱动粒子与音效。 */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    /**
     * Built by simpleCodec from the block properties alone and returned by codec(); the block
     * keeps no other fields to serialise.
     */
    public static final MapCodec<IntegratedSmeltingFurnaceBlock> CODEC = simpleCodec(IntegratedSmeltingFurnaceBlock::new);

    public IntegratedSmeltingFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is north-facing and unlit; getStateForPlacement replaces only FACING,
        // so a newly placed furnace starts unlit.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new IntegratedSmeltingFurnaceBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
            BlockEntityType<T> type) {
        // The ticker is null on the client, so the entity's tick runs only on the server, and only
        // for the registered furnace entity type.
        if (level.isClientSide()) {
            return null;
        }
        return type == ModBlockEntities.INTEGRATED_SMELTING_FURNACE.get()
                ? (tickerLevel, pos, blockState, blockEntity) ->
                        IntegratedSmeltingFurnaceBlockEntity.tick(tickerLevel, pos, blockState,
                                (IntegratedSmeltingFurnaceBlockEntity) blockEntity)
                : null;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces the placer: a player looking north gives FACING south.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hitResult) {
        // The menu opens only on the server and only if the entity at pos is a furnace entity;
        // success is still returned when either check fails.
        if (player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof IntegratedSmeltingFurnaceBlockEntity furnace) {
            furnace.openMenu(serverPlayer);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A state change within the same block, such as LIT toggling, keeps this false, so items
        // drop only when the block itself is replaced or removed. The drops are gathered before
        // super.onRemove runs, because that call removes the block entity.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof IntegratedSmeltingFurnaceBlockEntity furnace) {
                for (ItemStack stack : furnace.collectDrops()) {
                    Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
                }
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.getValue(LIT)) {
            return;
        }
        Direction facing = state.getValue(FACING);
        // With FACING east (stepX 1, stepZ 0), x is pos.x + 1.02, just past the east face, and z
        // stays at the centre; y falls between 0.35 and 0.65 above the block's base.
        double x = pos.getX() + 0.5D + facing.getStepX() * 0.52D;
        double y = pos.getY() + 0.35D + random.nextDouble() * 0.3D;
        double z = pos.getZ() + 0.5D + facing.getStepZ() * 0.52D;
        // side lies in [-0.25, 0.25) and is applied only along the face. For an east-facing block
        // (X axis), offsetX is 0 and offsetZ is side.
        double side = (random.nextDouble() - 0.5D) * 0.5D;
        double offsetX = facing.getAxis() == Direction.Axis.X ? 0.0D : side;
        double offsetZ = facing.getAxis() == Direction.Axis.Z ? 0.0D : side;
        level.addParticle(ParticleTypes.FLAME, x + offsetX, y, z + offsetZ, 0.0D, 0.0D, 0.0D);

        // 偶尔在顶部额外生成一个缓慢上升的粒子
        if (random.nextInt(3) == 0) {
            // Each animateTick call has a one-in-three chance of smoke, given a small upward
            // velocity of 0.03.
            level.addParticle(ParticleTypes.SMOKE, pos.getX() + 0.5D,
                    pos.getY() + 1.05D, pos.getZ() + 0.5D, 0.0D, 0.03D, 0.0D);
        }
        // There is a one-in-ten chance of the crackle, played only locally and without distance
        // delay.
        if (random.nextInt(10) == 0) {
            level.playLocalSound(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D,
                    SoundEvents.BLASTFURNACE_FIRE_CRACKLE, SoundSource.BLOCKS, 0.8F, 1.0F, false);
        }
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // A mirror is turned into the rotation it implies for the current facing, and the state is
        // then rotated by it.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or the setValue calls in the constructor and in
        // placement would fail.
        builder.add(FACING, LIT);
    }
}
