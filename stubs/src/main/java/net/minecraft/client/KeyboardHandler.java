// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

/** The keyboard input of the window: it keeps which keys are held and hands each press to the open screen. */
public class KeyboardHandler {
    private static final int RELEASE = 0;
    private final Minecraft minecraft;
    private final Set<Integer> held = new HashSet<>();

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A key event from the window; action is 0 for a release, 1 for a press, 2 for a repeat. */
    public void keyPress(long windowPointer, int key, int scanCode, int action, int modifiers) {
        if (action == RELEASE) {
            held.remove(key);
            return;
        }
        held.add(key);
        if (minecraft.screen != null) {
            minecraft.screen.keyPressed(key, scanCode, modifiers);
        }
    }

    /** A character typed in the window goes to the open screen. */
    public void charTyped(long windowPointer, int codePoint, int modifiers) {
        if (minecraft.screen != null) {
            minecraft.screen.charTyped((char) codePoint, modifiers);
        }
    }

    /** Stand-in only: whether the key is held, as the window would answer. */
    public boolean isKeyDown(int key) {
        return held.contains(key);
    }
}
