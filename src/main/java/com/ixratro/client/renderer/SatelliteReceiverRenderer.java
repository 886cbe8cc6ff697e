/*
 * Draws the satellite receiver block entity with GeckoLib. SatelliteReceiverModel supplies its
 * resources, and every render uses an entity translucent render type.
 */
package com.ixratro.client.renderer;

import com.ixratro.block.entity.SatelliteReceiverBlockEntity;
import com.ixratro.client.model.SatelliteReceiverModel;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public final class SatelliteReceiverRenderer
    extends GeoBlockRenderer<SatelliteReceiverBlockEntity> {
    public SatelliteReceiverRenderer(BlockEntityRendererProvider.Context context) {
        super(new SatelliteReceiverModel());
    }

    @Override
    public RenderType getRenderType(
        SatelliteReceiverBlockEntity machine,
        ResourceLocation texture,
        MultiBufferSource buffers,
        float partialTick) {
        // The choice depends only on the texture. The machine, buffers and partial tick do not
        // change it.
        return RenderType.entityTranslucent(texture);
    }
}
