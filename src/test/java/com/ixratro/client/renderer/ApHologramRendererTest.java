/*
 * Renders a farm controller's block entity into recording buffers and counts what it drew, by
 * render type and by vertex colour. Translucent ghost blocks stand for missing parts. Line boxes
 * are coloured MISSING for missing parts, BLOCKING for blocks in the way and FRAME for the frame.
 * The projection is checked before building, after building, and after it is switched off and on
 * again from the controller's screen.
 */
package com.ixratro.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.ApControllerBlockEntity;
import com.ixratro.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The build projection of a farm controller, drawn into buffers that record each vertex's colour. */
class ApHologramRendererTest {
    private static final BlockPos GROUND = new BlockPos(20, 63, 20);
    /**
     * RGB triples of the line boxes; boxes(...) matches vertices on exact red, green and blue and
     * ignores alpha.
     */
    private static final int[] MISSING = {94, 226, 255};
    private static final int[] BLOCKING = {255, 63, 63};
    private static final int[] FRAME = {232, 168, 58};

    /** The colours of the vertices each render type received. */
    private static final class Buffers implements MultiBufferSource {
        /**
         * For each render type, one RGB entry per setColor call in call order; all other vertex
         * data is dropped.
         */
        final Map<RenderType, List<int[]>> colours = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Asking again for the same render type appends to the same list, so every draw of a
            // type in one render pass adds up.
            List<int[]> list = colours.computeIfAbsent(type, key -> new ArrayList<>());
            return new VertexConsumer() {
                public VertexConsumer addVertex(float x, float y, float z) {
                    return this;
                }

                public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                    list.add(new int[] {red, green, blue});
                    return this;
                }

                public VertexConsumer setUv(float u, float v) {
                    return this;
                }

                public VertexConsumer setUv1(int u, int v) {
                    return this;
                }

                public VertexConsumer setUv2(int u, int v) {
                    return this;
                }

                public VertexConsumer setNormal(float x, float y, float z) {
                    return this;
                }
            };
        }

        int ghosts() {
            // Takes 24 coloured vertices as one ghost block, so 48 vertices count as 2. With no
            // translucent buffer requested, the empty default gives 0.
            return colours.getOrDefault(Sheets.translucentCullBlockSheet(), List.of()).size() / 24;
        }

        int boxes(int[] colour) {
            // Counts line vertices of exactly this colour and divides by 24, the vertices taken
            // for one box, so 48 matches make 2 boxes. Integer division drops any remainder.
            return (int) colours.getOrDefault(RenderType.lines(), List.of()).stream()
                    .filter(c -> c[0] == colour[0] && c[1] == colour[1] && c[2] == colour[2]).count() / 24;
        }
    }

    private static Buffers draw(TestWorld world) {
        // The controller block entity sits one block above GROUND and is read from the client
        // level, which is what the renderer draws.
        ApControllerBlockEntity controller = (ApControllerBlockEntity) Minecraft.getInstance().level.getBlockEntity(GROUND.above());
        Buffers buffers = new Buffers();
        // Partial tick 0, a fresh pose stack, packed light 0xF000F0 (full brightness) and no
        // overlay.
        Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(controller)
                .render(controller, 0.0F, new PoseStack(), buffers, 0xF000F0, OverlayTexture.NO_OVERLAY);
        return buffers;
    }

    @Test
    void projectsTheNearestMissingPartsAndTheFrameUntilTurnedOff() {
        TestWorld world = new TestWorld();
        ApControllerBlockEntity farm = world.placeOnStone(ModItems.AP_AGRICULTURE_CONTROLLER.get(), GROUND);
        // Stone at layout position (7, 1, 1) is in the way of the structure, which should produce
        // exactly one BLOCKING box.
        world.level.setBlock(farm.layout().pos(7, 1, 1), Blocks.STONE.defaultBlockState(), 3);
        world.player.setPos(GROUND.getX() + 0.5D, GROUND.getY() + 1.0D, GROUND.getZ() - 1.5D);
        // Both the server player and the client player are moved beside the controller, since the
        // projection picks the parts nearest the player.
        Minecraft.getInstance().player.setPos(GROUND.getX() + 0.5D, GROUND.getY() + 1.0D, GROUND.getZ() - 1.5D);

        for (int frame = 0; frame < 12; frame++) {
            draw(world);
            world.tick(1);
        }
        Buffers open = draw(world);
        // 256 boxes are projected in all: ghosts plus BLOCKING boxes. With exactly 1 BLOCKING box
        // that leaves 255 ghosts, each paired with one MISSING box.
        assertEquals(256, open.ghosts() + open.boxes(BLOCKING));
        assertEquals(open.ghosts(), open.boxes(MISSING));
        assertEquals(1, open.boxes(BLOCKING));
        assertEquals(1, open.boxes(FRAME));

        // After building, removing the stone's spot leaves nothing missing or blocking, so only
        // the FRAME box is still drawn.
        world.build(farm.layout());
        world.level.removeBlock(farm.layout().pos(7, 1, 1), false);
        world.tick(1);
        Buffers built = draw(world);
        assertEquals(0, built.ghosts() + built.boxes(MISSING) + built.boxes(BLOCKING));
        assertEquals(1, built.boxes(FRAME));

        // Opens the controller's screen, centred on a 230 by 234 area. The click at (left - 10,
        // top + 55) opens the side panel. The click at (left - 60, top + 50) turns the projection
        // off so nothing is drawn, and a second click brings the frame back.
        world.use(GROUND.above());
        var screen = Minecraft.getInstance().screen;
        int left = (screen.width - 230) / 2;
        int top = (screen.height - 234) / 2;
        screen.mouseClicked(left - 10, top + 55, 0);
        screen.mouseClicked(left - 60, top + 50, 0);
        assertTrue(draw(world).colours.isEmpty());
        screen.mouseClicked(left - 60, top + 50, 0);
        assertEquals(1, draw(world).boxes(FRAME));
    }
}
