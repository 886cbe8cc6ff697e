package com.ixratro.world;

import com.ixratro.registry.ModItems;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The three deep-space mining areas: cycle time and ore yield per area.
 */
public final class SpaceMiningAreas {
    public static final int COUNT = 3;
    /**
     * Indexed by area; index 0 is an unused slot.
     */
    private static final int[] CYCLE_TICKS = {0, 100, 120, 160};

    private SpaceMiningAreas() {
    }

    /** Working time per mining cycle for the area; 100 for an unknown area. */
    public static int cycleTicks(int area) {
        return area >= 1 && area <= COUNT ? CYCLE_TICKS[area] : 100;
    }

    /** Draw one cycle's yield for the area. */
    public static ItemStack roll(int area, RandomSource random) {
        int r = random.nextInt(100);
        // Area 1 gives 75% green iron and 25% inv. Area 2 gives 50% inv, 30% green iron and 20%
        // tycon. Area 3 and any unknown area give 60% tycon, 25% inv and 15% green iron.
        Item item = switch (area) {
            case 1 -> r < 75 ? ModItems.GREEN_IRON_ORE.get() : ModItems.INV_ORE.get();
            case 2 -> r < 50 ? ModItems.INV_ORE.get() : r < 80 ? ModItems.GREEN_IRON_ORE.get() : ModItems.TYCON_ORE.get();
            default -> r < 60 ? ModItems.TYCON_ORE.get() : r < 85 ? ModItems.INV_ORE.get() : ModItems.GREEN_IRON_ORE.get();
        };
        int count = random.nextInt(100) < 25 ? 2 : 1; // 2 ore with a 25% chance, otherwise 1
        return new ItemStack(item, count);
    }
}
