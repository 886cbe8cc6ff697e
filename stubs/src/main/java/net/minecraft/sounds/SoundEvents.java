// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent BLASTFURNACE_FIRE_CRACKLE =
            new SoundEvent(ResourceLocation.withDefaultNamespace("block.blastfurnace.fire_crackle"));
    public static final SoundEvent AMETHYST_BLOCK_CHIME =
            new SoundEvent(ResourceLocation.withDefaultNamespace("block.amethyst_block.chime"));
    public static final SoundEvent AMETHYST_CLUSTER_BREAK =
            new SoundEvent(ResourceLocation.withDefaultNamespace("block.amethyst_cluster.break"));
    public static final SoundEvent PLAYER_LEVELUP =
            new SoundEvent(ResourceLocation.withDefaultNamespace("entity.player.levelup"));

    public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK =
            new Holder.Reference<>(new SoundEvent(ResourceLocation.withDefaultNamespace("ui.button.click")));

    private SoundEvents() {
    }
}
