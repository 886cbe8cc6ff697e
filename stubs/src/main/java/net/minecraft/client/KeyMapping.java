// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client;

/** A named key binding with its key. */
public class KeyMapping {
    private final String name;
    private final int key;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
    }

    public boolean matches(int keysym, int scancode) {
        return keysym == key;
    }
}
