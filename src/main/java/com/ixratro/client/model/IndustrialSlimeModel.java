/*
 * Gives GeckoLib fixed geometry, texture and animation locations. A subclass passes the three
 * locations once to the constructor, and each getter returns its field without looking at the
 * slime passed in. Every instance of that subclass therefore uses the same three files.
 */
package com.ixratro.client.model;

import com.ixratro.entity.IndustrialGearSlime;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** The GeckoLib model of an industrial slime: the same three files for every slime of its kind. */
public abstract class IndustrialSlimeModel<T extends IndustrialGearSlime> extends GeoModel<T> {
    private final ResourceLocation geometry;
    private final ResourceLocation texture;
    private final ResourceLocation animation;

    protected IndustrialSlimeModel(ResourceLocation geometry, ResourceLocation texture, ResourceLocation animation) {
        this.geometry = geometry;
        this.texture = texture;
        this.animation = animation;
    }

    @Override
    public ResourceLocation getModelResource(T slime) {
        return geometry;
    }

    @Override
    public ResourceLocation getTextureResource(T slime) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(T slime) {
        return animation;
    }
}
