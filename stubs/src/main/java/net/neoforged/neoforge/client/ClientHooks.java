// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.neoforge.client;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientHooks {
    private ClientHooks() {
    }

    /** The lines and the image of a tooltip, after the GatherComponents listeners, as the parts that draw them. */
    public static List<ClientTooltipComponent> gatherTooltipComponents(ItemStack stack, List<? extends FormattedText> textElements,
            Optional<TooltipComponent> itemComponent, int mouseX, int screenWidth, int screenHeight, Font font) {
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        textElements.forEach(text -> elements.add(Either.left(text)));
        itemComponent.ifPresent(image -> elements.add(Math.min(1, elements.size()), Either.right(image)));
        NeoForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(stack, screenWidth, screenHeight, elements, -1));
        return elements.stream().map(element -> element.map(
                text -> ClientTooltipComponent.create(text::getString), ClientTooltipComponent::create)).toList();
    }
}
