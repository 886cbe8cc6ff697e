package com.ixratro.client.renderer;

import com.ixratro.client.model.IndustrialSlimeModel;
import com.ixratro.entity.IndustrialGearSlime;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The shared GeckoLib renderer of the industrial slimes: a shadow of the given radius, an outer
 * shell drawn translucent when asked, and bones that a subclass may give their own render type.
 */
public abstract class IndustrialSlimeRenderer<T extends IndustrialGearSlime> extends GeoEntityRenderer<T> {
    /** The name of the slime's outer shell layer (a GeckoLib layer name). */
    protected final String shellLayer;
    private final boolean translucentShell;

    protected IndustrialSlimeRenderer(EntityRendererProvider.Context context, IndustrialSlimeModel<T> model, float shadowRadius,
            String shellLayer, boolean translucentShell) {
        super(context, model);
        this.shadowRadius = shadowRadius;
        this.shellLayer = shellLayer;
        this.translucentShell = translucentShell;
    }

    @Override
    public RenderType getRenderType(T slime, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return translucentShell ? RenderType.entityTranslucent(texture) : super.getRenderType(slime, texture, bufferSource, partialTick);
    }

    /** A bone with an override is drawn, with its children, in the override's render type. */
    @Override
    public void renderRecursively(PoseStack poseStack, T slime, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource,
            VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        RenderType override = getRenderTypeOverrideForExtraBone(bone, getTextureLocation(slime));
        if (override != null) {
            renderType = override;
            buffer = bufferSource.getBuffer(override);
        }
        super.renderRecursively(poseStack, slime, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight,
                packedOverlay, colour);
    }

    /** The render type of one bone, or null to keep the slime's own. */
    @Nullable
    protected RenderType getRenderTypeOverrideForExtraBone(GeoBone bone, ResourceLocation textureLocation) {
        return null;
    }
}
