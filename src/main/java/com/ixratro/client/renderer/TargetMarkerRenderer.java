/*
 * Draws a TargetMarkerEntity as a box outline from 0,0,0 to 1,1,1 through
 * WorldVolumeOutlineRenderer with NORMAL status, then defers to the superclass.
 */
package com.ixratro.client.renderer;

import com.ixratro.entity.TargetMarkerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public final class TargetMarkerRenderer extends EntityRenderer<TargetMarkerEntity> {
    public TargetMarkerRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Sets f_114477_ to 0.0F, where GoldenRocketRenderer uses 0.15F.
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(TargetMarkerEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The box corners are given in the pose stack as passed in, so the outline spans one unit
        // on each axis from the entity's render origin.
        WorldVolumeOutlineRenderer.renderBox(poseStack, buffer, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0, WorldVolumeOutlineRenderer.Status.NORMAL);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(TargetMarkerEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
