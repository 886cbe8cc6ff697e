// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent BLASTFURNACE_FIRE_CRACKLE =
            new SoundEvent(ResourceLocation.withDefaultNamespace("block.blastfurnace.fire_crackle"));
    public static final Holder<SoundEvent> NOTE_BLOCK_BASS = holder("block.note_block.bass");
    public static final Holder<SoundEvent> NOTE_BLOCK_BIT = holder("block.note_block.bit");
    public static final SoundEvent BEACON_ACTIVATE = event("block.beacon.activate");
    public static final SoundEvent BEACON_DEACTIVATE = event("block.beacon.deactivate");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = event("entity.firework_rocket.launch");
    public static final Holder<SoundEvent> GENERIC_EXPLODE = holder("entity.generic.explode");

    public static final SoundEvent AMETHYST_BLOCK_CHIME =
            new SoundEvent(ResourceLocation.withDefaultNamespace("block.amethyst_block.chime"));
    public static final SoundEvent AMETHYST_CLUSTER_BREAK =
            new SoundEvent(ResourceLocation.withDefaultNamespace("block.amethyst_cluster.break"));
    public static final SoundEvent BOOK_PAGE_TURN = event("item.book.page_turn");
    public static final SoundEvent PLAYER_LEVELUP =
            new SoundEvent(ResourceLocation.withDefaultNamespace("entity.player.levelup"));

    public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK =
            Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, ResourceLocation.withDefaultNamespace("ui.button.click"),
                    new SoundEvent(ResourceLocation.withDefaultNamespace("ui.button.click")));

    public static final SoundEvent ENDER_DRAGON_SHOOT = event("entity.ender_dragon.shoot");
    public static final SoundEvent HONEY_BLOCK_PLACE = event("block.honey_block.place");
    public static final SoundEvent BEACON_POWER_SELECT = event("block.beacon.power_select");
    public static final SoundEvent SLIME_SQUISH = event("entity.slime.squish");
    public static final SoundEvent SLIME_SQUISH_SMALL = event("entity.slime.squish_small");
    public static final SoundEvent ZOMBIE_VILLAGER_CURE = event("entity.zombie_villager.cure");

    /**
     * The event is not held by any registry here, where the game registers each sound event; only
     * UI_BUTTON_CLICK is registered in this stub.
     */
    private static SoundEvent event(String name) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(name));
    }

    private static Holder<SoundEvent> holder(String name) {
        // This is a direct holder with no key, where the game gives registered references.
        return Holder.direct(event(name));
    }

    private SoundEvents() {
    }
}
