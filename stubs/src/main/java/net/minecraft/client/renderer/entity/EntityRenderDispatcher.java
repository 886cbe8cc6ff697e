// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.world.entity.Entity;

/** Finds the renderer of an entity among those made from the bound factories. */
public class EntityRenderDispatcher {
    private final Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?>> renderers =
            EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }
}
