/*
 * A carrot crop whose seed and harvest are both one item supplied at construction, with drops
 * computed in code rather than read from a loot table.
 */
package com.ixratro.block;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CarrotBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

public final class CultivatedCarrotCropBlock extends CarrotBlock {
    /**
     * Resolved only when needed, so the item may be registered after this block.
     */
    private final Supplier<? extends ItemLike> carrot;

    public CultivatedCarrotCropBlock(BlockBehaviour.Properties properties, Supplier<? extends ItemLike> carrot) {
        super(properties);
        this.carrot = carrot;
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return carrot.get();
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // A fully grown crop drops 2 + nextInt(3), which is 2 to 4, and any younger stage drops
        // exactly 1.
        int count = this.isMaxAge(state) ? 2 + builder.getLevel().random.nextInt(3) : 1;
        return List.of(new ItemStack(carrot.get().asItem(), count));
    }
}
