/*
 * Builds and checks fixed block footprints for three kinds of processor structure, each sized by a
 * tier from 0 to 3. layout() normalises the facing and tier and returns a cached Layout. On a
 * cache miss the Layout constructor runs one Builder recipe, which fills an ordered map of
 * positioned Parts, each with a category and a Requirement. Every local coordinate (u to the
 * right, h up, v away from the facing) reaches the world through Layout.pos. check() tests each
 * Part against the level and returns a Status, whose mask, tier and flags pack into one int.
 */
package com.ixratro.machine;

import com.ixratro.block.IndustrialFruitBlock;
import com.ixratro.registry.ModBlocks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * Shared geometry and validation for Agricultural Processors.
 *
 * All structures are tier-indexed footprints (16x16/32x16/32x32/48x48).
 * Farm = glass greenhouse. Ranch = fenced paddock with a shelter.
 * Slime = glass enclosure with a slime block pad below the floor.
 */
public final class ApStructure {
    /**
     * Indexed by the clamped tier, so tier 2 gives a 32-wide, 32-deep footprint; Status.width()
     * and depth() read the same tables.
     */
    private static final int[] WIDTHS = {16, 32, 32, 48};
    private static final int[] DEPTHS = {16, 16, 32, 48};
    /** Requirement categories bit; a farm is complete when all categories are set. */
    private static final int ALL_CATEGORIES = (1 << Category.values().length) - 1;
    private static final TagKey<Block> GREENHOUSE_GLASS =
            TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("ixratro", "ap_greenhouse_glass"));
    /** Layouts are cached; the least recently used one is evicted beyond 16 entries. */
    private static final Map<Key, Layout> CACHE = new LinkedHashMap<>(16, 0.75F, true);

    private ApStructure() {
    }

    /**
     * Two calls with the same controller, horizontal facing, type and clamped tier share one
     * Layout instance, so callers must treat it as read-only.
     */
    public static Layout layout(BlockPos controller, Direction facing, Type type, int tier) {
        // Up or down facings have no horizontal right or back, so they fall back to NORTH instead
        // of failing in getClockWise.
        Direction horizontalFacing = facing.getAxis().isHorizontal() ? facing : Direction.NORTH;
        // The position is made immutable because a mutable BlockPos used as a map key could change
        // its hash after insertion and never be found again.
        Key key = new Key(controller.immutable(), horizontalFacing, type, clampTier(tier));
        // The map is not thread-safe and access-ordered get() reorders entries, so even lookups
        // must hold the lock.
        synchronized (CACHE) {
            Layout cached = CACHE.get(key);
            if (cached == null) {
                cached = new Layout(key);
                CACHE.put(key, cached);
                if (CACHE.size() > 16) {
                    // With access order enabled, the iterator's first key is the entry touched
                    // longest ago.
                    CACHE.remove(CACHE.keySet().iterator().next());
                }
            }
            return cached;
        }
    }

    /**
     * Out-of-range tiers are pinned rather than rejected, for example -1 becomes 0 and 7 becomes
     * 3, which keeps every WIDTHS/DEPTHS lookup in bounds.
     */
    private static int clampTier(int tier) {
        return Math.max(0, Math.min(3, tier));
    }

    public enum Type { FARM, RANCH, SLIME }

    /** Ordinals are the bit positions in the status mask. */
    public enum Category {
        /**
         * Nine categories give ALL_CATEGORIES = 511 (bits 0 to 8); Status.pack stores the tier
         * from bit 9, so the mask has to stay within nine bits.
         */
        FOUNDATION, FRAME, WALLS, ROOF, WATER, GROUND, ENTRANCE, FACILITIES, CLEARANCE
    }

    /** Validation semantics are richer than block ids: glass/planks/water are tags. */
    public enum Requirement {
        EXACT, GLASS, PLANKS, WOOD_ROOF, WOOD_SLAB, FENCE, FENCE_GATE, DOOR_LOWER, DOOR_UPPER,
        SOURCE_WATER, FARMLAND, PASTURE, CROP_SPACE, AIRSPACE
    }

    /**
     * One positioned requirement together with an example state that satisfies it.
     */
    public record Part(BlockPos pos, BlockState example, Category category, Requirement requirement) {
        public Part {
            pos = pos.immutable();
        }

        /**
         * An unloaded chunk counts as a mismatch, never a match. EXACT compares only the block, so
         * any state of the example's block passes.
         */
        public boolean matches(Level level) {
            if (!level.hasChunkAt(pos)) return false;
            BlockState state = level.getBlockState(pos);
            return switch (requirement) {
                case EXACT -> state.is(example.getBlock());
                case GLASS -> state.is(GREENHOUSE_GLASS);
                case PLANKS -> state.is(BlockTags.PLANKS);
                case WOOD_ROOF -> state.is(BlockTags.PLANKS) || state.is(BlockTags.WOODEN_SLABS)
                        || state.is(BlockTags.WOODEN_STAIRS);
                case WOOD_SLAB -> state.is(BlockTags.WOODEN_SLABS);
                case FENCE -> state.is(BlockTags.FENCES);
                case FENCE_GATE -> state.is(BlockTags.FENCE_GATES);
                case DOOR_LOWER -> state.is(BlockTags.WOODEN_DOORS) && state.hasProperty(DoorBlock.HALF)
                        && state.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER;
                case DOOR_UPPER -> state.is(BlockTags.WOODEN_DOORS) && state.hasProperty(DoorBlock.HALF)
                        && state.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER;
                case SOURCE_WATER -> state.getFluidState().is(FluidTags.WATER)
                        && state.getFluidState().isSource();
                case FARMLAND -> state.is(Blocks.FARMLAND);
                case PASTURE -> state.is(BlockTags.DIRT);
                // Crop rows accept empty space as well as grown melons, pumpkins and
                // IndustrialFruitBlock, so a full harvest does not unform the structure.
                case CROP_SPACE -> clearSpace(level, state) || state.is(Blocks.MELON)
                        || state.is(Blocks.PUMPKIN) || state.getBlock() instanceof IndustrialFruitBlock;
                case AIRSPACE -> clearSpace(level, state);
            };
        }

        /**
         * Waterlogged blocks and plain water pass only when they have no collision shape. Any
         * other fluid fails; non-fluid blocks pass when they are air, a BushBlock or shapeless.
         */
        private boolean clearSpace(Level level, BlockState state) {
            if (state.getFluidState().is(FluidTags.WATER)) {
                return state.getCollisionShape(level, pos).isEmpty();
            }
            return state.getFluidState().isEmpty() && (state.isAir() || state.getBlock() instanceof BushBlock
                    || state.getCollisionShape(level, pos).isEmpty());
        }
    }

    private record Key(BlockPos controller, Direction facing, Type type, int tier) {
    }

    /** A generated static footprint. Instances are immutable and therefore safe to share. */
    public static final class Layout {
        private final Type type;
        private final int tier;
        private final int width;
        private final int depth;
        private final BlockPos controller;
        /**
         * For ranches this is one block below the controller, so h = 0 is the corral floor while
         * the controller sits at h = 1.
         */
        private final BlockPos planeOrigin;
        private final Direction facing;
        private final Direction right;
        private final Direction back;
        private final List<Part> parts;
        private final AABB bounds;
        private final AABB workBounds;

        private Layout(Key key) {
            this.type = key.type();
            this.tier = key.tier();
            this.width = WIDTHS[tier];
            this.depth = DEPTHS[tier];
            this.controller = key.controller();
            this.facing = key.facing();
            /* Ranch controllers sit one block above the corral plane. */
            this.planeOrigin = type == Type.RANCH ? controller.below() : controller;
            this.right = facing.getClockWise();
            this.back = facing.getOpposite();
            Builder builder = new Builder(this);
            if (type == Type.FARM) builder.farm();
            else if (type == Type.RANCH) builder.ranch();
            else builder.slimeFarm();
            // Builder entries keep insertion order, and the copied list cannot be modified, which
            // is what lets cached layouts be shared.
            this.parts = List.copyOf(builder.parts.values());
            // Heights cover the tallest parts: farm roofs peak at h = 6, the ranch shelter roof is
            // at h = 3, and slime walls span from the pad at h = -1 up to frame tops at h = 2.
            this.bounds = type == Type.SLIME ? box(0, -1, 0, width - 1, 2, depth - 1)
                    : box(0, 0, 0, width - 1, type == Type.FARM ? 6 : 3, depth - 1);
            // The work area drops the perimeter ring: farm rows only, slime h 0 to 1, and ranch h
            // 0 to 2.
            this.workBounds = box(1, 0, 1, width - 2, type == Type.FARM ? 0 : type == Type.SLIME ? 1 : 2,
                    depth - 2);
        }

        public Type type() {
            return type;
        }

        public int tier() {
            return tier;
        }

        public int width() {
            return width;
        }

        public int depth() {
            return depth;
        }

        public BlockPos controller() {
            return controller;
        }

        public Direction facing() {
            return facing;
        }

        public List<Part> parts() {
            return parts;
        }

        public AABB bounds() {
            return bounds;
        }

        public AABB workBounds() {
            return workBounds;
        }

        /** Integer centre of the footprint, not a floating midpoint. */
        public BlockPos center() {
            // With width 16 this is pos(8, 0, 8), one block right of the controller's column and
            // eight rows back.
            return pos(width / 2, 0, depth / 2);
        }

        /**
         * The controller is at u = width / 2 - 1, v = 0: width 16 puts it at u = 7, and u = 8 (the
         * door column) lands one block to its right.
         */
        public BlockPos pos(int u, int h, int v) {
            return planeOrigin.relative(right, u - (width / 2 - 1)).relative(back, v).above(h);
        }

        public boolean containsWorkPos(BlockPos pos) {
            return workBounds.contains(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        }

        /**
         * The two corners may come out in either world order depending on the facing, so min/max
         * sorts them, and the +1 makes the box cover the far blocks completely.
         */
        private AABB box(int minU, int minH, int minV, int maxU, int maxH, int maxV) {
            BlockPos a = pos(minU, minH, minV);
            BlockPos b = pos(maxU, maxH, maxV);
            return new AABB(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                    Math.max(a.getX(), b.getX()) + 1, Math.max(a.getY(), b.getY()) + 1,
                    Math.max(a.getZ(), b.getZ()) + 1);
        }

        /**
         * Returns an empty status if any chunk under the bounds is unloaded; otherwise clears the bit
         * of every category that has a mismatching part.
         */
        public Status check(Level level) {
            // Bounds maxima are exclusive, so ceil(max) - 1 is the last block coordinate; x from 0
            // to 32 exclusive gives chunks 0 to 1, not 2.
            int minChunkX = (int) Math.floor(bounds.minX) >> 4;
            int maxChunkX = ((int) Math.ceil(bounds.maxX) - 1) >> 4;
            int minChunkZ = (int) Math.floor(bounds.minZ) >> 4;
            int maxChunkZ = ((int) Math.ceil(bounds.maxZ) - 1) >> 4;
            for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
                for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                    // Loading is probed at each chunk's corner block, at the controller's height.
                    if (!level.hasChunkAt(new BlockPos(chunkX << 4, controller.getY(), chunkZ << 4))) {
                        return Status.empty(type, tier);
                    }
                }
            }
            int mask = ALL_CATEGORIES;
            for (Part part : parts) {
                int bit = 1 << part.category().ordinal();
                // Once a category has failed, its remaining parts are skipped, saving block
                // lookups.
                if ((mask & bit) == 0) continue;
                if (!part.matches(level)) mask &= ~bit;
            }
            // WATER has no parts of its own; farms and ranches pass only if some water source lies
            // anywhere in the footprint. Slime layouts skip this scan, and any category with no
            // parts in a layout, such as ROOF for slime, keeps its bit.
            if (type != Type.SLIME && !hasSourceWater(level)) mask &= ~(1 << Category.WATER.ordinal());
            return new Status(mask, tier, true, type == Type.RANCH, type == Type.SLIME);
        }

        /** Scans the footprint for any water source block without allocating per block. */
        public boolean hasSourceWater(Level level) {
            return hasSourceWater(level, Set.of());
        }
        /**
         * Positions in ignored are not counted even when they hold water, so a caller can ask
         * whether water remains without them.
         */
        boolean hasSourceWater(Level level, Set<BlockPos> ignored) {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            // The scan runs from h = -1 to the same top height that bounds uses for each type.
            int top = type == Type.FARM ? 6 : type == Type.SLIME ? 2 : 3;
            for (int u = 0; u < width; u++) {
                for (int v = 0; v < depth; v++) {
                    BlockPos column = pos(u, 0, v);
                    // Unloaded columns are skipped rather than failing the scan, so water there is
                    // simply not found.
                    if (!level.hasChunkAt(column)) continue;
                    for (int h = -1; h <= top; h++) {
                        pos.set(column.getX(), column.getY() + h, column.getZ());
                        FluidState fluid = level.getFluidState(pos);
                        // The ignored set is consulted only after water is found; a
                        // MutableBlockPos equals a stored BlockPos with the same coordinates.
                        if (fluid.is(FluidTags.WATER) && fluid.isSource() && !ignored.contains(pos)) return true;
                    }
                }
            }
            return false;
        }
    }

    private static final class Builder {
        private final Layout layout;
        private final int w;
        private final int d;
        private final Map<BlockPos, Part> parts = new LinkedHashMap<>();

        private Builder(Layout layout) {
            this.layout = layout;
            this.w = layout.width();
            this.d = layout.depth();
        }

        /**
         * put replaces any earlier part at the same position, so in each recipe the last set()
         * call for a position wins.
         */
        private void set(int u, int h, int v, BlockState example, Category category, Requirement requirement) {
            BlockPos pos = layout.pos(u, h, v);
            parts.put(pos, new Part(pos, example, category, requirement));
        }

        private void exact(int u, int h, int v, Block block, Category category) {
            set(u, h, v, block.defaultBlockState(), category, Requirement.EXACT);
        }

        /**
         * Clearance parts are added only after a recipe's required blocks, so putIfAbsent leaves
         * those blocks in place.
         */
        private void fillClearance(int u, int h, int v, boolean crop) {
            BlockPos pos = layout.pos(u, h, v);
            /* First writer wins: required blocks are never downgraded by interior clearance. */
            parts.putIfAbsent(pos, new Part(pos, Blocks.AIR.defaultBlockState(), Category.CLEARANCE,
                    crop ? Requirement.CROP_SPACE : Requirement.AIRSPACE));
        }

        /** Two-slope roof per 16-wide bay, highest in the middle of the bay. */
        private int roofHeight(int u) {
            // For u = 0 this gives 3, and for u = 7 or 8 it gives 6. Widths 32 and 48 repeat the
            // profile every 16 columns.
            int bay = u % 16;
            return 3 + Math.min(bay, 15 - bay) / 2;
        }

        /**
         * With depth 16 the ribs are rows 0, 8 and 15.
         */
        private boolean rib(int v) {
            return v % 8 == 0 || v == d - 1;
        }

        /**
         * The centre column is excluded so the door column never becomes a full pillar. Width 32
         * has only its two edge pillars, since 16 equals w / 2, while width 48 gets 0, 16, 32 and
         * 47.
         */
        private boolean pillar(int u) {
            return u == 0 || u == w - 1 || ((u % 16 == 0) && u != w / 2);
        }

        private boolean perimeter(int u, int v) {
            return u == 0 || u == w - 1 || v == 0 || v == d - 1;
        }

        /**
         * Glass walls come first, then frame pillars, then the roof row at roofHeight. Later set()
         * calls replace the glass with frame, and the controller gap and the door are applied
         * after the shell.
         */
        private void farm() {
            Block frame = ModBlocks.AP_STEEL_FRAME.get();
            int door = w / 2;
            // These interior fixtures are set before the clearance loop, so putIfAbsent keeps
            // them.
            exact(2, 0, d - 3, Blocks.COMPOSTER, Category.FACILITIES);
            exact(3, 0, d - 3, Blocks.CRAFTING_TABLE, Category.FACILITIES);
            for (int u = 0; u < w; u++) {
                for (int v = 0; v < d; v++) {
                    int roof = roofHeight(u);
                    if (perimeter(u, v)) {
                        for (int h = 0; h < roof; h++) set(u, h, v, Blocks.GLASS.defaultBlockState(),
                                Category.WALLS, Requirement.GLASS);
                    }
                    if (rib(v) && pillar(u)) {
                        for (int h = 0; h < roof; h++) exact(u, h, v, frame, Category.FRAME);
                    }
                    // Every u on a rib row gets frame at roof height, so the roof ribs span the
                    // full width.
                    if (rib(v)) exact(u, roof, v, frame, Category.FRAME);
                    else set(u, roof, v, Blocks.GLASS.defaultBlockState(), Category.ROOF, Requirement.GLASS);
                }
            }
            /* The controller's own position is not a part. */
            parts.remove(layout.controller());
            set(door, 0, 0, Blocks.OAK_DOOR.defaultBlockState()
                    .setValue(DoorBlock.FACING, layout.facing())
                    .setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER), Category.ENTRANCE, Requirement.DOOR_LOWER);
            set(door, 1, 0, Blocks.OAK_DOOR.defaultBlockState()
                    .setValue(DoorBlock.FACING, layout.facing())
                    .setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), Category.ENTRANCE, Requirement.DOOR_UPPER);
            // Only the lowest interior layer is crop space; higher layers up to the roof must be
            // open air.
            for (int u = 1; u < w - 1; u++) {
                for (int v = 1; v < d - 1; v++) {
                    for (int h = 0; h < roofHeight(u); h++) fillClearance(u, h, v, h == 0);
                }
            }
        }

        private void slimeFarm() {
            Block frame = ModBlocks.AP_STEEL_FRAME.get();
            int door = w / 2;
            for (int u = 0; u < w; u++) {
                for (int v = 0; v < d; v++) {
                    if (!perimeter(u, v)) continue;
                    boolean front = v == 0;
                    // Front and back rows take a frame column every 8 blocks, and the side edges
                    // take one every 8 rows plus the last row. w / 2 is a multiple of 8 for every
                    // width here, so the door column is excluded to avoid frame above the door at
                    // h = 2.
                    boolean column = (u != 0 && u != w - 1) ? (u % 8 == 0 && !(front && u == door))
                            : (v % 8 == 0 || v == d - 1);
                    if (column) for (int h = 0; h <= 2; h++) exact(u, h, v, frame, Category.FRAME);
                    else for (int h = 0; h <= 1; h++) set(u, h, v, Blocks.GLASS.defaultBlockState(),
                            Category.WALLS, Requirement.GLASS);
                }
            }
            // Called before the door parts are set, so the glass or frame at the controller's own
            // position is dropped, not the door.
            parts.remove(layout.controller());
            set(door, 0, 0, Blocks.OAK_DOOR.defaultBlockState()
                    .setValue(DoorBlock.FACING, layout.facing())
                    .setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER), Category.ENTRANCE, Requirement.DOOR_LOWER);
            set(door, 1, 0, Blocks.OAK_DOOR.defaultBlockState()
                    .setValue(DoorBlock.FACING, layout.facing())
                    .setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), Category.ENTRANCE, Requirement.DOOR_UPPER);
            /* A 3x3 slime block pad one block below the centre of the floor. */
            for (int u = w / 2 - 1; u <= w / 2 + 1; u++) {
                // For a 16 by 16 footprint the pad covers u and v from 7 to 9, at h = -1.
                for (int v = d / 2 - 1; v <= d / 2 + 1; v++) {
                    exact(u, -1, v, Blocks.SLIME_BLOCK, Category.FACILITIES);
                }
            }
            // Interior clearance here is pure airspace, with no crop allowance.
            for (int u = 1; u < w - 1; u++) {
                for (int v = 1; v < d - 1; v++) for (int h = 0; h <= 1; h++) fillClearance(u, h, v, false);
            }
        }

        private void ranch() {
            for (int u = 0; u < w; u++) {
                for (int v = 0; v < d; v++) {
                    // A one-high fence ring at h = 0 of the plane below the controller.
                    if (perimeter(u, v)) set(u, 0, v, Blocks.OAK_FENCE.defaultBlockState(),
                            Category.WALLS, Requirement.FENCE);
                }
            }
            set(w / 2 - 1, 0, 0, Blocks.OAK_FENCE.defaultBlockState(), Category.FRAME, Requirement.FENCE);
            set(w / 2, 0, 0, Blocks.OAK_FENCE_GATE.defaultBlockState()
                    .setValue(FenceGateBlock.FACING, layout.facing()), Category.ENTRANCE, Requirement.FENCE_GATE);
            // Keeps the two blocks above the gate open. These positions lie on the perimeter,
            // where nothing else is required, so putIfAbsent adds them.
            for (int h = 1; h <= 2; h++) fillClearance(w / 2, h, 0, false);

            // The shelter roof is a 7 by 7 square at h = 3 in the back-right corner. Its front row
            // uses stairs and the rest bottom slabs, but WOOD_ROOF accepts planks, slabs or stairs
            // anywhere.
            for (int u = w - 8; u <= w - 2; u++) {
                for (int v = d - 8; v <= d - 2; v++) {
                    BlockState roof = v == d - 8
                            ? Blocks.OAK_STAIRS.defaultBlockState().setValue(StairBlock.FACING, layout.facing())
                            : Blocks.OAK_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.BOTTOM);
                    set(u, 3, v, roof, Category.ROOF, Requirement.WOOD_ROOF);
                }
            }
            // Four fence posts from h 0 to 2 hold up the shelter roof's corners.
            for (int u : new int[]{w - 8, w - 2}) {
                for (int v : new int[]{d - 8, d - 2}) {
                    for (int h = 0; h <= 2; h++) set(u, h, v, Blocks.OAK_FENCE.defaultBlockState(),
                            Category.FRAME, Requirement.FENCE);
                }
            }
            // A 5 by 3 bed: the ring is wooden slabs and the middle row is three hay blocks, at u
            // from w - 7 to w - 5 and v = d - 6.
            for (int u = w - 8; u <= w - 4; u++) {
                for (int v = d - 7; v <= d - 5; v++) {
                    if (u == w - 8 || u == w - 4 || v == d - 7 || v == d - 5) {
                        set(u, 0, v, Blocks.OAK_SLAB.defaultBlockState(), Category.FACILITIES, Requirement.WOOD_SLAB);
                    } else {
                        exact(u, 0, v, Blocks.HAY_BLOCK, Category.FACILITIES);
                    }
                }
            }
            // The composter sits one row behind the bed, inside the shelter.
            exact(w - 6, 0, d - 4, Blocks.COMPOSTER, Category.FACILITIES);
            for (int u = 1; u < w - 1; u++) {
                for (int v = 1; v < d - 1; v++) for (int h = 0; h <= 2; h++) fillClearance(u, h, v, false);
            }
        }
    }

    /** Compact structural snapshot that packs into a single int. */
    public record Status(int mask, int tier, boolean loaded, boolean livestock, boolean slime) {
        public Status {
            // The mask and tier are normalised here, so unpack and every other constructor path
            // yield in-range values.
            mask &= ALL_CATEGORIES;
            tier = clampTier(tier);
        }

        public Status(int mask, int tier, boolean loaded, boolean livestock) {
            this(mask, tier, loaded, livestock, false);
        }

        /**
         * Needs both loaded and every category bit set; an empty status fails on both counts.
         */
        public boolean formed() {
            return loaded && mask == ALL_CATEGORIES;
        }

        public boolean complete(Category category) {
            return (mask & (1 << category.ordinal())) != 0;
        }

        public int width() {
            return WIDTHS[tier];
        }

        public int depth() {
            return DEPTHS[tier];
        }

        public int completedCategories() {
            return Integer.bitCount(mask);
        }

        public int pack() {
            // Bits 0 to 8 hold the mask, 9 and 10 the tier, then 11 loaded, 12 livestock and 13
            // slime. For example, mask 511 with tier 2, loaded and livestock packs to 511 + 1024 +
            // 2048 + 4096 = 7679.
            return mask | (tier << 9) | (loaded ? 1 << 11 : 0)
                    | (livestock ? 1 << 12 : 0) | (slime ? 1 << 13 : 0);
        }

        public static Status unpack(int packed) {
            // Reverses pack: (7679 >>> 9) & 3 gives tier 2, and bits 11 to 13 give the flags.
            return new Status(packed & ALL_CATEGORIES, (packed >>> 9) & 0b11, (packed & (1 << 11)) != 0,
                    (packed & (1 << 12)) != 0, (packed & (1 << 13)) != 0);
        }

        public static Status empty(Type type, int tier) {
            // Keeps the type flags and tier but reports nothing complete and not loaded.
            return new Status(0, tier, false, type == Type.RANCH, type == Type.SLIME);
        }
    }
}
