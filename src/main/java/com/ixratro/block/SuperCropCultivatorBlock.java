/*
 * A block with a horizontal facing and an active flag that owns a SuperCropCultivatorBlockEntity.
 * It creates that entity and passes server-side ticks to the entity's static tick method. On the
 * server, a use without an item opens the entity as a menu, and the entity's collected items drop
 * when the block is replaced by a different block. Here ACTIVE affects only client particles: an
 * active block emits rising dust with occasional end-rod and portal particles, while an inactive
 * one rarely shows a wax particle. Placement faces the player, and rotation and mirroring
 * transform the facing.
 */
package com.ixratro.block;

import com.ixratro.block.entity.SuperCropCultivatorBlockEntity;
import com.ixratro.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public final class SuperCropCultivatorBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /**
     * A property created here under the name "active"; it has to be added in
     * createBlockStateDefinition before the constructor can set it.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    public static final MapCodec<SuperCropCultivatorBlock> CODEC = simpleCodec(SuperCropCultivatorBlock::new);

    /**
     * Dust colour as RGB components in 0..1 with scale 0.9, used for the active-state particles.
     */
    private static final DustParticleOptions NEBULA_DUST =
            new DustParticleOptions(new Vector3f(0.55F, 0.32F, 0.95F), 0.9F);

    public SuperCropCultivatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New blocks face north and start inactive, so only the sparse wax particle shows until
        // ACTIVE becomes true.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(ACTIVE, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SuperCropCultivatorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker when level.isClientSide() is true, so the block entity's tick runs only in the
        // other kind of level.
        if (level.isClientSide()) {
            return null;
        }
        // The type is compared by hand instead of through createTickerHelper; any other type gets
        // null, so the cast in the lambda is reached only for the cultivator type.
        return type == ModBlockEntities.SUPER_CROP_CULTIVATOR.get()
                ? (tickerLevel, pos, tickerState, blockEntity) ->
                SuperCropCultivatorBlockEntity.tick(tickerLevel, pos, tickerState, (SuperCropCultivatorBlockEntity) blockEntity)
                : null;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces back toward the placing player: a player looking east places the block facing
        // west.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        // Once isClientSide is false the player is cast to ServerPlayer without a check. The extra
        // buffer carries pos to the opened screen.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SuperCropCultivatorBlockEntity cultivator) {
            ((ServerPlayer) player).openMenu(cultivator, buffer -> buffer.writeBlockPos(pos));
        }
        // sidedSuccess gives success on the client and consume on the server, so the hand swings
        // even though the menu opens only server-side.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Matching blocks mean a state-only change, such as toggling ACTIVE or rotating, so the
        // contents stay put.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof SuperCropCultivatorBlockEntity cultivator) {
            // Unlike the ore vein collector, no empty-stack check is made here, so every stack
            // from collectDrops is passed to dropItemStack.
            for (ItemStack stack : cultivator.collectDrops()) {
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
            }
        }
        // The base removal comes after the drops, since it discards the block entity once the
        // block differs.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Particle origin is the centre of the top face.
        double x = pos.getX() + 0.5;
        double y = pos.getY() + 1.0;
        double z = pos.getZ() + 0.5;
        if (state.getValue(ACTIVE)) {
            // Each call adds two dust particles, each within ±0.3 of the centre horizontally and
            // up to 0.2 above the top, rising at 0.02.
            for (int i = 0; i < 2; ++i) {
                level.addParticle(NEBULA_DUST,
                        x + (random.nextDouble() - 0.5) * 0.6,
                        y + random.nextDouble() * 0.2,
                        z + (random.nextDouble() - 0.5) * 0.6,
                        0.0, 0.02, 0.0);
            }
            // About one call in three adds an end-rod particle within ±0.2 of the centre.
            if (random.nextInt(3) == 0) {
                level.addParticle(ParticleTypes.END_ROD,
                        x + (random.nextDouble() - 0.5) * 0.4,
                        y + 0.05,
                        z + (random.nextDouble() - 0.5) * 0.4,
                        0.0, 0.03, 0.0);
            }
            // About one call in six adds a portal particle from 0.3 below the top face, with
            // horizontal velocity in ±0.5 and upward velocity 0.3.
            if (random.nextInt(6) == 0) {
                level.addParticle(ParticleTypes.PORTAL,
                        x, y - 0.3, z,
                        random.nextDouble() - 0.5, 0.3, random.nextDouble() - 0.5);
            }
        } else if (random.nextInt(12) == 0) {
            // Through the else-if, only inactive blocks reach this, about one call in twelve,
            // placing a still wax particle within ±0.25 of the centre.
            level.addParticle(ParticleTypes.WAX_ON,
                    x + (random.nextDouble() - 0.5) * 0.5,
                    y,
                    z + (random.nextDouble() - 0.5) * 0.5,
                    0.0, 0.0, 0.0);
        }
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is turned into the matching rotation for the current facing and applied
        // through rotate.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or the setValue calls in the constructor would
        // throw.
        builder.add(FACING, ACTIVE);
    }
}
