// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * A crop on farmland that ages 0..7 on random ticks. Ripe, it drops its produce (the item of its
 * own id) and one to four seeds; unripe, one seed.
 */
public class CropBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(getAgeProperty(), 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockPos pos) {
        return state.getBlock() instanceof FarmBlock;
    }

    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    public int getMaxAge() {
        return 7;
    }

    public int getAge(BlockState state) {
        return state.getValue(getAgeProperty());
    }

    public BlockState getStateForAge(int age) {
        return defaultBlockState().setValue(getAgeProperty(), age);
    }

    public final boolean isMaxAge(BlockState state) {
        return getAge(state) >= getMaxAge();
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return !isMaxAge(state);
    }

    /** One age step with a chance that is higher on farmland. */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = getAge(state);
        // Speed here is only 2 on farmland and 1 elsewhere, and light is never checked; in
        // Minecraft the crop needs raw light of at least 9 and grows faster on moist and
        // surrounding farmland.
        float speed = level.getBlockState(pos.below()).getBlock() instanceof FarmBlock ? 2.0F : 1.0F;
        if (age < getMaxAge() && random.nextInt((int) (25.0F / speed) + 1) == 0) {
            level.setBlock(pos, getStateForAge(age + 1), UPDATE_CLIENTS);
        }
    }

    protected ItemLike getBaseSeedId() {
        return asItem();
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return !isMaxAge(state);
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // These drops are worked out in code here, not read from the block's loot table as in
        // Minecraft.
        ServerLevel level = params.getLevel();
        List<ItemStack> drops = new ArrayList<>();
        int seeds = 1;
        if (isMaxAge(state)) {
            Item produce = BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(this));
            if (produce != null) {
                drops.add(new ItemStack(produce));
            }
            for (int i = 0; i < 3; i++) {
                seeds += level.random.nextInt(7) < 4 ? 1 : 0;
            }
        }
        drops.add(new ItemStack(getBaseSeedId(), seeds));
        return drops;
    }
}
