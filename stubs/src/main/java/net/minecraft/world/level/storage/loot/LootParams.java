// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

/** What a loot roll knows: here the level and the broken block's block entity. */
public class LootParams {
    public static class Builder {
        private final ServerLevel level;
        private BlockEntity blockEntity;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public ServerLevel getLevel() {
            return level;
        }

        /** Stand-in only: the broken block's block entity, or null. */
        public Builder withBlockEntity(BlockEntity blockEntity) {
            this.blockEntity = blockEntity;
            return this;
        }

        public BlockEntity getBlockEntity() {
            return blockEntity;
        }
    }
}
