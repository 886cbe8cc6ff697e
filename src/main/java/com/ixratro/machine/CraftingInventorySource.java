/*
 * Gives crafting code one indexed slot space over a supported storage block entity. That entity is
 * an advanced storage array, the storage-array drives reachable from a basic or reinforced control
 * device, or a network terminal. The constructor picks a mode once and fixes totalSlots, never
 * above MAX_SLOTS. readSlot, extractSlot and restoreSlot then dispatch on that mode, and drive
 * slots are mapped through a prefix-offset table. snapshot returns slots in that index order, and
 * commit takes a list of the same length, checks every slot, then extracts and rolls back if any
 * slot comes up short. Static helpers locate the nearest supported block entity and pull one
 * matching stack without building an instance.
 */
package com.ixratro.machine;

import com.ixratro.block.entity.AdvancedIndustrialStorageBlockEntity;
import com.ixratro.block.entity.BasicControlDeviceBlockEntity;
import com.ixratro.block.entity.BasicCropStorageArrayBlockEntity;
import com.ixratro.block.entity.ItemNetworkTerminalBlockEntity;
import com.ixratro.block.entity.ReinforcedControlDeviceBlockEntity;
import com.ixratro.block.entity.ReinforcedIndustrialStorageArrayBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Uniform random-access view over the inventory sources usable by crafting machines
 * (Advanced Industrial Storage Array, Basic/Reinforced Control Devices with their drive arrays,
 * and Network Terminals), capped at {@link #MAX_SLOTS} slots.
 */
public final class CraftingInventorySource {
    /**
     * Upper bound on slots scanned or exposed. It is enforced in the constructor, the offset
     * table, drive collection and both static extraction paths.
     */
    private static final int MAX_SLOTS = 8192;
    /**
     * Cached once because Enum.values() allocates a new array on every call, and the drive search
     * runs it for each visited position.
     */
    private static final Direction[] DIRECTIONS = Direction.values();

    public record Slot(Supplier<ItemStack> read, IntFunction<ItemStack> extract, Consumer<ItemStack> restore) {}

    public static boolean supported(@Nullable BlockEntity be) {
        return be instanceof BasicControlDeviceBlockEntity
                || be instanceof AdvancedIndustrialStorageBlockEntity
                || be instanceof ItemNetworkTerminalBlockEntity;
    }

    /**
     * Scans every chunk overlapping the square of side 2*radius around origin and keeps the
     * supported block entity closest within radius. Chunks for which the lookup returns null are
     * skipped, and null is returned when nothing qualifies.
     */
    @Nullable
    public static BlockEntity findNearestSupported(Level level, BlockPos origin, int radius) {
        // Shifting by 4 maps block coordinates to 16-wide chunk coordinates. For example, x=100
        // with radius 20 spans blocks 80..120, which gives chunks 5..7.
        int minCx = (origin.m_123341_() - radius) >> 4;
        int maxCx = (origin.m_123341_() + radius) >> 4;
        int minCz = (origin.m_123343_() - radius) >> 4;
        int maxCz = (origin.m_123343_() + radius) >> 4;
        double maxDistSqr = (double) radius * radius;
        BlockEntity nearest = null;
        // Starting one above the squared limit lets the first in-range candidate win. Because the
        // comparison below is strict, ties keep whichever was found first.
        double best = maxDistSqr + 1;
        for (int cx = minCx; cx <= maxCx; cx++) {
            for (int cz = minCz; cz <= maxCz; cz++) {
                LevelChunk chunk = level.m_7726_().m_7131_(cx, cz);
                if (chunk == null) continue;
                for (BlockEntity be : chunk.m_62954_().values()) {
                    if (!supported(be)) continue;
                    double d = be.m_58899_().m_123331_(origin);
                    // d is compared with radius squared, so the search is a sphere inside the
                    // chunk box. Corners of the box farther than radius are rejected.
                    if (d <= maxDistSqr && d < best) {
                        nearest = be;
                        best = d;
                    }
                }
            }
        }
        return nearest;
    }

    /**
     * Extracts the first stack matching {@code predicate} (up to {@code maxAmount} items) from
     * {@code be}, scanning at most {@link #MAX_SLOTS} slots. Returns the extracted stack or an
     * empty stack if nothing matched.
     */
    public static ItemStack extractFirstMatching(BlockEntity be, Predicate<ItemStack> predicate, int maxAmount) {
        // Returns at once for a null block entity or a non-positive amount, before any type
        // checks.
        if (be == null || maxAmount <= 0) return ItemStack.f_41583_;
        // A reinforced device with no reachable reinforced arrays does not return here. It falls
        // through to the type checks below.
        if (be instanceof ReinforcedControlDeviceBlockEntity) {
            List<ItemStackHandler> drives = collectDriveHandlers(be, true);
            if (!drives.isEmpty()) {
                return extractFromDrives(drives, predicate, maxAmount);
            }
        }
        if (be instanceof AdvancedIndustrialStorageBlockEntity aisa) {
            int unlocked = Math.min(MAX_SLOTS, aisa.getUnlockedStorageSlots());
            for (int i = 0; i < unlocked; i++) {
                ItemStack stack = aisa.getStorageStack(i);
                if (stack.m_41619_() || !predicate.test(stack)) continue;
                // Asks for no more than the slot holds. The first non-empty extraction is returned
                // even if it is smaller than maxAmount, so at most one slot is drained per call.
                ItemStack extracted = aisa.extractFromStorageSlot(i, Math.min(maxAmount, stack.m_41613_()));
                if (!extracted.m_41619_()) return extracted;
            }
            return ItemStack.f_41583_;
        }
        if (be instanceof BasicControlDeviceBlockEntity) {
            if (be.m_58904_() == null) return ItemStack.f_41583_;
            List<ItemStackHandler> drives = collectDriveHandlers(be, false);
            return extractFromDrives(drives, predicate, maxAmount);
        }
        if (be instanceof ItemNetworkTerminalBlockEntity terminal) {
            int count = Math.min(MAX_SLOTS, terminal.size());
            for (int i = 0; i < count; i++) {
                ItemStack display = terminal.displayStack(i);
                if (display.m_41619_() || !predicate.test(display)) continue;
                // Terminal extraction is keyed by the display stack rather than by slot index.
                ItemStack extracted = terminal.craftingExtract(display, maxAmount);
                if (!extracted.m_41619_()) return extracted;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * The MAX_SLOTS budget is shared across drives in list order, which matches buildDriveOffsets.
     * For example, drives of 6000 and 4000 slots are scanned as 6000 and then 2192.
     */
    private static ItemStack extractFromDrives(List<ItemStackHandler> drives, Predicate<ItemStack> predicate, int maxAmount) {
        int remainingSlots = MAX_SLOTS;
        for (int d = 0, size = drives.size(); d < size && remainingSlots > 0; d++) {
            ItemStackHandler handler = drives.get(d);
            int limit = Math.min(handler.getSlots(), remainingSlots);
            remainingSlots -= limit;
            for (int i = 0; i < limit; i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (stack.m_41619_() || !predicate.test(stack)) continue;
                ItemStack extracted = handler.extractItem(i, Math.min(maxAmount, stack.m_41613_()), false);
                if (!extracted.m_41619_()) return extracted;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Selects which backing fields are set. Only the fields for the chosen mode are non-null, and
     * the slot methods rely on that.
     */
    private enum Mode { EMPTY, ADVANCED, DRIVES, TERMINAL }

    private final Mode mode;
    private final int totalSlots;
    @Nullable private AdvancedIndustrialStorageBlockEntity advancedStorage;
    @Nullable private List<ItemStackHandler> driveHandlers;
    /** Flat slot space across capped drives; {@code driveSlotOffsets[i]} = first slot index of drive {@code i}. */
    private int @Nullable [] driveSlotOffsets;
    @Nullable private ItemNetworkTerminalBlockEntity terminal;
    /**
     * Keys taken from the terminal's display stacks at construction. Slot i keeps addressing the
     * same key for the life of this object, and reads and extracts look the live item up by key.
     */
    @Nullable private List<ItemStack> terminalKeys;

    /**
     * Order matters. The reinforced check runs first, and a reinforced device without drives
     * continues into the chain below. It ends in EMPTY unless it also matches one of the later
     * types.
     */
    public CraftingInventorySource(BlockEntity be) {
        if (be instanceof ReinforcedControlDeviceBlockEntity) {
            List<ItemStackHandler> drives = collectDriveHandlers(be, true);
            if (!drives.isEmpty()) {
                this.mode = Mode.DRIVES;
                this.driveHandlers = drives;
                this.driveSlotOffsets = buildDriveOffsets(drives);
                // The last offset is the capped total, because offsets hold prefix sums.
                this.totalSlots = driveSlotOffsets[drives.size()];
                return;
            }
        }
        if (be instanceof AdvancedIndustrialStorageBlockEntity aisa) {
            this.mode = Mode.ADVANCED;
            this.advancedStorage = aisa;
            this.totalSlots = Math.min(MAX_SLOTS, aisa.getUnlockedStorageSlots());
        } else if (be instanceof BasicControlDeviceBlockEntity) {
            if (be.m_58904_() == null) {
                this.mode = Mode.EMPTY;
                this.totalSlots = 0;
                return;
            }
            List<ItemStackHandler> drives = collectDriveHandlers(be, false);
            if (drives.isEmpty()) {
                this.mode = Mode.EMPTY;
                this.totalSlots = 0;
                return;
            }
            this.mode = Mode.DRIVES;
            this.driveHandlers = drives;
            this.driveSlotOffsets = buildDriveOffsets(drives);
            this.totalSlots = driveSlotOffsets[drives.size()];
        } else if (be instanceof ItemNetworkTerminalBlockEntity terminal) {
            this.mode = Mode.TERMINAL;
            this.terminal = terminal;
            int count = Math.min(MAX_SLOTS, terminal.size());
            List<ItemStack> keys = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                keys.add(terminal.displayStack(i).m_41777_());
            }
            this.terminalKeys = keys;
            this.totalSlots = count;
        } else {
            this.mode = Mode.EMPTY;
            this.totalSlots = 0;
        }
    }

    /**
     * Builds prefix sums of drive sizes, with the running total capped at MAX_SLOTS. For example,
     * sizes 5000 and 5000 give [0, 5000, 8192]. Drives past the cap get zero width, so findDrive
     * never selects them.
     */
    private static int[] buildDriveOffsets(List<ItemStackHandler> drives) {
        int[] offsets = new int[drives.size() + 1];
        int total = 0;
        for (int i = 0; i < drives.size(); i++) {
            int add = Math.min(drives.get(i).getSlots(), MAX_SLOTS - total);
            total += Math.max(0, add);
            offsets[i + 1] = total;
        }
        return offsets;
    }

    /**
     * Breadth-first search from the controller over face-adjacent positions. It expands only
     * through array block entities of the requested kind, so arrays count only if they form a
     * face-connected chain back to the controller. The order of the result sets the flat slot
     * numbering.
     */
    private static List<ItemStackHandler> collectDriveHandlers(BlockEntity controller, boolean reinforced) {
        Level level = controller.m_58904_();
        if (level == null) return List.of();
        List<ItemStackHandler> result = new ArrayList<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        queue.add(controller.m_58899_());
        visited.add(controller.m_58899_());
        int totalSlots = 0;
        // The search stops after 4096 visited positions or once collected slots reach MAX_SLOTS,
        // whichever comes first.
        while (!queue.isEmpty() && visited.size() < 4096 && totalSlots < MAX_SLOTS) {
            BlockPos pos = queue.removeFirst();
            for (Direction direction : DIRECTIONS) {
                BlockPos next = pos.m_121945_(direction);
                // Marking a position visited before the other checks means each position is
                // examined at most once, including positions that are then rejected.
                if (!visited.add(next) || !level.m_46805_(next)) continue;
                BlockState state = level.m_8055_(next);
                if (!state.m_155947_()) continue;
                BlockEntity drive = level.m_7702_(next);
                ItemStackHandler inventory = null;
                if (reinforced && drive instanceof ReinforcedIndustrialStorageArrayBlockEntity reinforcedArray) {
                    inventory = reinforcedArray.getInventory();
                }
                if (!reinforced && drive instanceof BasicCropStorageArrayBlockEntity basicArray) {
                    inventory = basicArray.getInventory();
                }
                if (inventory == null) continue;
                queue.add(next);
                result.add(inventory);
                totalSlots += inventory.getSlots();
                // This break only leaves the direction loop. The while condition on totalSlots
                // then ends the search.
                if (totalSlots >= MAX_SLOTS) break;
            }
        }
        return result;
    }

    /**
     * Expects 0 <= index < totalSlots. In TERMINAL mode it reads the current stored stack for the
     * saved key instead of a fixed slot.
     */
    private ItemStack readSlot(int index) {
        return switch (mode) {
            case EMPTY -> ItemStack.f_41583_;
            case ADVANCED -> advancedStorage.getStorageStack(index);
            case TERMINAL -> terminal.craftingStored(terminalKeys.get(index));
            case DRIVES -> {
                int driveIdx = findDrive(index);
                yield driveHandlers.get(driveIdx).getStackInSlot(index - driveSlotOffsets[driveIdx]);
            }
        };
    }

    /**
     * May return less than amount, which is why commit calls it repeatedly for one slot.
     */
    private ItemStack extractSlot(int index, int amount) {
        return switch (mode) {
            case EMPTY -> ItemStack.f_41583_;
            case ADVANCED -> advancedStorage.extractFromStorageSlot(index, amount);
            case TERMINAL -> terminal.craftingExtract(terminalKeys.get(index), amount);
            case DRIVES -> {
                int driveIdx = findDrive(index);
                yield driveHandlers.get(driveIdx).extractItem(index - driveSlotOffsets[driveIdx], amount, false);
            }
        };
    }

    /**
     * The terminal path ignores index and adds the stack back by item and count. EMPTY mode does
     * nothing.
     */
    private void restoreSlot(int index, ItemStack stack) {
        switch (mode) {
            case ADVANCED -> advancedStorage.insertIntoStorageSlot(index, stack);
            case TERMINAL -> terminal.addGenerated(stack, stack.m_41613_());
            case DRIVES -> {
                int driveIdx = findDrive(index);
                driveHandlers.get(driveIdx).insertItem(index - driveSlotOffsets[driveIdx], stack, false);
            }
            default -> {
            }
        }
    }

    /**
     * Binary search over half-open ranges [offsets[mid], offsets[mid+1]). With offsets [0, 5000,
     * 8192] and index 6000, mid=0 moves lo to 1, and mid=1 then matches. It returns 1. An index
     * outside every range falls back to 0.
     */
    private int findDrive(int slotIndex) {
        int lo = 0, hi = driveHandlers.size() - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (slotIndex < driveSlotOffsets[mid]) hi = mid - 1;
            else if (slotIndex >= driveSlotOffsets[mid + 1]) lo = mid + 1;
            else return mid;
        }
        return 0;
    }

    /**
     * Produces totalSlots entries in the same index order that readSlot and commit use. In DRIVES
     * mode each drive contributes only its counted width from the offset table.
     */
    public List<ItemStack> snapshot() {
        if (totalSlots == 0) return List.of();
        List<ItemStack> result = new ArrayList<>(totalSlots);
        switch (mode) {
            case ADVANCED -> {
                for (int i = 0; i < totalSlots; i++) {
                    ItemStack stack = advancedStorage.getStorageStack(i);
                    result.add(stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41777_());
                }
            }
            case TERMINAL -> {
                for (int i = 0; i < totalSlots; i++) {
                    ItemStack stack = terminal.craftingStored(terminalKeys.get(i));
                    result.add(stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41777_());
                }
            }
            case DRIVES -> {
                for (int d = 0; d < driveHandlers.size(); d++) {
                    ItemStackHandler h = driveHandlers.get(d);
                    int count = driveSlotOffsets[d + 1] - driveSlotOffsets[d];
                    for (int s = 0; s < count; s++) {
                        ItemStack stack = h.getStackInSlot(s);
                        result.add(stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41777_());
                    }
                }
            }
            default -> {
            }
        }
        return result;
    }

    /**
     * Commits in two phases. The first phase only reads, and it returns false on a length mismatch
     * or when any slot fails the m_150942_ comparison or holds fewer items than required. Nothing
     * is changed in that case.
     */
    public boolean commit(List<ItemStack> items) {
        if (items.size() != totalSlots) return false;
        for (int i = 0; i < totalSlots; i++) {
            ItemStack required = items.get(i);
            if (required.m_41619_()) continue;
            ItemStack current = readSlot(i);
            if (!ItemStack.m_150942_(required, current) || current.m_41613_() < required.m_41613_()) {
                return false;
            }
        }
        List<ItemStack> taken = new ArrayList<>(totalSlots);
        for (int i = 0; i < totalSlots; i++) {
            ItemStack required = items.get(i);
            if (required.m_41619_()) {
                taken.add(ItemStack.f_41583_);
                continue;
            }
            ItemStack extracted = ItemStack.f_41583_;
            int remaining = required.m_41613_();
            // Extraction for one slot repeats until the required count is reached or a call
            // returns nothing. For example, 100 required served in parts of 64 and 36 is merged
            // into one stack.
            while (remaining > 0) {
                ItemStack part = extractSlot(i, remaining);
                if (part.m_41619_()) break;
                if (extracted.m_41619_()) {
                    extracted = part.m_41777_();
                } else {
                    extracted.m_41769_(part.m_41613_());
                }
                remaining -= part.m_41613_();
            }
            taken.add(extracted);
            // The taken list already includes this slot, so the rollback returns its partial
            // extraction along with every earlier one, each to its own index.
            if (!ItemStack.m_150942_(required, extracted) || required.m_41613_() != extracted.m_41613_()) {
                // Roll back everything extracted so far
                for (int j = 0; j < taken.size(); j++) {
                    if (!taken.get(j).m_41619_()) {
                        restoreSlot(j, taken.get(j));
                    }
                }
                return false;
            }
        }
        // Reached only when every required slot was extracted in full.
        return true;
    }
}
