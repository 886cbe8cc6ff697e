package com.ixratro.block;

import com.ixratro.block.entity.ApAgricultureBlockEntity;
import com.ixratro.block.entity.ApControllerBlockEntity;
import com.ixratro.block.entity.ApLivestockBlockEntity;
import com.ixratro.registry.ModBlockEntities;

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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * A controller block of either kind. The Kind given to the constructor decides which block entity
 * and ticker it gets.
 */
public final class ApControllerBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");
    private final Kind kind;

    public ApControllerBlock(Kind kind, BlockBehaviour.Properties properties) { super(properties); this.kind = kind; m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(ACTIVE, false)); }
    public Kind kind() { return kind; }
    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    /**
     * Any kind other than AGRICULTURE gets the livestock entity.
     */
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return kind == Kind.AGRICULTURE ? new ApAgricultureBlockEntity(pos, state) : new ApLivestockBlockEntity(pos, state); }
    /**
     * FACING is set opposite the placer's horizontal look direction, so the front faces the
     * player.
     */
    @Nullable @Override public BlockState m_5573_(BlockPlaceContext context) { return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()); }
    @Nullable @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticking is server-only, so clients get no ticker.
        if (level.m_5776_()) return null;
        // A ticker is returned only when the requested type matches this kind's registered type.
        // That keeps the cast inside each lambda valid.
        return kind == Kind.AGRICULTURE
                ? m_152132_(type, ModBlockEntities.AP_AGRICULTURE.get(), (lvl, pos, st, be) -> ApAgricultureBlockEntity.tick(lvl, pos, st, (ApAgricultureBlockEntity) be))
                : m_152132_(type, ModBlockEntities.AP_LIVESTOCK.get(), (lvl, pos, st, be) -> ApLivestockBlockEntity.tick(lvl, pos, st, (ApLivestockBlockEntity) be));
    }
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The screen is opened from the server. The block position goes into the buffer so the
        // client-side menu can find this entity.
        if (!level.m_5776_() && level.m_7702_(pos) instanceof MenuProvider menu) NetworkHooks.openScreen((ServerPlayer) player, menu, (Consumer<FriendlyByteBuf>) buffer -> buffer.m_130064_(pos));
        return InteractionResult.m_19078_(level.m_5776_());
    }
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // This runs only when the block itself is replaced. Changing FACING or toggling ACTIVE
        // keeps the contents and the held chunks.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof ApControllerBlockEntity controller) {
                // Held chunks are released before anything drops, so removing the controller never
                // leaves them held.
                controller.releaseChunks();
                ItemStackHandler upgradeSlots = controller.getUpgradeSlots();
                for (int i = 0; i < upgradeSlots.getSlots(); i++) {
                    Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), upgradeSlots.getStackInSlot(i));
                }
            }
            // The inventory is looked up by concrete entity type. Any other entity drops only its
            // upgrades.
            ItemStackHandler inventory = null;
            if (blockEntity instanceof ApAgricultureBlockEntity agriculture) inventory = agriculture.getInventory();
            else if (blockEntity instanceof ApLivestockBlockEntity livestock) inventory = livestock.getInventory();
            if (inventory != null) {
                for (int i = 0; i < inventory.getSlots(); i++) {
                    Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), inventory.getStackInSlot(i));
                }
            }
        }
        // The parent call comes last because the drops above still read the block entity.
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING, ACTIVE); }
    @Override public BlockState m_6843_(BlockState state, Rotation rotation) { return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING))); }
    @Override public BlockState m_6943_(BlockState state, Mirror mirror) { return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING))); }
    public enum Kind { AGRICULTURE, LIVESTOCK }
}
