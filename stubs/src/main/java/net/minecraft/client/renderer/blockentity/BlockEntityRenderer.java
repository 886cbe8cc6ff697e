// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Draws one kind of block entity; the stand-in draws nothing. */
public interface BlockEntityRenderer<T extends BlockEntity> {
}
