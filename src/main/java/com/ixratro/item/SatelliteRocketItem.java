/*
 * Block item for a satellite rocket that keeps its current and maximum durability as integers in
 * the stack's custom data. The static readers fall back to a tier default from
 * SatelliteNetworkData when a key is absent, setDurability writes both keys at once, and the
 * tooltip combines the two readings with the tier's reach.
 */
package com.ixratro.item;

import com.ixratro.block.SatelliteRocketBlock;
import com.ixratro.world.SatelliteNetworkData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;

/** Rocket block item that keeps its remaining durability in the stack's custom data. */
public final class SatelliteRocketItem extends BlockItem {
    public static final String DURABILITY = "SatelliteDurability";
    public static final String MAX_DURABILITY = "SatelliteMaxDurability";

    public SatelliteRocketItem(Block block, Properties properties) {
        super(block, properties);
    }

    /**
     * Yields tier 0 when the placed block is not a SatelliteRocketBlock, and that tier still feeds
     * the durability defaults and the reach line.
     */
    public int tier() {
        return getBlock() instanceof SatelliteRocketBlock rocket ? rocket.tier() : 0;
    }

    /**
     * A stored value is clamped at zero, so a stored -5 reads as 0. Without the key, the tier's
     * default durability is used, and a stack of some other item reads 0.
     */
    public static int durability(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (tag.contains(DURABILITY)) return Math.max(0, tag.getInt(DURABILITY));
        return stack.getItem() instanceof SatelliteRocketItem rocket
                ? SatelliteNetworkData.defaultDurability(rocket.tier()) : 0;
    }

    /**
     * The maximum never reads below 1: a stored 0 or a tier default of 0 both come back as 1, and
     * a foreign item also gives 1.
     */
    public static int maxDurability(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (tag.contains(MAX_DURABILITY)) return Math.max(1, tag.getInt(MAX_DURABILITY));
        return stack.getItem() instanceof SatelliteRocketItem rocket
                ? Math.max(1, SatelliteNetworkData.defaultDurability(rocket.tier())) : 1;
    }

    /**
     * Both keys are written together under the same clamps as the readers, so setDurability(stack,
     * -3, 0) stores 0 and 1.
     */
    public static void setDurability(ItemStack stack, int value, int max) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putInt(DURABILITY, Math.max(0, value));
            tag.putInt(MAX_DURABILITY, Math.max(1, max));
        });
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
            List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // Both values come from the static readers, so a stack that has never been written to
        // shows its tier default as both current and maximum.
        tooltip.add(Component.translatable("tooltip.ixratro.satellite.durability",
                String.format("%,d", durability(stack)), String.format("%,d", maxDurability(stack)))
                .withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.translatable("tooltip.ixratro.satellite.reach",
                SatelliteNetworkData.reach(tier())).withStyle(ChatFormatting.GRAY));
    }
}
