/*
 * Checks how a carrote item's tooltip is built on the client. The first line of a registered
 * carrote item's tooltip becomes a ClientGlitchNameTooltip. A vanilla stone keeps the plain
 * ClientTextTooltip, which draws its description. Both cases go through the same helper, so they
 * get the same screen size and font.
 */
package com.ixratro.client.glitch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.ixratro.TestWorld;
import com.ixratro.registry.CarroteItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.ClientHooks;
import org.junit.jupiter.api.Test;

/** A carrote item's name is drawn as a glitch line; other namespaces keep their name. */
class CarroteGlitchNamesTest {
    private final TestWorld world = new TestWorld();
    private final Minecraft client = Minecraft.getInstance();

    /**
     * Builds the client tooltip components the way a screen does: the item's text lines, no image
     * component, mouse at 0, a 480 by 270 screen and the client font. Index 0 of the result is the
     * name line.
     */
    private List<ClientTooltipComponent> tooltip(ItemStack stack) {
        return ClientHooks.gatherTooltipComponents(stack, Screen.getTooltipFromItem(client, stack), Optional.empty(), 0, 480, 270,
                client.font);
    }

    @Test
    void carroteNameIsTheGlitchLineAndStoneKeepsItsName() {
        assertInstanceOf(ClientGlitchNameTooltip.class, tooltip(new ItemStack(CarroteItems.CARROTE.get())).get(0));
        ClientTooltipComponent stone = tooltip(new ItemStack(Items.STONE)).get(0);
        assertInstanceOf(ClientTextTooltip.class, stone);
        // A fresh GuiGraphics records the text drawn into it, so the stone line can be rendered
        // and compared with the stone's description string.
        GuiGraphics graphics = new GuiGraphics(client);
        stone.renderImage(client.font, 0, 0, graphics);
        assertEquals(List.of(Items.STONE.getDescription().getString()), graphics.drawnText());
    }
}
