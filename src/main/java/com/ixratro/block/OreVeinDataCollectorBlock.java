/*
 * A block with a horizontal facing and a lit flag that owns an OreVeinDataCollectorBlockEntity. It
 * creates that entity and passes server-side ticks to the entity's static tick method. A use
 * without an item opens the entity's menu for a server player, and the entity's collected items
 * drop when the block is replaced by a different block. The LIT value drives only client particles
 * here: while it is set, a dust particle circles the top face once every 40 game ticks and enchant
 * particles sometimes fall toward it.
 */
package com.ixratro.block;

import com.ixratro.block.entity.OreVeinDataCollectorBlockEntity;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public final class OreVeinDataCollectorBlock extends BaseEntityBlock {
    /**
     * Reusing the vanilla horizontal facing property limits FACING to the four horizontal
     * directions.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    /**
     * Built by simpleCodec from the Properties constructor and returned by codec().
     */
    public static final MapCodec<OreVeinDataCollectorBlock> CODEC = simpleCodec(OreVeinDataCollectorBlock::new);

    /**
     * Dust colour as RGB components in 0..1 with scale 0.7, used for the circling particle in
     * animateTick.
     */
    private static final DustParticleOptions SCAN = new DustParticleOptions(new Vector3f(0.4F, 0.95F, 0.9F), 0.7F);

    public OreVeinDataCollectorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The block starts unlit, so animateTick emits nothing until a state with LIT true is set.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OreVeinDataCollectorBlockEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // When level.isClientSide() is true no ticker is returned, so the block entity's tick runs only
        // in the other kind of level.
        if (level.isClientSide()) {
            return null;
        }
        // createTickerHelper returns the lambda only when type matches the registered collector
        // type, so the cast inside runs only for that type.
        return createTickerHelper(type, ModBlockEntities.ORE_VEIN_DATA_COLLECTOR.get(),
                (tickerLevel, tickerPos, tickerState, blockEntity) ->
                        OreVeinDataCollectorBlockEntity.tick(tickerLevel, tickerPos, tickerState, (OreVeinDataCollectorBlockEntity) blockEntity));
    }

    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Opposite of the player's horizontal direction, so the front faces the player: a player
        // looking north places the block facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                     BlockHitResult hit) {
        // On the client the player is not a ServerPlayer, so nothing opens there, but sidedSuccess
        // still reports success on both sides.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof OreVeinDataCollectorBlockEntity collector) {
            collector.openMenu(serverPlayer);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The block check skips state-only changes such as toggling LIT or rotating, so the
        // inventory is not dropped while the block stays in place.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof OreVeinDataCollectorBlockEntity collector) {
            for (ItemStack stack : collector.collectDrops()) {
                if (!stack.isEmpty()) {
                    Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
                }
            }
        }
        // The drops come before the super call because the base removal discards the block entity
        // when the block changes.
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.getValue(LIT)) {
            return;
        }
        // Maps game time to one full turn every 40 ticks: at time 10 the angle is 10/40·2π = π/2,
        // giving x at the centre and z at centre + 0.42.
        double angle = (level.getGameTime() % 40) / 40.0 * Math.PI * 2.0;
        double x = pos.getX() + 0.5 + Math.cos(angle) * 0.42;
        double z = pos.getZ() + 0.5 + Math.sin(angle) * 0.42;
        // Spawns just above the top face at y + 1.05, drifting down at 0.04.
        level.addParticle(SCAN, x, pos.getY() + 1.05, z, 0.0, -0.04, 0.0);
        // About one call in four also adds an enchant particle from 1.6 above the base, with a
        // horizontal spread of ±0.3.
        if (random.nextInt(4) == 0) {
            level.addParticle(ParticleTypes.ENCHANT, pos.getX() + 0.5, pos.getY() + 1.6, pos.getZ() + 0.5,
                    (random.nextDouble() - 0.5) * 0.6, -0.9, (random.nextDouble() - 0.5) * 0.6);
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
        builder.add(FACING, LIT);
    }
}
