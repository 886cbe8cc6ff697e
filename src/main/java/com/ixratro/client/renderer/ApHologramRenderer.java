/*
 * Draws a projection preview around an AP controller block entity while its projection flag is on:
 * blue-tinted translucent copies of expected blocks where parts are missing, an outline on each
 * shown part, and an amber box around the whole layout. A per-controller Preview is kept in a weak
 * map and rebuilt whenever the controller returns a different layout object. It spreads part
 * checks over game ticks and picks the nearest missing parts. render updates it every frame, then
 * re-checks each chosen part before drawing it.
 */
package com.ixratro.client.renderer;

import com.ixratro.block.entity.ApControllerBlockEntity;
import com.ixratro.machine.ApStructure;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;

/** Projection preview. Draws ghost blocks for missing parts and red outlines where a block obstructs the layout. */
public final class ApHologramRenderer<T extends ApControllerBlockEntity> implements BlockEntityRenderer<T> {
    /**
     * Packed light given to every ghost block in place of the light value that render receives.
     */
    private static final int FULL_BRIGHT = 0x00F0_00F0;
    /**
     * Caps both how many missing parts a selection keeps and how many ghosts one frame draws.
     */
    private static final int MAX_GHOSTS = 256;
    /**
     * Parts re-checked per game tick; a 1,000-part layout takes 4 ticks for a full pass.
     */
    private static final int CHECKS_PER_TICK = 256;

    private final BlockRenderDispatcher blocks;
    /**
     * Weak keys let a preview go once its controller is no longer referenced elsewhere.
     */
    private final Map<T, Preview> previews = new WeakHashMap<>();

    public ApHologramRenderer(BlockEntityRendererProvider.Context context) {
        this.blocks = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(
        T controller,
        float partialTick,
        PoseStack poses,
        MultiBufferSource buffers,
        int light,
        int overlay) {
        Level level = controller.getLevel();
        // Dropping the preview means turning projection back on starts a fresh scan instead of
        // showing stale missing parts.
        if (level == null || !controller.projection()) {
            previews.remove(controller);
            return;
        }

        ApStructure.Layout layout = controller.layout();
        Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        Preview preview = previews.get(controller);
        // Layouts are compared by reference, so any new layout object, even an equal one, rebuilds
        // the preview and restarts the scan.
        if (preview == null || preview.layout != layout) {
            preview = new Preview(layout, camera);
            previews.put(controller, preview);
        }
        preview.update(level, camera);

        BlockPos origin = controller.getBlockPos();
        // pulse swings between 0 and 1; at pulse 0.5 the ghost alpha is 95 + 30 = 125, and its
        // full range is 95 to 155.
        float pulse = 0.5F + 0.5F * Mth.sin((level.getGameTime() + partialTick) * 0.12F);
        int alpha = (int) (95.0F + 60.0F * pulse);
        // Every buffer request, whatever render type the block model asks for, goes to the
        // translucent cull block sheet wrapped in a GhostConsumer, so ghosts blend and take the
        // tint.
        MultiBufferSource ghosts = ignored -> new GhostConsumer(
            buffers.getBuffer(Sheets.translucentCullBlockSheet()), alpha);
        int drawn = 0;

        for (ApStructure.Part part : preview.visible) {
            if (drawn >= MAX_GHOSTS) {
                break;
            }
            // visible can be up to 10 ticks old, so a part placed since then, or one whose chunk
            // is not loaded, is skipped here.
            if (!level.hasChunkAt(part.pos()) || part.matches(level)) {
                continue;
            }
            drawn++;
            BlockState current = level.getBlockState(part.pos());
            // Offsets are taken from the controller because the pose stack arrives positioned at
            // the block entity.
            double x = part.pos().getX() - origin.getX();
            double y = part.pos().getY() - origin.getY();
            double z = part.pos().getZ() - origin.getZ();

            // Clearance parts always count as obstructed, as does any spot holding a non-air,
            // non-replaceable block; these get only a red outline and no ghost.
            boolean obstructed = part.category() == ApStructure.Category.CLEARANCE
                || (!current.isAir() && !current.canBeReplaced());
            if (!obstructed) {
                BlockState example = part.example();
                // Only states drawn as a baked model produce a ghost, but every shown part still
                // gets its outline.
                if (example.getRenderShape() == RenderShape.MODEL) {
                    poses.pushPose();
                    poses.translate(x + 0.5, y + 0.5, z + 0.5);
                    // The ghost is scaled about the block centre to between 0.86 and 0.90, so it
                    // sits inside the outline and pulses with it.
                    float scale = 0.86F + 0.04F * pulse;
                    poses.scale(scale, scale, scale);
                    poses.translate(-0.5, -0.5, -0.5);
                    blocks.renderSingleBlock(
                        example, poses, ghosts, FULL_BRIGHT, OverlayTexture.NO_OVERLAY,
                        ModelData.EMPTY, null);
                    poses.popPose();
                }
            }
            // The outline is inset 0.02 on each side. It is red when obstructed and light blue
            // otherwise, with alpha pulsing from 0.55 to 0.90.
            LevelRenderer.renderLineBox(
                poses, buffers.getBuffer(RenderType.lines()),
                x + 0.02, y + 0.02, z + 0.02, x + 0.98, y + 0.98, z + 0.98,
                obstructed ? 1.0F : 0.37F, obstructed ? 0.25F : 0.89F, obstructed ? 0.25F : 1.0F,
                0.55F + 0.35F * pulse);
        }

        // Layout bounds are in world coordinates, so they are shifted into controller-relative
        // space first.
        AABB bounds = layout.bounds().move(-origin.getX(), -origin.getY(), -origin.getZ()).inflate(0.02);
        LevelRenderer.renderLineBox(
            poses, buffers.getBuffer(RenderType.lines()), bounds, 0.91F, 0.66F, 0.23F, 0.60F);
    }

    @Override
    public AABB getRenderBoundingBox(T controller) {
        // Widening the culling box to the layout keeps the preview drawn when the controller block
        // itself is off screen.
        return controller.layout().bounds().inflate(0.5);
    }

    @Override
    public int getViewDistance() {
        return 128;
    }

    /** Re-scans a bounded number of parts each tick and reselects the nearest missing parts every 10 ticks or when the camera moves. */
    private static final class Preview {
        final ApStructure.Layout layout;
        /**
         * All parts, sorted once by distance from the camera at creation, so the first scan passes
         * reach the nearest parts first.
         */
        final List<ApStructure.Part> parts;
        /**
         * Parts last found missing, keyed by position; each later check of that position replaces
         * or removes the entry.
         */
        final Map<BlockPos, ApStructure.Part> missing = new HashMap<>();
        List<ApStructure.Part> visible = List.of();
        /**
         * Round-robin index into parts that wraps to 0 after the last part.
         */
        int cursor;
        long lastScan = Long.MIN_VALUE;
        long lastSelect = Long.MIN_VALUE;
        Vec3 selectionCamera;

        Preview(ApStructure.Layout layout, Vec3 camera) {
            this.layout = layout;
            ArrayList<ApStructure.Part> sorted = new ArrayList<>(layout.parts());
            sorted.sort(Comparator.comparingDouble(part -> distance(part, camera)));
            this.parts = List.copyOf(sorted);
            this.selectionCamera = camera;
        }

        void update(Level level, Vec3 camera) {
            long now = level.getGameTime();
            if (lastScan != now) {
                lastScan = now;
                // The lastScan guard limits this to one pass per game tick even though render runs
                // every frame. A layout smaller than CHECKS_PER_TICK is checked once per pass, and
                // an empty layout skips the loop.
                for (int n = 0; n < Math.min(CHECKS_PER_TICK, parts.size()); n++) {
                    ApStructure.Part part = parts.get(cursor++);
                    if (cursor >= parts.size()) {
                        cursor = 0;
                    }
                    if (!level.hasChunkAt(part.pos()) || part.matches(level)) {
                        missing.remove(part.pos());
                    } else {
                        missing.put(part.pos(), part);
                    }
                }
            }
            // The MIN_VALUE test must come first, because now - Long.MIN_VALUE overflows to a
            // negative number and never reaches 10. A camera move of 2 blocks or more (squared
            // distance 4) also forces a reselect.
            if (lastSelect == Long.MIN_VALUE || now - lastSelect >= 10 || camera.distanceToSqr(selectionCamera) >= 4.0) {
                lastSelect = now;
                selectionCamera = camera;
                // The scan runs before this, so the very first selection sees only the parts
                // checked in that tick.
                visible = missing.values().stream()
                    .sorted(Comparator.comparingDouble(part -> distance(part, camera)))
                    .limit(MAX_GHOSTS).toList();
            }
        }
    }

    /**
     * Squared distance to the block centre avoids a square root and gives the same ordering.
     */
    private static double distance(ApStructure.Part part, Vec3 camera) {
        return camera.distanceToSqr(
            part.pos().getX() + 0.5, part.pos().getY() + 0.5, part.pos().getZ() + 0.5);
    }

    /** Tints ghost geometry blue and replaces its alpha. */
    private record GhostConsumer(VertexConsumer delegate, int alpha) implements VertexConsumer {
        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            delegate.addVertex(x, y, z);
            // Returning this rather than the delegate keeps chained calls going through the tint.
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int ignored) {
            // White 255,255,255 becomes 191,239,255, and the incoming alpha is replaced by the
            // pulsing alpha.
            delegate.setColor(red * 3 / 4, green * 15 / 16, Math.min(255, blue + 24), alpha);
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            delegate.setUv(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            delegate.setUv1(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            delegate.setUv2(u, v);
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            delegate.setNormal(x, y, z);
            return this;
        }

        @Override
        public void addVertex(
            float x,
            float y,
            float z,
            int color,
            float u,
            float v,
            int overlayUv,
            int lightUv,
            float normalX,
            float normalY,
            float normalZ) {
            // The bulk path unpacks the ARGB colour and applies the same tint as setColor,
            // dropping the incoming alpha.
            int red = (color >> 16) & 0xFF;
            int green = (color >> 8) & 0xFF;
            int blue = color & 0xFF;
            int tinted = (alpha << 24)
                | ((red * 3 / 4) << 16)
                | ((green * 15 / 16) << 8)
                | Math.min(255, blue + 24);
            delegate.addVertex(x, y, z, tinted, u, v, overlayUv, lightUv, normalX, normalY, normalZ);
        }
    }
}
