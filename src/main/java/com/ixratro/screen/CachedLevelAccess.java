package com.ixratro.screen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;

/** One ContainerLevelAccess kept while its level and position stay the same, so stillValid allocates nothing each tick. */
public final class CachedLevelAccess {
    private Level level;
    private BlockPos pos;
    private ContainerLevelAccess access;

    public ContainerLevelAccess get(Level level, BlockPos pos) {
        if (access == null || this.level != level || !pos.equals(this.pos)) {
            this.level = level;
            this.pos = pos;
            this.access = ContainerLevelAccess.create(level, pos);
        }
        return access;
    }
}
