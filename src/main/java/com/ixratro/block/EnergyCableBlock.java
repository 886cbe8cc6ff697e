/*
 * Defines a cable block whose six boolean state properties record, for each side, whether the
 * neighbor there is another cable or yields ForgeCapabilities.ENERGY through
 * ForgeCapabilityUtil.find. connectedState fills in all six on placement. After that, m_7417_
 * refreshes one side at a time as neighbors change, and both paths use canConnect. m_5940_ packs
 * the six flags into a six-bit index into SHAPES, a table built once at class load, and m_5939_
 * returns the same shape. Ticking goes through EnergyCableBlockEntity.tick.
 */
package com.ixratro.block;

import com.ixratro.block.entity.EnergyCableBlockEntity;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.util.ForgeCapabilityUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import org.jetbrains.annotations.Nullable;

public final class EnergyCableBlock extends BaseEntityBlock {
    public static final BooleanProperty NORTH = BlockStateProperties.f_61368_;
    public static final BooleanProperty SOUTH = BlockStateProperties.f_61370_;
    public static final BooleanProperty EAST = BlockStateProperties.f_61369_;
    public static final BooleanProperty WEST = BlockStateProperties.f_61371_;
    public static final BooleanProperty UP = BlockStateProperties.f_61366_;
    public static final BooleanProperty DOWN = BlockStateProperties.f_61367_;

    private static final VoxelShape CORE = Block.m_49796_(5.0D, 5.0D, 5.0D, 11.0D, 11.0D, 11.0D);

    /**
     * SHAPES must stay declared after CORE, because static fields initialize in text order and
     * createShapes reads CORE, which would still be null if this line came first.
     */
    private static final VoxelShape[] SHAPES = createShapes();

    public EnergyCableBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every side starts unconnected, and m_5573_ then recomputes all six through
        // connectedState.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(NORTH, false)
                .m_61124_(SOUTH, false)
                .m_61124_(EAST, false)
                .m_61124_(WEST, false)
                .m_61124_(UP, false)
                .m_61124_(DOWN, false));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EnergyCableBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when level.m_5776_() holds or when type is not
        // ModBlockEntities.ENERGY_CABLE. The type check is what lets the lambda cast blockEntity
        // to EnergyCableBlockEntity.
        if (level.m_5776_() || type != ModBlockEntities.ENERGY_CABLE.get()) {
            return null;
        }

        return (tickerLevel, pos, tickerState, blockEntity) -> EnergyCableBlockEntity.tick(tickerLevel, pos, tickerState, (EnergyCableBlockEntity) blockEntity);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return connectedState(m_49966_(), context.m_43725_(), context.m_8083_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only the property for direction is recomputed, by querying neighborPos from side
        // direction.m_122424_(). The other five sides keep their values.
        return state.m_61124_(property(direction), canConnect(level, neighborPos, direction.m_122424_()));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Each connected side sets bit 1 << ordinal. The exhaustive six-case switch in property
        // shows Direction has exactly six constants, so ordinals run 0 to 5 and index stays within
        // 0 to 63. With every side connected the index is 63, and with none it is 0, which selects
        // the core box alone.
        int index = (state.m_61143_(DOWN) ? 1 << Direction.DOWN.ordinal() : 0)
                | (state.m_61143_(UP) ? 1 << Direction.UP.ordinal() : 0)
                | (state.m_61143_(NORTH) ? 1 << Direction.NORTH.ordinal() : 0)
                | (state.m_61143_(SOUTH) ? 1 << Direction.SOUTH.ordinal() : 0)
                | (state.m_61143_(WEST) ? 1 << Direction.WEST.ordinal() : 0)
                | (state.m_61143_(EAST) ? 1 << Direction.EAST.ordinal() : 0);
        return SHAPES[index];
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Delegating means both methods return the same cached shape for any state.
        return m_5940_(state, level, pos, context);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(NORTH, SOUTH, EAST, WEST, UP, DOWN);
    }

    private static BlockState connectedState(BlockState state, Level level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            // Each side is queried at pos.m_121945_(direction) from side direction.m_122424_(),
            // the same query m_7417_ makes for a single side.
            state = state.m_61124_(property(direction), canConnect(level, pos.m_121945_(direction), direction.m_122424_()));
        }
        return state;
    }

    private static boolean canConnect(LevelAccessor level, BlockPos pos, Direction side) {
        // A neighboring cable connects with no side or capability check.
        if (level.m_8055_(pos).m_60734_() instanceof EnergyCableBlock) {
            return true;
        }
        // Non-cable neighbors can connect only when level is a Level, since
        // ForgeCapabilityUtil.find takes a Level. For any other LevelAccessor they stay
        // unconnected.
        return level instanceof Level actual
                && ForgeCapabilityUtil.find(actual, ForgeCapabilities.ENERGY, pos, side) != null;
    }

    private static BooleanProperty property(Direction direction) {
        return switch (direction) {
            case NORTH -> NORTH;
            case SOUTH -> SOUTH;
            case EAST -> EAST;
            case WEST -> WEST;
            case UP -> UP;
            case DOWN -> DOWN;
        };
    }

    private static VoxelShape[] createShapes() {
        // Entry i holds the shape for the sides whose bits are set in i, using the bit layout of
        // m_5940_. For example, with only the DOWN and UP bits set, the core gets arms spanning 0
        // to 5 and 11 to 16 on the second coordinate.
        VoxelShape[] shapes = new VoxelShape[64];
        for (int i = 0; i < shapes.length; i++) {
            VoxelShape shape = CORE;
            if ((i & (1 << Direction.DOWN.ordinal())) != 0) {
                shape = Shapes.m_83110_(shape, Block.m_49796_(5.0D, 0.0D, 5.0D, 11.0D, 5.0D, 11.0D));
            }
            if ((i & (1 << Direction.UP.ordinal())) != 0) {
                shape = Shapes.m_83110_(shape, Block.m_49796_(5.0D, 11.0D, 5.0D, 11.0D, 16.0D, 11.0D));
            }
            if ((i & (1 << Direction.NORTH.ordinal())) != 0) {
                shape = Shapes.m_83110_(shape, Block.m_49796_(5.0D, 5.0D, 0.0D, 11.0D, 11.0D, 5.0D));
            }
            if ((i & (1 << Direction.SOUTH.ordinal())) != 0) {
                shape = Shapes.m_83110_(shape, Block.m_49796_(5.0D, 5.0D, 11.0D, 11.0D, 11.0D, 16.0D));
            }
            if ((i & (1 << Direction.WEST.ordinal())) != 0) {
                shape = Shapes.m_83110_(shape, Block.m_49796_(0.0D, 5.0D, 5.0D, 5.0D, 11.0D, 11.0D));
            }
            if ((i & (1 << Direction.EAST.ordinal())) != 0) {
                shape = Shapes.m_83110_(shape, Block.m_49796_(11.0D, 5.0D, 5.0D, 16.0D, 11.0D, 11.0D));
            }
            // Each shape goes through m_83296_ once here, so a lookup in m_5940_ does no shape
            // work.
            shapes[i] = shape.m_83296_();
        }
        return shapes;
    }
}
