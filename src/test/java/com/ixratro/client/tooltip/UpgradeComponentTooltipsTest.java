/*
 * Renders item tooltips into a recording GuiGraphics while simulating the left Ctrl key, to check
 * the text and item icons an upgrade component shows. Without Ctrl a component asks for it. With
 * Ctrl it states how many devices it fits and draws one item per device. A vanilla item's tooltip
 * stays just its name.
 */
package com.ixratro.client.tooltip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** An upgrade component's tooltip asks for Ctrl; with Ctrl held it counts and shows its machines. */
class UpgradeComponentTooltipsTest {
    /**
     * GLFW key code for left Control.
     */
    private static final int LEFT_CONTROL = 341;
    private final TestWorld world = new TestWorld();
    private final Minecraft client = Minecraft.getInstance();

    @AfterEach
    void releaseCtrl() {
        client.keyboardHandler.keyPress(0L, LEFT_CONTROL, 0, 0, 0);
    }

    /**
     * Draws the full tooltip of a one-item stack at the origin; drawnText and renderedItems then
     * show what it contained.
     */
    private GuiGraphics hover(ItemLike item) {
        GuiGraphics graphics = new GuiGraphics(client);
        graphics.renderTooltip(client.font, new ItemStack(item), 0, 0);
        return graphics;
    }

    @Test
    void apExpansionComponentWithCtrlHeldListsItsThreeMachines() {
        client.keyboardHandler.keyPress(0L, LEFT_CONTROL, 0, 1, 0);
        GuiGraphics graphics = hover(ModItems.AP_EXPANSION_COMPONENT_1.get());
        assertTrue(graphics.drawnText().contains("Compatible with 3 devices"));
        // One item icon per compatible device, matching the count of 3 in the text.
        assertEquals(3, graphics.renderedItems().size());
    }

    @Test
    void withoutCtrlItAsksForItAndAnEmptyListSaysNoDevices() {
        assertTrue(hover(ModItems.SPEED_COMPONENT_1.get()).drawnText().contains("Hold Ctrl for compatible devices"));
        client.keyboardHandler.keyPress(0L, LEFT_CONTROL, 0, 1, 0);
        GuiGraphics empty = hover(ModItems.GUIDANCE_COMPONENT.get());
        assertTrue(empty.drawnText().contains("Compatible with no devices"));
        assertTrue(empty.renderedItems().isEmpty());
        // Stone, with Ctrl still held, shows only its name, so neither the hint nor the device
        // list is added to it.
        assertEquals(List.of(Items.STONE.getDescription().getString()), hover(Items.STONE).drawnText());
    }
}
