package com.ixratro.crop;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.jetbrains.annotations.Nullable;

/** A crop's two quality alleles, kept in the stack's custom data component. */
public final class CropGenetics {
    private static final String KEY = "CropGenes";

    /** Two allele tiers; the higher one dominates, SUPER from its tier up, null below. */
    public record Genes(int first, int second) {
        public @Nullable CropQuality dominantQuality() {
            return Math.max(first, second) >= CropQuality.SUPER.tier() ? CropQuality.SUPER : null;
        }
    }

    private CropGenetics() {
    }

    /** The stack's genes, or null when it carries no genetics data. */
    public static @Nullable Genes read(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (!tag.contains(KEY)) {
            return null;
        }
        CompoundTag genes = tag.getCompound(KEY);
        return new Genes(genes.getInt("First"), genes.getInt("Second"));
    }

    public static void write(ItemStack stack, Genes genes) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            CompoundTag written = new CompoundTag();
            written.putInt("First", genes.first());
            written.putInt("Second", genes.second());
            tag.put(KEY, written);
        });
    }
}
