// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent BLASTFURNACE_FIRE_CRACKLE =
            new SoundEvent(ResourceLocation.withDefaultNamespace("block.blastfurnace.fire_crackle"));

    private SoundEvents() {
    }
}
