/*
 * Gives items from two mod namespaces a glitching name in their tooltips. During the client
 * tooltip-gathering event, a text first line is swapped for a GlitchNameTooltip that carries the
 * name and a seed taken from the item. A mod-bus listener registers ClientGlitchNameTooltip as the
 * renderer for that data type, and without it the swapped element could not be drawn.
 */
package com.ixratro.client.glitch;

import com.mojang.datafixers.util.Either;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;

/**
 * Turns the first tooltip line of any carrote item into a glitching name by replacing the
 * first element with a {@link GlitchNameTooltip} while the tooltip components are gathered.
 */
@EventBusSubscriber(modid = "ixratro", value = Dist.CLIENT)
public final class CarroteGlitchNames {
    private CarroteGlitchNames() {
    }

    /** Lowest priority so other GatherComponents listeners run first. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void glitchName(RenderTooltipEvent.GatherComponents event) {
        ItemStack stack = event.getItemStack();
        if (!GlitchText.isCarrote(stack)) {
            return;
        }
        // The list is changed in place, so the swap shows in the tooltip that is finally drawn.
        List<Either<FormattedText, TooltipComponent>> elements = event.getTooltipElements();
        if (elements.isEmpty()) {
            return;
        }
        // Only a text first line is replaced, so if another listener has already put a component
        // there, it is left alone.
        elements.get(0).ifLeft(text -> {
            // Plain formatted text is wrapped as a literal so the tooltip always holds a
            // Component.
            Component name = text instanceof Component c ? c : Component.literal(text.getString());
            elements.set(0, Either.right(new GlitchNameTooltip(name, GlitchText.seed(stack))));
        });
    }

    @EventBusSubscriber(modid = "ixratro", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {
        private Registration() {
        }

        @SubscribeEvent
        public static void registerFactories(RegisterClientTooltipComponentFactoriesEvent event) {
            event.register(GlitchNameTooltip.class, ClientGlitchNameTooltip::new);
        }
    }
}
