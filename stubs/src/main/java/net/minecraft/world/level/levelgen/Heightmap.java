// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    /** MOTION_BLOCKING: the highest block that is not air. */
    public enum Types {
        MOTION_BLOCKING
    }
}
