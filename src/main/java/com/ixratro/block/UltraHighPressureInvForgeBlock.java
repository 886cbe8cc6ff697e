/*
 * Block for the forge that adds a LIT property on top of GoldPoweredMachineBlock's state and
 * creates its own block entity; LIT starts false, and the forge's block entity is what is lit
 * while it forges.
 */
package com.ixratro.block;

import com.ixratro.block.entity.UltraHighPressureInvForgeBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** The Ultra-High-Pressure INV Forge: a gold-powered machine that is lit while it forges. */
public final class UltraHighPressureInvForgeBlock extends GoldPoweredMachineBlock {
    /**
     * Reuses the vanilla lit property, so it shows in the block state as "lit".
     */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    public static final MapCodec<UltraHighPressureInvForgeBlock> CODEC = simpleCodec(UltraHighPressureInvForgeBlock::new);

    public UltraHighPressureInvForgeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Starts from the default state the superclass registered, so the parent's default values
        // stay and only LIT is added as false.
        registerDefaultState(defaultBlockState().setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed block gets its own forge block entity.
        return new UltraHighPressureInvForgeBlockEntity(pos, state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The super call keeps the parent's properties; adding LIT after it extends that state
        // rather than replacing it.
        super.createBlockStateDefinition(builder);
        builder.add(LIT);
    }
}
