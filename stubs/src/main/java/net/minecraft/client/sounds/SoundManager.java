// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Plays sounds; the stand-in has no speakers, so it plays none. */
public class SoundManager {
    public void play(SoundInstance sound) {
    }
}
