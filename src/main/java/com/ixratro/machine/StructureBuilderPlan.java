/*
 * Works out which blocks must change around an AP controller core to form a structure of a given
 * type and tier. It returns ordered build steps, per-item material totals and a count of the
 * non-air blocks that will be replaced. detect chooses the target: the single adjacent controller
 * if there is one, otherwise a new core position behind the builder. create then walks the layout
 * parts, skips parts already in place and checks each position it would touch through available
 * and editable. It adds door supports, the core, a water source and the expansion component as
 * needed, and reports any problem as a Failure carrying a status code.
 */
package com.ixratro.machine;

import com.ixratro.block.ApControllerBlock;
import com.ixratro.block.entity.ApControllerBlockEntity;
import com.ixratro.block.entity.StructureBuilderBlockEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.GameMasterBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/** Ordered build steps and material totals for an AP structure. */
public final class StructureBuilderPlan {
    /**
     * tier is the tier to build, and installedTier is the expansion already in an adjacent
     * controller, or 0 when there is none or the core is not adjacent.
     */
    public record Target(
            BlockPos core,
            Direction facing,
            ApStructure.Type type,
            int tier,
            boolean adjacent,
            int installedTier
    ) {
    }

    /**
     * part is null for steps that are not layout parts: door support dirt, a new core, the water
     * source and the expansion upgrade.
     */
    public record Step(BlockPos pos, BlockState state, Item material, ApStructure.Part part) {
        /** Null state means the existing core should receive the requested expansion component. */
        public boolean upgrade() {
            return this.state == null;
        }

        public boolean door() {
            return this.part != null && this.part.requirement() == ApStructure.Requirement.DOOR_LOWER;
        }

        /**
         * A clearance step places air, which removes a block, so the constructor counts no
         * material for it.
         */
        public boolean clearance() {
            return !upgrade() && this.state.isAir();
        }

        /**
         * An upgrade step is never satisfied. A door part also needs a wooden door's upper half
         * directly above it. Steps without a part match only the exact block state, except dirt
         * supports.
         */
        public boolean satisfied(Level level) {
            if (upgrade()) {
                return false;
            }
            if (this.part != null) {
                if (!this.part.matches(level)) {
                    return false;
                }
                if (!door()) {
                    return true;
                }
                BlockState above = level.getBlockState(this.pos.above());
                return above.is(BlockTags.WOODEN_DOORS)
                        && above.hasProperty(DoorBlock.HALF)
                        && above.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER;
            }
            // A dirt support counts as done when any block with a sturdy top face is already
            // there.
            if (this.material == Items.DIRT) {
                return level.getBlockState(this.pos).isFaceSturdy(level, this.pos, Direction.UP);
            }
            return level.getBlockState(this.pos).equals(this.state);
        }
    }

    /** Planning failure carrying a numeric status code. */
    public static final class Failure extends Exception {
        /**
         * Values come from the StructureBuilderBlockEntity constants, plus the literals 10 (more
         * than one adjacent controller) and 11 (the builder's own position) thrown in this class.
         */
        public final int status;

        public Failure(int status) {
            this.status = status;
        }
    }

    public final ApStructure.Layout layout;
    public final List<Step> steps;
    public final Map<Item, Integer> materials;
    /**
     * Number of positions in the change set that are not air when the plan is made.
     */
    public final int demolitionCount;

    private StructureBuilderPlan(ApStructure.Layout layout, List<Step> steps, int demolitionCount) {
        this.layout = layout;
        this.demolitionCount = demolitionCount;
        this.steps = List.copyOf(steps);
        this.materials = new LinkedHashMap<>();
        // Upgrade steps have a null state, so clearance() is false and the expansion item is
        // counted. The water step counts a water bucket.
        for (Step step : steps) {
            if (!step.clearance()) {
                this.materials.merge(step.material(), 1, Integer::sum);
            }
        }
    }

    public static Block controller(ApStructure.Type type) {
        return switch (type) {
            case FARM -> ModBlocks.AP_AGRICULTURE_CONTROLLER.get();
            case RANCH -> ModBlocks.AP_LIVESTOCK_CONTROLLER.get();
            case SLIME -> ModBlocks.AP_SLIME_FARM.get();
        };
    }

    /**
     * Tiers outside 1 to 3 map to air. create adds an expansion step only for tier > 0.
     */
    public static Item expansion(int tier) {
        return switch (tier) {
            case 1 -> ModItems.AP_EXPANSION_COMPONENT_1.get();
            case 2 -> ModItems.AP_EXPANSION_COMPONENT_2.get();
            case 3 -> ModItems.AP_EXPANSION_COMPONENT_3.get();
            default -> Items.AIR;
        };
    }

    /**
     * All six neighbours of the builder are checked. Any unloaded neighbour fails with UNLOADED,
     * and a second controller fails with 10. An adjacent controller's own facing and type override
     * the selection, and its installed tier overrides the requested tier unless that tier is 0.
     */
    public static Target detect(
            Level level,
            BlockPos builder,
            Direction facing,
            ApStructure.Type selected,
            int tier
    ) throws Failure {
        Target adjacent = null;
        for (Direction direction : Direction.values()) {
            BlockPos pos = builder.relative(direction);
            if (!level.hasChunkAt(pos)) {
                throw new Failure(StructureBuilderBlockEntity.UNLOADED);
            }
            if (level.getBlockEntity(pos) instanceof ApControllerBlockEntity controller) {
                if (adjacent != null) {
                    throw new Failure(10);
                }
                int installed = controller.expansionTier();
                adjacent = new Target(
                        pos,
                        controller.facing(),
                        controller.structureType(),
                        installed == 0 ? tier : installed,
                        true,
                        installed
                );
            }
        }
        if (adjacent != null) {
            return adjacent;
        }
        // The core sits three blocks against the facing, and one higher for a ranch. Example: a
        // builder at (0,64,0) facing north puts the core at (0,64,3), or at (0,65,3) for RANCH.
        BlockPos core = builder.relative(facing.getOpposite(), 3)
                .above(selected == ApStructure.Type.RANCH ? 1 : 0);
        return new Target(core, facing, selected, tier, false, 0);
    }

    public static StructureBuilderPlan create(
            Level level,
            BlockPos builder,
            Direction facing,
            ApStructure.Type selected,
            int tier
    ) throws Failure {
        return create(level, builder, detect(level, builder, facing, selected, tier));
    }

    public static StructureBuilderPlan create(Level level, BlockPos builder, Target target) throws Failure {
        BlockPos core = target.core();
        int tier = target.tier();
        ApStructure.Layout layout = ApStructure.layout(core, target.facing(), target.type(), tier);
        List<Step> steps = new ArrayList<>();
        Set<BlockPos> changed = new HashSet<>();
        for (ApStructure.Part part : layout.parts()) {
            // This runs before the door-upper skip, so the upper half's position is also bounds-
            // and chunk-checked.
            available(level, part.pos());
            /*
             * A two-block door is handled through its lower half; the upper half
             * is added to the change set together with it.
             */
            if (part.requirement() == ApStructure.Requirement.DOOR_UPPER) {
                continue;
            }
            // The material is the item form of the example block. A non-air block without an item
            // gives AIR and fails with INVALID below.
            Step step = new Step(part.pos(), part.example(), part.example().getBlock().asItem(), part);
            if (step.door()) {
                available(level, part.pos().above());
            }
            // Parts already in place add no step and stay out of the change set, so they are not
            // counted as demolitions.
            if (step.satisfied(level)) {
                continue;
            }
            editable(level, builder, part.pos());
            if (step.door()) {
                editable(level, builder, part.pos().above());
                // The upper half has no step of its own, but it is added to the change set so that
                // its current block counts toward demolitions.
                changed.add(part.pos().above());
                BlockPos support = part.pos().below();
                available(level, support);
                // A door needs a sturdy floor, so a dirt step is planned under it when the
                // existing block is not sturdy.
                if (!level.getBlockState(support).isFaceSturdy(level, support, Direction.UP)) {
                    editable(level, builder, support);
                    steps.add(new Step(support, Blocks.DIRT.defaultBlockState(), Items.DIRT, null));
                    changed.add(support);
                }
            }
            if (!step.clearance() && step.material() == Items.AIR) {
                throw new Failure(StructureBuilderBlockEntity.INVALID);
            }
            steps.add(step);
            changed.add(part.pos());
        }

        available(level, core);
        BlockState defaultCore = controller(target.type()).defaultBlockState()
                .setValue(ApControllerBlock.FACING, target.facing());
        ApControllerBlockEntity existing = null;
        // An existing controller of the right kind is reused rather than replaced. A wrong facing
        // or a different installed tier gives BLOCKED, and a missing block entity gives INVALID.
        if (level.getBlockState(core).is(defaultCore.getBlock())) {
            if (level.getBlockState(core).getValue(ApControllerBlock.FACING) != target.facing()) {
                throw new Failure(StructureBuilderBlockEntity.BLOCKED);
            }
            if (!(level.getBlockEntity(core) instanceof ApControllerBlockEntity controller)) {
                throw new Failure(StructureBuilderBlockEntity.INVALID);
            }
            existing = controller;
            if (existing.expansionTier() != 0 && existing.expansionTier() != tier) {
                /* Tier must match the installed expansion. */
                throw new Failure(StructureBuilderBlockEntity.BLOCKED);
            }
        } else {
            editable(level, builder, core);
            steps.add(new Step(core, defaultCore, defaultCore.getBlock().asItem(), null));
            changed.add(core);
        }

        // Steps are grouped by chunk column, then ordered by ascending Y, so a lower support is
        // placed before what stands on it. The shift rounds toward negative infinity: x=17 gives
        // chunk 1, and x=-1 gives chunk -1.
        steps.sort(Comparator
                .comparingInt((Step step) -> step.pos().getX() >> 4)
                .thenComparingInt(step -> step.pos().getZ() >> 4)
                .thenComparingInt(step -> step.pos().getY()));
        // Added after the sort, so the water step comes after all block steps. Slime structures
        // never get one.
        if (target.type() != ApStructure.Type.SLIME && !layout.hasSourceWater(level, changed)) {
            // The water goes at layout position (2,-1,2), and checkBasin requires solid walls
            // around it.
            BlockPos water = layout.pos(2, -1, 2);
            editable(level, builder, water);
            checkBasin(level, water);
            changed.add(water);
            steps.add(new Step(water, Blocks.WATER.defaultBlockState(), Items.WATER_BUCKET, null));
        }
        // The expansion item goes into the core unless that tier is already installed.
        if (tier > 0 && (existing == null || existing.expansionTier() != tier)) {
            if (existing != null) {
                boolean empty = false;
                // empty becomes true when at least one upgrade slot is empty. A controller with
                // zero slots leaves it false, which gives BLOCKED.
                for (int slot = 0; slot < existing.getUpgradeSlots().getSlots(); slot++) {
                    empty |= existing.getUpgradeSlots().getStackInSlot(slot).isEmpty();
                }
                if (!empty) {
                    throw new Failure(StructureBuilderBlockEntity.BLOCKED);
                }
            }
            // Added last, so the component is inserted only after every block step.
            steps.add(new Step(core, null, expansion(tier), null));
        }
        // Counts positions in the change set that are currently not air.
        int demolitions = (int) changed.stream()
                .filter(pos -> !level.getBlockState(pos).isAir())
                .count();
        return new StructureBuilderPlan(layout, steps, demolitions);
    }

    /**
     * Checks five neighbours (down and the four sides): each must present a sturdy face toward the
     * water position, otherwise the result is BLOCKED.
     */
    public static void checkBasin(Level level, BlockPos water) throws Failure {
        for (Direction direction : Direction.values()) {
            if (direction == Direction.UP) {
                continue;
            }
            BlockPos wall = water.relative(direction);
            available(level, wall);
            if (!level.getBlockState(wall).isFaceSturdy(level, wall, direction.getOpposite())) {
                throw new Failure(StructureBuilderBlockEntity.BLOCKED);
            }
        }
    }

    public static void available(Level level, BlockPos pos) throws Failure {
        // Bounds are checked first, so a position outside the world fails with BOUNDS even when
        // its chunk is not loaded.
        if (level.isOutsideBuildHeight(pos) || !level.getWorldBorder().isWithinBounds(pos)) {
            throw new Failure(StructureBuilderBlockEntity.BOUNDS);
        }
        if (!level.hasChunkAt(pos)) {
            throw new Failure(StructureBuilderBlockEntity.UNLOADED);
        }
    }

    public static void editable(Level level, BlockPos builder, BlockPos pos) throws Failure {
        available(level, pos);
        if (pos.equals(builder)) {
            /* The builder itself may never be changed. */
            throw new Failure(11);
        }
        BlockState state = level.getBlockState(pos);
        // Blocks with negative destroy speed are unbreakable. These, game-master blocks and
        // liquids all give BLOCKED, so existing liquid at a target position stops the plan.
        if (state.getDestroySpeed(level, pos) < 0 || state.getBlock() instanceof GameMasterBlock
                || state.getBlock() instanceof LiquidBlock) {
            throw new Failure(StructureBuilderBlockEntity.BLOCKED);
        }
    }
}
