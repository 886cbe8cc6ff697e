/*
 * Opens the field guide by using its item in the main hand, then turns pages with simulated key
 * and mouse input. After each action it reads the text the screen draws and the sounds that were
 * played. Because the guide reopens where it was left, the setup presses Home after opening so
 * each test starts on page 1.
 */
package com.ixratro.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The field guide opens from its item, turns pages and reopens where it was left. */
class FieldGuideScreenTest {
    /**
     * GLFW key codes for Right, Left, Home and E, passed straight to the keyboard handler.
     */
    private static final int KEY_RIGHT = 262;
    private static final int KEY_LEFT = 263;
    private static final int KEY_HOME = 268;
    private static final int KEY_E = 69;
    private final TestWorld world = new TestWorld();
    private final Minecraft client = Minecraft.getInstance();
    /**
     * One list held for the whole test and read after each action, so its size and last entry
     * reflect sounds played since setup.
     */
    private final List<SoundInstance> sounds = client.getSoundManager().getPlayed();

    @BeforeEach
    void openAtTheStart() {
        useGuide();
        press(KEY_HOME);
    }

    private void useGuide() {
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FIELD_GUIDE.get()));
        client.gameMode.useItem(client.player, InteractionHand.MAIN_HAND);
    }

    private void press(int key) {
        // A key press is sent as action 1 (press) followed by action 0 (release) for the same key,
        // as GLFW reports them.
        client.keyboardHandler.keyPress(0L, key, 0, 1, 0);
        client.keyboardHandler.keyPress(0L, key, 0, 0, 0);
    }

    @Test
    void rightTurnsToPageTwoOfStartAndTheGuideReopensThere() {
        press(KEY_RIGHT);
        assertEquals("item.book.page_turn", sounds.getLast().getLocation().getPath());
        assertTrue(TestWorld.screenText(0, 0).containsAll(List.of("Roadmap", "2 / 3")));

        // E must close the guide and leave no screen open. Using the item again must bring back
        // page 2 rather than page 1.
        press(KEY_E);
        assertEquals(null, client.screen);
        useGuide();
        assertInstanceOf(FieldGuideScreen.class, client.screen);
        assertTrue(TestWorld.screenText(0, 0).containsAll(List.of("Roadmap", "2 / 3")));
    }

    @Test
    void indexesAreClampedAndTheCurrentPageStaysSilent() {
        // Left on page 1, Home while already on page 1, and a scroll up over (80, 50) must all
        // stay on page 1 of 3 without adding a sound.
        int played = sounds.size();
        press(KEY_LEFT);
        press(KEY_HOME);
        client.mouseHandler.onMove(0L, 80, 50);
        client.mouseHandler.onScroll(0L, 0, 1);
        assertEquals(played, sounds.size());
        assertTrue(TestWorld.screenText(0, 0).containsAll(List.of("Welcome", "1 / 3")));
    }
}
