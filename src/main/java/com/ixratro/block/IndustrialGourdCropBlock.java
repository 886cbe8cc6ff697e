package com.ixratro.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A gourd stem: it ages like a crop, and once mature grows its fruit on an open neighbouring
 * cell and turns {@link #ATTACHED} on. The stem itself is never the harvest.
 */
public class IndustrialGourdCropBlock extends CropBlock {
    public static final BooleanProperty ATTACHED = BlockStateProperties.ATTACHED;
    private static final Direction[] SIDES = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
    private final Supplier<? extends IndustrialFruitBlock> fruit;

    public IndustrialGourdCropBlock(Supplier<? extends IndustrialFruitBlock> fruit, Properties properties) {
        super(properties);
        this.fruit = fruit;
        registerDefaultState(defaultBlockState().setValue(ATTACHED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(ATTACHED);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return !isMaxAge(state) || !state.getValue(ATTACHED);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!isMaxAge(state)) {
            super.randomTick(state, level, pos, random);
            return;
        }
        if (state.getValue(ATTACHED)) {
            return;
        }
        BlockPos target = pos.relative(SIDES[random.nextInt(SIDES.length)]);
        if (level.getBlockState(target).isAir() && !level.getBlockState(target.below()).isAir()) {
            level.setBlock(target, fruit.get().defaultBlockState(), 3);
            level.setBlock(pos, state.setValue(ATTACHED, true), 3);
        }
    }
}
