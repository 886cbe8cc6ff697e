package com.ixratro.client.tooltip;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip component data: the machines a part is compatible with.
 */
public record CompatibleMachinesTooltip(List<ItemStack> machines) implements TooltipComponent {}
