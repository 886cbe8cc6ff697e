// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/** Renders block models; every model here is a plain white unit cube, its six faces sent as quads. */
public class BlockRenderDispatcher {
    private static final float[][] FACES = {
            {0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0, -1, 0}, {0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0},
            {0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0, 0, 0, -1}, {0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 1},
            {0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, -1, 0, 0}, {1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0}};

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        renderSingleBlock(state, poseStack, bufferSource, packedLight, packedOverlay, ModelData.EMPTY, null);
    }

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
            int packedOverlay, ModelData modelData, RenderType renderType) {
        if (state.getRenderShape() != RenderShape.MODEL) {
            return;
        }
        // Any model-shaped state draws as a white unit cube here, not its baked model; a null type
        // means solid here, where NeoForge uses the model's own render types.
        VertexConsumer consumer = bufferSource.getBuffer(renderType == null ? RenderType.solid() : renderType);
        for (float[] face : FACES) {
            for (int corner = 0; corner < 4; corner++) {
                consumer.addVertex(face[corner * 3], face[corner * 3 + 1], face[corner * 3 + 2], 0xFFFFFFFF, 0.0F, 0.0F,
                        packedOverlay, packedLight, face[12], face[13], face[14]);
            }
        }
    }
}
