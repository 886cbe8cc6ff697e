/*
 * GeckoLib model for the satellite receiver block entity. Each getter ignores the machine it is
 * given and returns a fixed ixratro resource under geo/block, textures/block or animations/block,
 * so every receiver shares one geometry, texture and animation whatever its state.
 */
package com.ixratro.client.model;

import com.ixratro.block.entity.SatelliteReceiverBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class SatelliteReceiverModel extends GeoModel<SatelliteReceiverBlockEntity> {
    @Override
    public ResourceLocation getModelResource(SatelliteReceiverBlockEntity machine) {
        return ResourceLocation.fromNamespaceAndPath("ixratro", "geo/block/satellite_receiver.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SatelliteReceiverBlockEntity machine) {
        return ResourceLocation.fromNamespaceAndPath(
            "ixratro",
            "textures/block/satellite_receiver.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SatelliteReceiverBlockEntity machine) {
        return ResourceLocation.fromNamespaceAndPath(
            "ixratro",
            "animations/block/satellite_receiver.animation.json");
    }
}
