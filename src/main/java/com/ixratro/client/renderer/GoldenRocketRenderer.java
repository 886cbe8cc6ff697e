/*
 * Draws a GoldenRocketEntity as an item model rather than a textured model: it builds one
 * ItemStack of ModItems.EXPLOSIVE_POTATO on the first draw, orients it from the entity's two angle
 * getters at 0.9 scale, and hands it to the context's ItemRenderer before passing control to the
 * superclass.
 */
package com.ixratro.client.renderer;

import com.ixratro.entity.GoldenRocketEntity;
import com.ixratro.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class GoldenRocketRenderer extends EntityRenderer<GoldenRocketEntity> {
    private final ItemRenderer itemRenderer;
    /**
     * Starts as ItemStack.f_41583_ and is replaced only when m_41619_ reports it empty, so the
     * replacement stack is kept across later draws.
     */
    private ItemStack rocketStack = ItemStack.f_41583_;

    public GoldenRocketRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.f_114477_ = 0.15F;
    }

    @Override
    public void m_7392_(GoldenRocketEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The stack is built here rather than in the constructor, so
        // ModItems.EXPLOSIVE_POTATO.get() is first called at draw time.
        if (this.rocketStack.m_41619_()) {
            this.rocketStack = new ItemStack(ModItems.EXPLOSIVE_POTATO.get());
        }

        poseStack.m_85836_();
        // For m_146908_() of 90 the angle passed is 180 - 90 = 90 degrees; for 0 it is 180.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()));
        poseStack.m_85841_(0.9F, 0.9F, 0.9F);
        this.itemRenderer.m_269128_(this.rocketStack, ItemDisplayContext.FIXED, packedLight, OverlayTexture.f_118083_,
                poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(GoldenRocketEntity entity) {
        // Returns the shared TextureAtlas.f_118259_ constant, since the drawing above goes through
        // the item renderer.
        return TextureAtlas.f_118259_;
    }
}
