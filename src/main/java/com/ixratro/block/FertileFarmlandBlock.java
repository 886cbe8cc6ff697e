/*
 * Implements a farmland variant whose f_53243_ value starts at 7 in the default state and is set
 * back to 7 by m_213898_, which does not call the parent. For plant support, it first tries the
 * parent check. If that fails, it asks a Blocks.f_50093_ state carrying the same value. The
 * instance isFertile accepts any value above 0. The static isFertile ignores the value and checks
 * only that the state belongs to the registered FERTILE_FARMLAND block.
 */
package com.ixratro.block;

import com.ixratro.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

public final class FertileFarmlandBlock extends FarmBlock {
    public FertileFarmlandBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_53243_, Integer.valueOf(7)));
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The write happens only when the value differs, so a block already at 7 causes no state
        // update.
        if (state.m_61143_(f_53243_) != 7) {
            level.m_7731_(pos, state.m_61124_(f_53243_, Integer.valueOf(7)), 2);
        }
    }

    @Override
    public boolean canSustainPlant(BlockState state, BlockGetter level, BlockPos pos, Direction face, IPlantable plant) {
        // The Blocks.f_50093_ fallback applies only to the UP face, and other faces rely on the
        // parent result alone.
        return super.canSustainPlant(state, level, pos, face, plant)
                || face == Direction.UP && Blocks.f_50093_.m_49966_().m_61124_(f_53243_, state.m_61143_(f_53243_))
                .canSustainPlant(level, pos, face, plant);
    }

    public boolean isFertile(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_61143_(f_53243_) > 0;
    }

    public static boolean isFertile(BlockState state) {
        return state.m_60713_((Block) ModBlocks.FERTILE_FARMLAND.get());
    }
}
