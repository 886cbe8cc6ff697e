/*
 * Extends the client tooltips of items that UpgradeCompatibility reports as having component info.
 * One handler appends a text line, and the other adds an icon-grid component while Ctrl is held.
 * The nested Registration class maps that component to ClientCompatibleMachinesTooltip for
 * drawing. Both handlers look up the compatible-machine list on their own, so the count in the
 * text matches the number of icons.
 */
package com.ixratro.client.tooltip;

import com.ixratro.machine.UpgradeCompatibility;
import com.mojang.datafixers.util.Either;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** Client side of the upgrade compatibility info: a "hold Ctrl" hint by default
 *  on upgrade components; with Ctrl held, the compatible-machine count and
 *  the machine icons. */
@EventBusSubscriber(modid = "ixratro", value = Dist.CLIENT)
public final class UpgradeComponentTooltips {
    private UpgradeComponentTooltips() {}

    /** LOW priority so these lines are added after those of normal-priority handlers. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void addText(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Items without component info get no added line at all, not even the Ctrl hint.
        if (!UpgradeCompatibility.hasComponentInfo(stack.getItem())) return;
        List<ItemStack> machines = UpgradeCompatibility.compatibleMachines(stack.getItem());
        // The Ctrl state is read each time the event fires, and an empty list shows the no-devices
        // line instead of a count of zero.
        if (Screen.hasControlDown()) {
            if (machines.isEmpty()) {
                event.getToolTip().add(Component.translatable("tooltip.ixratro.upgrade.no_devices")
                        .withStyle(ChatFormatting.DARK_GRAY));
            } else {
                event.getToolTip().add(Component.translatable(
                        "tooltip.ixratro.upgrade.compatible", machines.size()).withStyle(ChatFormatting.AQUA));
            }
        } else {
            event.getToolTip().add(Component.translatable("tooltip.ixratro.upgrade.hold_ctrl")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    /** Ctrl expands the tooltip into the device-icon grid. */
    @SubscribeEvent
    public static void addMachineIcons(RenderTooltipEvent.GatherComponents event) {
        ItemStack stack = event.getItemStack();
        // Without Ctrl this adds nothing, so only the hint line from addText appears.
        if (stack.isEmpty() || !Screen.hasControlDown()) return;
        if (!UpgradeCompatibility.hasComponentInfo(stack.getItem())) return;
        List<ItemStack> machines = UpgradeCompatibility.compatibleMachines(stack.getItem());
        // An empty list adds no grid, so no zero-width element is drawn, and the no-devices text
        // line covers this case.
        if (machines.isEmpty()) return;
        // Either.right marks a non-text component, which the factory registered below turns into
        // its renderer.
        event.getTooltipElements().add(Either.right(new CompatibleMachinesTooltip(machines)));
    }

    /**
     * Without this mapping, the CompatibleMachinesTooltip added above would have no client
     * renderer.
     */
    @EventBusSubscriber(modid = "ixratro", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {
        private Registration() {}
        @SubscribeEvent
        public static void registerFactories(RegisterClientTooltipComponentFactoriesEvent event) {
            event.register(CompatibleMachinesTooltip.class, ClientCompatibleMachinesTooltip::new);
        }
    }
}
