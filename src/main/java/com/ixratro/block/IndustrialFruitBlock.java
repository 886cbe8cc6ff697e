package com.ixratro.block;

import net.minecraft.world.level.block.Block;

/** The whole fruit an {@link IndustrialGourdCropBlock} grows beside itself; harvested like a melon. */
public class IndustrialFruitBlock extends Block {
    public IndustrialFruitBlock(Properties properties) {
        super(properties);
    }
}
