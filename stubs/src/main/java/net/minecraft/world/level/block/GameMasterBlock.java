// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.block;

/** A block only operators may place or break (command and structure blocks). */
public interface GameMasterBlock {
}
