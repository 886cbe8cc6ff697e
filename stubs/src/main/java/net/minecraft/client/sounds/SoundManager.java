// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** There is no audio device: a played sound is only counted. */
public class SoundManager {
    private int played;

    public void play(SoundInstance sound) {
        played++;
    }
}
