package com.ixratro.client.glitch;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

/** Marker component: render {@code name} with a glitch effect (carrote items). */
public record GlitchNameTooltip(Component name, int seed) implements TooltipComponent {
}
