/*
 * A rocket that stands height blocks tall, where PART numbers the segments from 0 at the base
 * upward. Placement checks that the column fits and is free, then setPlacedBy fills in the upper
 * segments and copies the item's durability into the base. Only the base segment has a block
 * entity. updateShape turns a segment to air when the block below or above is not the expected
 * neighbouring part, so breaking one segment brings down the rest through neighbour updates.
 * removeWithoutDrops clears the whole column from its base without dropping items.
 */
package com.ixratro.block;

import com.ixratro.block.entity.SatelliteRocketBlockEntity;
import com.ixratro.item.SatelliteRocketItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public final class SatelliteRocketBlock extends Block implements EntityBlock {
    /**
     * PART spans 0 to 3, so at most four segments can be told apart.
     */
    public static final IntegerProperty PART = IntegerProperty.create("part", 0, 3);
    /**
     * The engine is the body column plus two thin crossing fins, 7 pixels high, in 16ths of a
     * block.
     */
    private static final VoxelShape ENGINE = Shapes.or(
            box(4, 0, 4, 12, 16, 12),
            box(7.5, 0, 1.0, 8.5, 7, 15.0),
            box(1.0, 0, 7.5, 15.0, 7, 8.5));
    private static final VoxelShape BODY = box(4, 0, 4, 12, 16, 12);
    private static final VoxelShape NOSE = box(5, 0, 5, 11, 14, 11);
    private final int tier;
    private final int height;

    public SatelliteRocketBlock(int tier, int height, BlockBehaviour.Properties properties) { super(properties); this.tier = tier; this.height = height; registerDefaultState(stateDefinition.any().setValue(PART, 0)); }

    public int tier() { return tier; }
    public int height() { return height; }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(PART); }
    @Nullable @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos base = context.getClickedPos(); Level level = context.getLevel();
        // Rejects a column whose top would reach the build limit: height 3 at y 318 with a limit
        // of 320 gives 318 + 2 = 320, so placement fails.
        if (base.getY() + height - 1 >= level.getMaxBuildHeight()) return null;
        // Starts at 1 because placement is already targeting the base position; any
        // non-replaceable block above cancels placement.
        for (int i = 1; i < height; i++) if (!level.getBlockState(base.above(i)).canBeReplaced(context)) return null;
        return defaultBlockState();
    }

    @Override public void setPlacedBy(Level level, BlockPos base, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Fills segments from the bottom up, so each new segment's neighbour update finds the
        // correct part below it.
        for (int i = 1; i < height; i++) level.setBlock(base.above(i), defaultBlockState().setValue(PART, i), Block.UPDATE_ALL);
        if (level.getBlockEntity(base) instanceof SatelliteRocketBlockEntity rocket) rocket.set(SatelliteRocketItem.durability(stack), SatelliteRocketItem.maxDurability(stack));
    }

    /**
     * Only part 0 gets a block entity, and it alone holds the durability.
     */
    @Nullable @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return state.getValue(PART) == 0 ? new SatelliteRocketBlockEntity(pos, state) : null; }

    public static void removeWithoutDrops(Level level, BlockPos base) {
        BlockState state = level.getBlockState(base);
        if (!(state.getBlock() instanceof SatelliteRocketBlock rocket)) return;
        // notify clients, keep neighbour shapes and suppress drops
        int flags = 50;
        // Walks from the top segment down, touching only positions that still hold this rocket,
        // and removes each block entity before the position becomes air.
        for (int y = rocket.height - 1; y >= 0; y--) { BlockPos pos = base.above(y); if (level.getBlockState(pos).is(rocket)) { level.removeBlockEntity(pos); level.setBlock(pos, Blocks.AIR.defaultBlockState(), flags); } }
        // Neighbour updates are sent for each former segment only once the whole column is air.
        for (int y = 0; y < rocket.height; y++) level.blockUpdated(base.above(y), Blocks.AIR);
    }

    @Override public BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        int part = state.getValue(PART);
        // Parts at or above this block's height can exist because PART allows up to 3, and they
        // are turned into air.
        if (part >= height) return Blocks.AIR.defaultBlockState();
        // With height 3, part 1 needs part 0 directly below it; breaking the base gives part 1 air
        // there, so it becomes air and in turn removes part 2.
        if (direction == Direction.DOWN && part > 0 && (!neighbor.is(this) || neighbor.getValue(PART) != part - 1)) return Blocks.AIR.defaultBlockState();
        if (direction == Direction.UP && part < height - 1 && (!neighbor.is(this) || neighbor.getValue(PART) != part + 1)) return Blocks.AIR.defaultBlockState();
        return state;
    }
    /**
     * Part 0 is tested first, so a one-block rocket gets the engine shape and not the nose.
     */
    @Override public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { int part = state.getValue(PART); return part == 0 ? ENGINE : part == height - 1 ? NOSE : BODY; }
    @Override public boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) { return true; }

    /**
     * Clamps the part into 0 to height - 1: with height 3, segment(5) gives part 2 and segment(-1)
     * gives part 0.
     */
    public BlockState segment(int part) { return defaultBlockState().setValue(PART, Math.max(0, Math.min(height - 1, part))); }
}
