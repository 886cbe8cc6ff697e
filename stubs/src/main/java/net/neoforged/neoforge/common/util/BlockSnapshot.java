// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The block state and block-entity data at a position, taken to tell listeners of it or to put it back. */
public class BlockSnapshot {
    private final ResourceKey<Level> dim;
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;
    private final CompoundTag nbt;

    private BlockSnapshot(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos, BlockState state, CompoundTag nbt) {
        this.dim = dim;
        this.level = level;
        this.pos = pos.immutable();
        this.state = state;
        this.nbt = nbt;
    }

    public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        return new BlockSnapshot(dim, level, pos, level.getBlockState(pos),
                blockEntity == null ? null : blockEntity.saveWithoutMetadata(((Level) level).registryAccess()));
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** The state when the snapshot was taken. */
    public BlockState getState() {
        return state;
    }

    /** The state the level holds now. */
    public BlockState getCurrentState() {
        return level.getBlockState(pos);
    }

    /** Puts the state back, and the block entity's data with it. */
    public boolean restore(int flags) {
        Level target = (Level) level;
        target.setBlock(pos, state, flags);
        BlockEntity blockEntity = target.getBlockEntity(pos);
        if (nbt != null && blockEntity != null) {
            blockEntity.loadWithComponents(nbt, target.registryAccess());
        }
        return true;
    }
}
