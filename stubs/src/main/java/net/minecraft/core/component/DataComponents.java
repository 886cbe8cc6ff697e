// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.SuspiciousStewEffects;

/**
 * Component types here are bare objects with no codec or registry entry, unlike Minecraft, which
 * registers each with its codecs.
 */
public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = DataComponentType.simple("custom_data");

    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>() {
    };
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>() {
    };
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>() {
    };
    public static final DataComponentType<SuspiciousStewEffects> SUSPICIOUS_STEW_EFFECTS = new DataComponentType<>() {
    };

    private DataComponents() {
    }
}
