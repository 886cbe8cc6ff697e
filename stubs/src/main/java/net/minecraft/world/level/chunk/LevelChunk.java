// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.chunk;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/** One 16 x 16 column of a level: here the block entities standing in it, and whether it changed since its last save. */
public class LevelChunk {
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final ChunkPos pos;
    private final Set<ChunkPos> unsavedChunks;

    public LevelChunk(Map<BlockPos, BlockEntity> blockEntities, ChunkPos pos, Set<ChunkPos> unsavedChunks) {
        this.blockEntities = blockEntities;
        this.pos = pos;
        this.unsavedChunks = unsavedChunks;
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return blockEntities;
    }

    /** True while the chunk holds changes that its last save did not write. */
    public boolean isUnsaved() {
        return unsavedChunks.contains(pos);
    }

    /** A save writes the chunk and marks it saved with false. */
    public void setUnsaved(boolean unsaved) {
        if (unsaved) {
            unsavedChunks.add(pos);
        } else {
            unsavedChunks.remove(pos);
        }
    }
}
