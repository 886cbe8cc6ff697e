// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.server;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Bootstrap {
    private Bootstrap() {
    }

    /** Fills the host's registries with the vanilla content (and NeoForge's own registries) before the mods register theirs. */
    public static void bootStrap() {
        Blocks.AIR.getDescriptionId();
        Items.AIR.getDescriptionId();
        Attributes.MAX_HEALTH.value();
        MobEffects.MOVEMENT_SPEED.value();
        EntityType.getKey(EntityType.ITEM);
        Fluids.EMPTY.getFluidType();
        NeoForgeRegistries.FLUID_TYPES.key();
    }
}
