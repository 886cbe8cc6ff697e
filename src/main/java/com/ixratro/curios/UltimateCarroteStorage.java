package com.ixratro.curios;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The Carrote accessories sealed inside an Ultimate Carrote, stored directly in the bag's
 * {@code CarroteBagContents} NBT list.
 */
public final class UltimateCarroteStorage {

    /**
     * NBT key of the list that holds one compound per slot, in slot order.
     */
    private static final String CONTENTS = "CarroteBagContents";

    /** Bag capacity in slots. */
    public static final int MAX_SLOTS = 54;

    private UltimateCarroteStorage() {
    }

    /** True for a Carrote accessory stack other than the Ultimate itself. */
    public static boolean accepts(ItemStack stack) {
        return !stack.m_41619_()
                && CarroteCuriosItems.isAccessory(stack)
                && !stack.m_150930_(CarroteCuriosItems.ULTIMATE.get());
    }

    /** Whether an accessory with this registry id is sealed in {@code bag}. */
    public static boolean containsItem(ItemStack bag, Item registryItem) {
        // Only an Ultimate has contents, and asking about the Ultimate's own id is answered false
        // without a scan.
        if (!bag.m_150930_(CarroteCuriosItems.ULTIMATE.get())
                || registryItem == CarroteCuriosItems.ULTIMATE.get()) {
            return false;
        }
        CompoundTag tag = bag.m_41783_();
        // Type 9 is an NBT list; a missing key or one of another type counts as no contents.
        if (tag == null || !tag.m_128425_(CONTENTS, 9)) {
            return false;
        }
        // Elements are read as compounds (type 10), one per slot.
        ListTag list = tag.m_128437_(CONTENTS, 10);
        if (list.isEmpty()) {
            return false; // fast path for an empty bag: no id can match
        }
        String target = BuiltInRegistries.f_257033_.m_7981_(registryItem).toString();
        // Every reader ignores entries past MAX_SLOTS, so an oversized list behaves like its first
        // 54 slots.
        int scan = Math.min(MAX_SLOTS, list.size());
        for (int i = 0; i < scan; i++) {
            CompoundTag entry = list.m_128728_(i);
            // Empty slots are saved as empty compounds with no Count, which reads as 0, so they
            // never match.
            if (entry.m_128451_("Count") > 0 && target.equals(entry.m_128461_("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether this accessory is sealed in {@code bag} with the {@code CarroteSubstituteSpent} flag set. */
    public static boolean containsSpent(ItemStack bag, Item registryItem) {
        // Unlike containsItem, this does not refuse the Ultimate's own id.
        if (!bag.m_150930_(CarroteCuriosItems.ULTIMATE.get())) {
            return false;
        }
        CompoundTag tag = bag.m_41783_();
        if (tag == null || !tag.m_128425_(CONTENTS, 9)) {
            return false;
        }
        ListTag list = tag.m_128437_(CONTENTS, 10);
        if (list.isEmpty()) {
            return false;
        }
        String target = BuiltInRegistries.f_257033_.m_7981_(registryItem).toString();
        int scan = Math.min(MAX_SLOTS, list.size());
        for (int i = 0; i < scan; i++) {
            CompoundTag entry = list.m_128728_(i);
            if (entry.m_128451_("Count") <= 0 || !target.equals(entry.m_128461_("id"))) {
                continue;
            }
            // The flag only counts inside a compound "tag". One spent copy is enough, even if an
            // earlier copy of the same id is not spent.
            if (entry.m_128425_("tag", 10)
                    && entry.m_128469_("tag").m_128471_("CarroteSubstituteSpent")) {
                return true;
            }
        }
        return false;
    }

    /**
     * First sealed accessory (in slot order) that {@code selector} maps to a non-empty stack.
     * Returns that stack or empty.
     */
    public static ItemStack findFirst(ItemStack ultimate, RegistryAccess registries,
                                      Function<ItemStack, ItemStack> selector) {
        if (!ultimate.m_150930_(CarroteCuriosItems.ULTIMATE.get())) return ItemStack.f_41583_;
        CompoundTag tag = ultimate.m_41783_();
        if (tag == null || !tag.m_128425_(CONTENTS, 9)) return ItemStack.f_41583_;
        ListTag list = tag.m_128437_(CONTENTS, 10);
        int size = Math.min(MAX_SLOTS, list.size());
        for (int i = 0; i < size; i++) {
            CompoundTag entry = list.m_128728_(i);
            if (entry.m_128451_("Count") <= 0) continue;
            ItemStack storedStack = ItemStack.m_41712_(entry);
            // Stored entries are checked again with accepts(), so the selector is only ever handed
            // accessory stacks.
            if (!accepts(storedStack)) continue;
            ItemStack selected = selector.apply(storedStack);
            // The first non-empty result wins and later slots are not visited.
            if (!selected.m_41619_()) return selected;
        }
        return ItemStack.f_41583_;
    }

    /** The bag's current ordered contents (may be shorter than {@link #MAX_SLOTS}). */
    public static List<ItemStack> contents(ItemStack ultimate, RegistryAccess registries) {
        if (!ultimate.m_150930_(CarroteCuriosItems.ULTIMATE.get())) {
            return List.of();
        }
        CompoundTag tag = ultimate.m_41783_();
        if (tag == null || !tag.m_128425_(CONTENTS, 9)) {
            return List.of();
        }
        ListTag list = tag.m_128437_(CONTENTS, 10);
        if (list.isEmpty()) {
            return List.of(); // fast path for an empty bag
        }
        int size = Math.min(MAX_SLOTS, list.size());
        List<ItemStack> stacks = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Empty compounds load as empty stacks, so the holes keep their slot positions.
            stacks.add(ItemStack.m_41712_(list.m_128728_(i)));
        }
        return stacks;
    }

    /** Writes the ordered slots back into the bag, trimmed of trailing empties. */
    public static void save(ItemStack ultimate, List<ItemStack> stacks, RegistryAccess registries) {
        ListTag list = new ListTag();
        // Trailing empties are dropped. For example, [A, empty, B, empty, empty] is stored as
        // three entries: A, an empty compound, B.
        int end = stacks.size() - 1;
        while (end >= 0 && stacks.get(end).m_41619_()) {
            end--;
        }
        for (int i = 0; i <= end && i < MAX_SLOTS; i++) {
            // Empty slots are kept as empty compounds so later slots keep their positions.
            list.add(stacks.get(i).m_41619_() ? new CompoundTag() : stacks.get(i).m_41739_(new CompoundTag()));
        }
        CompoundTag tag = ultimate.m_41784_();
        // An all-empty bag loses the key entirely, so it reads the same as a bag that was never
        // filled.
        if (list.isEmpty()) {
            tag.m_128473_(CONTENTS);
        } else {
            tag.m_128365_(CONTENTS, list);
        }
    }

    /** Overwrites one slot in place; no-op out of range. */
    public static void replace(ItemStack ultimate, int index, ItemStack stack, RegistryAccess registries) {
        // Copied into an ArrayList because contents() can return an immutable List.of().
        List<ItemStack> current = new ArrayList<>(contents(ultimate, registries));
        // The bound is the stored length, not MAX_SLOTS, so a slot past the last non-empty one
        // cannot be set here.
        if (index < 0 || index >= current.size()) {
            return;
        }
        current.set(index, stack.m_41777_());
        save(ultimate, current, registries);
    }

    /** The raw NBT contents tag, or null if the bag has no tag. */
    public static Tag rawContentsTag(ItemStack ultimate) {
        CompoundTag tag = ultimate.m_41783_();
        return tag == null ? null : tag.m_128423_(CONTENTS);
    }

    /** Grid rows for the container GUI: between 2 and 6, growing with the number of stored stacks. */
    public static int rows(List<ItemStack> stacks) {
        int used = 0;
        int size = stacks.size();
        for (int i = 0; i < size; i++) {
            if (!stacks.get(i).m_41619_()) {
                used++;
            }
        }
        // Worked values: 0–8 used slots give 2 rows, 9 give 3, 27 give 5, and 36 or more give 6.
        return Math.min(6, Math.max(2, Math.min(MAX_SLOTS, used) / 9 + 2));
    }
}
