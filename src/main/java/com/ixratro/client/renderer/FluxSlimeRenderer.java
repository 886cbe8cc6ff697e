/*
 * Renders flux slimes through the IndustrialSlimeRenderer base using FluxSlimeModel. It also gives
 * the ore_core and shards bones an emissive translucent render type.
 */
package com.ixratro.client.renderer;

import com.ixratro.client.model.FluxSlimeModel;
import com.ixratro.entity.FluxSlime;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;

public final class FluxSlimeRenderer extends IndustrialSlimeRenderer<FluxSlime> {
    public FluxSlimeRenderer(EntityRendererProvider.Context context) {
        super(context, new FluxSlimeModel(), 0.5F, "ixratro_flux_slime_shell", true);
    }

    @Override
    @Nullable
    protected RenderType getRenderTypeOverrideForExtraBone(
        GeoBone bone,
        ResourceLocation textureLocation) {
        // Any other bone gets null, so no override is given for it.
        if (!"ore_core".equals(bone.getName()) && !"shards".equals(bone.getName())) {
            return null;
        }
        // The ore core and shards render emissive.
        return RenderType.entityTranslucentEmissive(textureLocation);
    }
}
