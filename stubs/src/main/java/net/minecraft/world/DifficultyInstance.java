// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world;

/** How hard the game is at a place; the stand-in's world has one difficulty everywhere. */
public class DifficultyInstance {
}
