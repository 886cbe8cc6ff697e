// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** The square edge of a level, centred on 0, 0 with the vanilla default size. */
public class WorldBorder {
    private final double size = 5.999997E7D;

    public boolean isWithinBounds(BlockPos pos) {
        return isWithinBounds(pos.getX(), pos.getZ());
    }

    public boolean isWithinBounds(double x, double z) {
        return x >= -size / 2 && x < size / 2 && z >= -size / 2 && z < size / 2;
    }
}
