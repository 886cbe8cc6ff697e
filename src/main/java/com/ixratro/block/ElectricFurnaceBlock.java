/*
 * Block for the electric furnace that adds only its own codec and block entity to what
 * GoldPoweredMachineBlock supplies.
 */
package com.ixratro.block;

import com.ixratro.block.entity.ElectricFurnaceBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The electric furnace: a gold-powered machine whose block entity smelts in three lanes. */
public final class ElectricFurnaceBlock extends GoldPoweredMachineBlock {
    /**
     * Rebuilds the block from properties alone, so this block keeps no other constructor state.
     */
    public static final MapCodec<ElectricFurnaceBlock> CODEC = simpleCodec(ElectricFurnaceBlock::new);

    public ElectricFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed block gets its own ElectricFurnaceBlockEntity.
        return new ElectricFurnaceBlockEntity(pos, state);
    }
}
