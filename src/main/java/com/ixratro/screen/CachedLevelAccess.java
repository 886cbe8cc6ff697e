package com.ixratro.screen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;

/** A menu's level access, made once and reused while the level and position stay the same. */
public final class CachedLevelAccess {
    private Level level;
    private BlockPos pos;
    private ContainerLevelAccess access;

    public ContainerLevelAccess get(Level level, BlockPos pos) {
        if (access == null || level != this.level || !pos.equals(this.pos)) {
            this.level = level;
            this.pos = pos;
            access = ContainerLevelAccess.create(level, pos);
        }
        return access;
    }
}
