/*
 * Supplies the flux slime's geometry, texture and animation resources, all in the ixratro
 * namespace, to the shared IndustrialSlimeModel base through its constructor.
 */
package com.ixratro.client.model;

import com.ixratro.entity.FluxSlime;

import net.minecraft.resources.ResourceLocation;

public final class FluxSlimeModel extends IndustrialSlimeModel<FluxSlime> {
    public FluxSlimeModel() {
        super(ResourceLocation.fromNamespaceAndPath("ixratro", "geo/flux_slime.geo.json"),
                ResourceLocation.fromNamespaceAndPath("ixratro", "textures/entity/flux_slime.png"),
                ResourceLocation.fromNamespaceAndPath("ixratro", "animations/flux_slime.animation.json"));
    }
}
