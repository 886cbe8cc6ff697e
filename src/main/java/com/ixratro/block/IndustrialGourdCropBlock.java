package com.ixratro.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A gourd stem: it ages like a crop, and {@link #ATTACHED} marks a mature stem whose fruit stands
 * beside it. The stem itself is never the harvest.
 */
public class IndustrialGourdCropBlock extends CropBlock {
    public static final BooleanProperty ATTACHED = BlockStateProperties.ATTACHED;

    public IndustrialGourdCropBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(ATTACHED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(ATTACHED);
    }
}
