// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.renderer;

public class Sheets {
    private static final RenderType TRANSLUCENT_CULL_BLOCK = new RenderType("translucent_cull_block", null);

    public static RenderType translucentCullBlockSheet() {
        return TRANSLUCENT_CULL_BLOCK;
    }
}
