// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.neoforged.neoforge.client.gui.ClientTooltipComponentManager;

/** One part of a drawn tooltip: a line of text or an image. */
public interface ClientTooltipComponent {
    static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTextTooltip(text);
    }

    /** Made by the factory the mods registered for the component's class. */
    static ClientTooltipComponent create(TooltipComponent component) {
        ClientTooltipComponent made = ClientTooltipComponentManager.createClientTooltipComponent(component);
        if (made == null) {
            throw new IllegalArgumentException("Unknown TooltipComponent");
        }
        return made;
    }

    int getHeight();

    int getWidth(Font font);

    default void renderImage(Font font, int x, int y, GuiGraphics graphics) {
    }
}
