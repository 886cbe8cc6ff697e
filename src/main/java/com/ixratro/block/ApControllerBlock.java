/*
 * Defines one block class for the agriculture, livestock and slime farm controllers, with each
 * instance fixed to a Kind at construction. The Kind picks which block entity newBlockEntity
 * creates and which server-side ticker getTicker returns. The two choices must agree, because each
 * ticker casts to the entity class of its branch. The block faces the placer and carries an ACTIVE
 * flag that starts false. On the server, a right-click opens the block entity's menu, and
 * replacing the block releases its chunks and drops its upgrade and inventory slots.
 */
package com.ixratro.block;

import com.ixratro.block.entity.ApAgricultureBlockEntity;
import com.ixratro.block.entity.ApControllerBlockEntity;
import com.ixratro.block.entity.ApLivestockBlockEntity;
import com.ixratro.block.entity.ApSlimeFarmBlockEntity;
import com.ixratro.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * A controller block of any kind. The Kind given to the constructor decides which block entity
 * and ticker it gets.
 */
public final class ApControllerBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /**
     * Starts false in the default state; this class declares it but never changes it.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    private final Kind kind;
    /**
     * Kept per instance because simpleCodec must rebuild a block with the same Kind, which the
     * lambda in the constructor captures.
     */
    private final MapCodec<ApControllerBlock> codec;

    public ApControllerBlock(Kind kind, BlockBehaviour.Properties properties) { super(properties); this.kind = kind; codec = simpleCodec(props -> new ApControllerBlock(kind, props)); registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(ACTIVE, false)); }
    public Kind kind() { return kind; }
    @Override protected MapCodec<ApControllerBlock> codec() { return codec; }
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    /**
     * Any kind other than AGRICULTURE and SLIME_FARM gets the livestock entity.
     */
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return kind == Kind.AGRICULTURE ? new ApAgricultureBlockEntity(pos, state) : kind == Kind.SLIME_FARM ? new ApSlimeFarmBlockEntity(pos, state) : new ApLivestockBlockEntity(pos, state); }
    /**
     * Faces opposite the placer's horizontal look, so the front points back at them: a player
     * looking north places a block facing south.
     */
    @Nullable @Override public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite()); }
    @Nullable @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned on the client, so all three tick methods run only server side.
        if (level.isClientSide()) return null;
        // createTickerHelper returns a ticker only when the requested type equals the expected
        // registered type, so each lambda's cast matches the entity that newBlockEntity made for
        // the same Kind.
        return kind == Kind.AGRICULTURE
                ? createTickerHelper(type, ModBlockEntities.AP_AGRICULTURE.get(), (lvl, pos, st, be) -> ApAgricultureBlockEntity.tick(lvl, pos, st, (ApAgricultureBlockEntity) be))
                : kind == Kind.SLIME_FARM
                ? createTickerHelper(type, ModBlockEntities.AP_SLIME_FARM.get(), (lvl, pos, st, be) -> ApSlimeFarmBlockEntity.tick(lvl, pos, st, (ApSlimeFarmBlockEntity) be))
                : createTickerHelper(type, ModBlockEntities.AP_LIVESTOCK.get(), (lvl, pos, st, be) -> ApLivestockBlockEntity.tick(lvl, pos, st, (ApLivestockBlockEntity) be));
    }
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The cast to ServerPlayer depends on the client-side check before it, and the written
        // block position is the extra data that goes to the client with the menu.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof MenuProvider menu) ((ServerPlayer) player).openMenu(menu, buffer -> buffer.writeBlockPos(pos));
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server, so the hand swings
        // client side either way.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Skipped when only the state changes, as with ACTIVE or FACING, so contents are dropped
        // only when a different block replaces this one.
        if (!state.is(newState.getBlock())) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof ApControllerBlockEntity controller) {
                // Chunks are released before any items drop, and only for entities that extend the
                // shared controller class.
                controller.releaseChunks();
                ItemStackHandler upgradeSlots = controller.getUpgradeSlots();
                for (int i = 0; i < upgradeSlots.getSlots(); i++) {
                    Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), upgradeSlots.getStackInSlot(i));
                }
            }
            // The main inventory comes from the concrete entity type, since each of the three
            // exposes its own getInventory; an unknown type leaves it null and drops nothing more.
            ItemStackHandler inventory = null;
            if (blockEntity instanceof ApAgricultureBlockEntity agriculture) inventory = agriculture.getInventory();
            else if (blockEntity instanceof ApLivestockBlockEntity livestock) inventory = livestock.getInventory();
            else if (blockEntity instanceof ApSlimeFarmBlockEntity slimeFarm) inventory = slimeFarm.getInventory();
            if (inventory != null) {
                for (int i = 0; i < inventory.getSlots(); i++) {
                    Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), inventory.getStackInSlot(i));
                }
            }
        }
        // Called last because the parent removes the block entity, and the code above still has to
        // read it.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, ACTIVE); }
    @Override protected BlockState rotate(BlockState state, Rotation rotation) { return state.setValue(FACING, rotation.rotate(state.getValue(FACING))); }
    /**
     * A mirror becomes a rotation of the facing: FRONT_BACK on an east-facing block yields
     * CLOCKWISE_180, turning it west, while a north-facing block is left unchanged.
     */
    @Override protected BlockState mirror(BlockState state, Mirror mirror) { return state.rotate(mirror.getRotation(state.getValue(FACING))); }
    public enum Kind { AGRICULTURE, LIVESTOCK, SLIME_FARM }
}
