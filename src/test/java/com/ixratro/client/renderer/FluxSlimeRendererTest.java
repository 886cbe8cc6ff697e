package com.ixratro.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixratro.TestWorld;
import com.ixratro.entity.FluxSlime;
import com.ixratro.registry.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.cache.object.GeoBone;

/** J54: the Flux Slime is drawn by its bound GeckoLib renderer, the ore core and shards emissive. */
class FluxSlimeRendererTest {
    @Test
    void boundRendererDrawsCoreAndShardsEmissive() {
        TestWorld world = new TestWorld();
        FluxSlime slime = world.spawn(ModEntities.FLUX_SLIME.get(), 1.5D, 1.5D);
        FluxSlimeRenderer renderer = (FluxSlimeRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(slime);
        GeoBone body = new GeoBone(null, "body");
        GeoBone core = new GeoBone(body, "ore_core");
        new GeoBone(core, "gem");
        new GeoBone(body, "shards");
        List<String> buffers = new ArrayList<>();

        RenderType shell = renderer.getRenderType(slime, renderer.getTextureLocation(slime), null, 0.0F);
        renderer.renderRecursively(new PoseStack(), slime, body, shell, type -> {
            buffers.add(type.toString());
            return null;
        }, null, false, 0.0F, 0, 0, -1);

        assertEquals("entity_translucent[ixratro:textures/entity/flux_slime.png]", shell.toString());
        assertEquals(List.of("entity_translucent_emissive[ixratro:textures/entity/flux_slime.png]",
                "entity_translucent_emissive[ixratro:textures/entity/flux_slime.png]"), buffers);
    }
}
