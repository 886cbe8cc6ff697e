package com.ixratro.compat;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Custom item data helpers backed by the stack's NBT tag.
 */
public final class LegacyItemData {

    private LegacyItemData() {}

    /** Holds a copy of a compound tag. */
    public record CustomData(CompoundTag tag) {
        public static CustomData of(CompoundTag t) {
            // Copies on construction, so later edits to the source tag don't reach the record.
            return new CustomData(t.m_6426_());
        }

        public CompoundTag copyTag() {
            // Returns a new copy on each call, so callers can edit it without changing the record.
            return tag.m_6426_();
        }
    }

    /** The stack's tag, or null when absent. */
    public static CustomData get(ItemStack stack) {
        // Gives null rather than an empty record when the stack has no tag.
        return stack.m_41782_() ? CustomData.of(stack.m_41783_()) : null;
    }

    /** Overwrite the stack's tag with a copy of the given data. */
    public static void set(ItemStack stack, CustomData data) {
        stack.m_41751_(data.copyTag());
    }

    /**
     * Applies the change to a copy of the stack's tag (or an empty tag when absent),
     * then writes the result back to the stack.
     */
    public static void update(ItemStack stack, Consumer<CompoundTag> change) {
        // Edits go to a copy, so the stack changes only when it is written back.
        CompoundTag merged = stack.m_41782_() ? stack.m_41783_().m_6426_() : new CompoundTag();
        change.accept(merged);
        // If change throws, this line is never reached and the stack keeps its old tag.
        stack.m_41751_(merged);
    }

}
