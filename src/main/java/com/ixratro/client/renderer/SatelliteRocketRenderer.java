/*
 * Draws a satellite rocket entity as a vertical stack of its rocket block's segment states rather
 * than with a model of its own. The entity's tier picks the block, and the block gives the height
 * and the state of each segment. Segments are drawn from the entity's feet upward before the base
 * entity renderer runs.
 */
package com.ixratro.client.renderer;

import com.ixratro.block.SatelliteRocketBlock;
import com.ixratro.entity.SatelliteRocketEntity;
import com.ixratro.registry.ModBlocks;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Block;

public final class SatelliteRocketRenderer
    extends EntityRenderer<SatelliteRocketEntity> {
    private final BlockRenderDispatcher blocks;

    public SatelliteRocketRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blocks = context.getBlockRenderDispatcher();
        // A zero radius means no shadow is drawn under the rocket.
        this.shadowRadius = 0.0F;
    }

    @Override
    public void render(
        SatelliteRocketEntity rocket,
        float entityYaw,
        float partialTick,
        PoseStack poseStack,
        MultiBufferSource buffer,
        int packedLight) {
        // Tiers 2 and 3 pick the medium and large rockets. Any other value, including 1 or one out
        // of range, falls back to the small rocket.
        Block block = switch (rocket.tier()) {
            case 2 -> ModBlocks.MEDIUM_SATELLITE_ROCKET.get();
            case 3 -> ModBlocks.LARGE_SATELLITE_ROCKET.get();
            default -> ModBlocks.SMALL_SATELLITE_ROCKET.get();
        };
        // A block of another type has no height or segments to read, so nothing is drawn and
        // super.render is skipped too.
        if (!(block instanceof SatelliteRocketBlock rocketBlock)) {
            return;
        }
        poseStack.pushPose();
        // A block model spans 0 to 1, so this half-block shift centres it on the entity in x and
        // z.
        poseStack.translate(-0.5D, 0.0D, -0.5D);
        for (int part = 0; part < rocketBlock.height(); part++) {
            // A fixed packed light is passed instead of packedLight, so the rocket's brightness
            // does not follow the world light where it stands.
            blocks.renderSingleBlock(
                rocketBlock.segment(part),
                poseStack,
                buffer,
                15728880,
                OverlayTexture.NO_OVERLAY);
            // Each segment sits one block above the last, so a height of 3 spans y 0 to 3 above
            // the entity.
            poseStack.translate(0.0D, 1.0D, 0.0D);
        }
        poseStack.popPose();
        super.render(rocket, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(SatelliteRocketEntity rocket) {
        // The geometry comes from block models, so the block atlas is reported as the texture.
        return InventoryMenu.BLOCK_ATLAS;
    }
}
